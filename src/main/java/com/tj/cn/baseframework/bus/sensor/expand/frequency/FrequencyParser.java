/*
 * Frames and decodes replies for a frequency unit at id 0x01. The constructor registers only the
 * StartFr bytes as a request, under the key Request3. searchHeader finds an 0x01 0x06 pair, and
 * searchEnd accepts only frames whose third byte is 0xA0. parserFrame reads the register value
 * from bytes 4..5 and hands it to notifyFrSelect.
 */
package com.tj.cn.baseframework.bus.sensor.expand.frequency;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.ByteUtils;

public class FrequencyParser extends MultiSensorStrategy {
    private static final String TAG = "FrequencyParser";

    private byte[] StartFr = {0x01, 0x06, (byte) 0xA0, 0x00, 0x00, 0x01, 0x6A, 0x0A};
    private byte[] StopFr = {0x01, 0x06, (byte) 0xA0, 0x00, 0x00, 0x06, 0x2B, (byte) 0xC8};
    private byte[] UpdataFr = {0x01, 0x06, (byte) 0xA0, 0x01, 0x05, (byte) 0xDC, (byte) 0xF8, (byte) 0xC3};
    private byte[] SelectFr = {0x01, 0x03, (byte) 0x90, 0x00, 0x00, 0x01, (byte) 0xA9, (byte) 0x0A};

    private static final String REQUEST1 = "Request1";
    private static final String REQUEST2 = "Request2";
    private static final String REQUEST3 = "Request3";
    private static final String REQUEST  = "Request";


    public FrequencyParser(int addr, FrequencyParserCallback callback) {
        super(TAG, addr, callback);
        ByteWrapper StartFr_r = new ByteWrapper();
        StartFr_r.setBytes(StartFr);

        registerRequest(REQUEST3, StartFr_r);
    }

    @Override
    public int searchHeader(byte[] buffer, int cursor) {
        // The bound keeps buffer[i + 1] in range and leaves one more byte, so searchEnd can read
        // header + 2. A pair starting in the last two bytes is not matched.
        for (int i = cursor; i < buffer.length - 2; i++) {
            byte id = buffer[i];
            byte fun = buffer[i + 1];

            if (id == 0x01 && fun == 0x06) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int searchEnd(byte[] buffer, int header) {
        // Yields -1 for any third byte other than 0xA0.
        byte fun = buffer[header + 2];
        switch (fun) {
            case (byte) 0xA0:
                // Example: header 0 in a 10-byte buffer gives 7, which is accepted since 7 < 10.
                // In a 7-byte buffer the same header gives -1.
                int i = header + 7;
                return i < buffer.length ? i : -1;
            default:
                return -1;
        }
    }

    @Override
    public boolean parserFrame(Wrapper recv) {
        try {
            if (recv instanceof ByteWrapper) {
                FrequencyParserCallback callback = (FrequencyParserCallback) getCallback();
                ByteWrapper byteWrapper = (ByteWrapper) recv;
                byte[] content = byteWrapper.getBytes();
                // A frame that starts with other bytes still returns true, but no callback is
                // made.
                if (content[0] == 0x01 && content[1] == 0x06) {
                    byte[] dst = new byte[4];
                    // Bytes 4..5 of the frame, the register value, are read as the value handed to notifyFrSelect.
                    System.arraycopy(content, 4, dst, 2, 2);
                    int FrSelect = ByteUtils.bytesToShort4(dst);
                    if (callback != null) {
                        callback.notifyFrSelect(FrSelect);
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
