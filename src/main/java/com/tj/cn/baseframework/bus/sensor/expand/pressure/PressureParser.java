/*
 * Frame strategy for the pressure sensor: the constructor registers a fixed request frame, and the
 * other methods find, bound and decode response frames. searchHeader finds a three-byte header,
 * and searchEnd fixes a nine-byte frame from that point. parserFrame reads a four-byte float
 * starting at offset 3 and reports its absolute value through the PressureParserCallback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pressure;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.HexDumpUtils;

public class PressureParser extends MultiSensorStrategy {

    private static final String REQUEST = "Request";
    /**
     * Fixed request bytes, registered under REQUEST in the constructor.
     */
    private static final byte[] CONNECT = {0x01, 0x03, 0x00, 0x16, 0x00, 0x02, 0x25, (byte) 0xcf};
    private static final String TAG = "PressureParser";

    //压力值
    private float pressure = 0.0f;

    public PressureParser(String key, PressureParserCallback parserCallback) {
        super(key, parserCallback);

        ByteWrapper connectRequest = new ByteWrapper();


        connectRequest.setBytes(CONNECT);
        //连接请求报文
        registerRequest(REQUEST, connectRequest);
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        boolean flag = false;
        try {
            if (wrapper instanceof ByteWrapper) {
                PressureParserCallback callback = (PressureParserCallback) this.getCallback();
                byte[] frameCache = ((ByteWrapper) wrapper).getBytes();


                //提取压力值
                byte[] pressureBytes = new byte[4];
                // Bytes 3 to 6 hold the value. A frame shorter than 7 bytes throws here; the
                // exception is caught below and the method returns false.
                System.arraycopy(frameCache, 3, pressureBytes, 0, pressureBytes.length);
                pressure = HexDumpUtils.getFloat(pressureBytes, 0);
                if (callback != null) {
                    // The sign is dropped before reporting: a decoded -1.5 is sent as 1.5, while
                    // the pressure field keeps -1.5. A missing callback still leaves the method
                    // returning true.
                    callback.pressureNotify(Math.abs(pressure));
                }
                flag = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:" + e.getMessage());
        }
        return flag;
    }

    @Override
    public int searchHeader(byte[] cacheData, int start) {

        int headerIndex = -1;
        // Returns the first index at or after start where 0x01 0x03 0x04 appears, or -1 if there
        // is none; a buffer of three bytes or fewer is never scanned.
        for (int i = start; i < cacheData.length - 3; i++) {
            byte b0 = cacheData[i];
            byte b1 = cacheData[i + 1];
            byte b2 = cacheData[i + 2];

            if (b0 == 0x01 && b1 == 0x03 && b2 == 0x04) {
                headerIndex = i;
                break;
            }

        }

        return headerIndex;
    }

    @Override
    public int searchEnd(byte[] cacheData, int start) {

        int end = start + 9;

        // End is exclusive: with start 2 the end is 11, which is accepted for an 11-byte buffer
        // and rejected with -1 for a 10-byte one.
        return end > cacheData.length ? -1 : end;
    }
}
