/*
 * Frame strategy for the pull sensor: the constructor registers a fixed request frame, and
 * searchHeader finds a 0x01 0x03 0x02 header. searchEnd bounds a seven-byte frame, and parserFrame
 * decodes an unsigned 16-bit value from bytes 3 and 4. The value is stored as a float and sent to
 * the PullParserCallback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pull;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class PullParser extends MultiSensorStrategy {
    private static final String REQUEST = "Request";
    private static final byte[] CONNECT = {0x01, 0x03, 0x00, 0x03, 0x00, 0x01, 0x74, 0x0a};
    private static final String TAG = "PullParser";

    //拉力
    private float pull = 0.0f;

    public PullParser(String key, PullParserCallback parserCallback) {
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
                PullParserCallback callback = (PullParserCallback) this.getCallback();
                byte[] frameCache = ((ByteWrapper) wrapper).getBytes();

                byte[] head = new byte[7];
                // Copying seven bytes throws for a shorter frame; the exception is caught below
                // and the method returns false.
                System.arraycopy(frameCache, 0, head, 0, head.length);

                // The header is checked again here, so a misaligned frame returns false without
                // notifying anyone.
                if (head[0] == 0x01 && head[1] == 0x03 && head[2] == 0x02) {
                    // Big-endian unsigned 16-bit: bytes 0x01 0xF4 give 256 + 244 = 500, and 0xFF
                    // 0xFF give 65535, because the masks remove sign extension.
                    int value = head[3] << 8 & 0xff00 | head[4] & 0xff;

                    pull = value;

                    if (callback != null) {
                        callback.pullNotify(pull);
                    }

                    flag = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:" + e.getMessage());
        }

        return flag;
    }

    @Override
    public int searchHeader(byte[] cacheData, int start) {
        int headerIndex = -1;

        // The first match at or after start wins. The result is -1 when there is no match,
        // including for buffers of three bytes or fewer.
        for (int i = start; i < cacheData.length - 3; i++) {
            byte b0 = cacheData[i];
            byte b1 = cacheData[i + 1];
            byte b2 = cacheData[i + 2];

            if (b0 == 0x01 && b1 == 0x03 && b2 == 0x02) {
                headerIndex = i;
                break;
            }

        }

        return headerIndex;
    }

    @Override
    public int searchEnd(byte[] cacheData, int start) {
        //7端长度
        int end = start + 7;

        // Returns -1 when fewer than seven bytes remain from start; for example, start 3 needs a
        // buffer of at least 10 bytes.
        return end > cacheData.length ? -1 : end;
    }
}
