/*
 * Decodes replies from a flow meter at bus id 0x19. The constructor registers one fixed 8-byte
 * command as the polling request. searchHeader and searchEnd then bound a 9-byte reply in the
 * receive buffer. parserFrame turns the four data bytes of that reply into a float and passes it
 * to notifySmMeter on the callback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter2;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.HexDumpUtils;

public class HSFlowMeterParser2 extends MultiSensorStrategy {

    private static final String TAG = "HSFlowMeterParser2";

    /**
     * The bytes are fixed and not built from addr, so the polled id stays 0x19 whatever addr the
     * constructor receives.
     */
    private byte[] commandInteger = {0x19, 0x03, 0x10, 0x17, 0x00, 0x02, 0x73, 0x17};
    private static final String REQUEST = "Request";

    public HSFlowMeterParser2(int addr, FlowMeterParserCallback2 callback) {
        super(TAG, addr, callback);

        ByteWrapper byteWrapper = new ByteWrapper();
        byteWrapper.setBytes(commandInteger);
        registerRequest(REQUEST, byteWrapper);
    }

    @Override
    public int searchHeader(byte[] buffer, int cursor) {
        // The bound keeps i + 2 in range, so this call does not match a header that starts in the
        // last three bytes.
        for (int i = cursor; i < buffer.length - 3; i++) {
            byte id = buffer[i];
            byte fun = buffer[i + 1];
            byte len = buffer[i + 2];
            if (id == 0x19 && fun == 0x03 && len == 0x04) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int searchEnd(byte[] buffer, int header) {
        // End index is header + 9: 3 header bytes, 4 data bytes and 2 trailing bytes, 9 bytes in
        // all. Returns -1 while the buffer is still too short.
        int i = header + 9;
        return i <= buffer.length ? i : -1;
    }

    @Override
    public boolean parserFrame(Wrapper recv) {
        try {
            if (recv instanceof ByteWrapper) {
                FlowMeterParserCallback2 callback2 = (FlowMeterParserCallback2) getCallback();
                ByteWrapper byteWrapper = (ByteWrapper) recv;
                byte[] content = byteWrapper.getBytes();
                // Any byte frame returns true, even when these three bytes differ and no value is
                // sent. An array shorter than 7 bytes throws, and the catch logs it and returns
                // false.
                if (content[0] == 0x19 && content[1] == 0x03 && content[2] == 0x04) {
                    byte[] dst = new byte[4];
                    // Bytes 3..6 are the four data bytes after the three header bytes, and
                    // getFloat reads them from index 0 of dst.
                    System.arraycopy(content, 3, dst, 0, 4);
                    float sm = HexDumpUtils.getFloat(dst, 0);
                    if (callback2 != null) {
                        callback2.notifySmMeter(sm);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:" + e.getMessage());
        }

        return false;
    }

}
