/*
 * Polls an encoder with one fixed request frame and turns each fixed-length reply into a single
 * count. The constructor registers that frame under the key "Request". searchHeader and searchEnd
 * mark out a reply in the receive buffer. parserFrame then decodes the reply and hands the count
 * to the EncoderParserCallback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class ATEncoder extends MultiSensorStrategy {

    /**
     * TAG
     */
    private static final String TAG = "ATEncoder";

    private static final String REQUEST = "Request";

    /**
     * 读取编码器数据的请求帧
     */
    private static final byte[] CONNECT = new byte[]{0x01, 0x04, 0x00, 0x00, 0x00, 0x02, 0x71, (byte) 0xCB};

    public ATEncoder(int encoderAddress, EncoderParserCallback callback) {
        super(TAG, encoderAddress, callback);
        ByteWrapper byteWrapper = new ByteWrapper();
        byteWrapper.setBytes(CONNECT);
        registerRequest(REQUEST, byteWrapper);
    }

    @Override
    public int searchEnd(byte[] bytes, int headerCursor) {
        // The end lies 9 bytes past the header. -1 means the buffer does not yet reach it, so
        // the frame is incomplete.
        int endCursor = headerCursor + 9;
        return endCursor <= bytes.length ? endCursor : -1;
    }

    @Override
    public int searchHeader(byte[] bytes, int cursor) {
        // 帧头 01 04 04
        for (int index = cursor; index < bytes.length - 3; index++) {
            byte f1 = bytes[index];
            byte f2 = bytes[index + 1];
            byte f3 = bytes[index + 2];
            // The returned index is the first header byte, and searchEnd counts its 9 bytes from
            // there.
            if (f1 != 0x01 || f2 != 0x04 || f3 != 0x04) continue;
            return index;
        }
        return -1;
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        boolean parserResult = false;
        try {
            if (wrapper instanceof ByteWrapper) {
                EncoderParserCallback callback = (EncoderParserCallback) getCallback();
                byte[] source = ((ByteWrapper) wrapper).getBytes();
                byte[] newBytes = new byte[4];
                // Copies the four bytes after the three header bytes. Only the last three of them
                // feed the count.
                System.arraycopy(source, 3, newBytes, 0, 4);
                // val takes the top 12 bits of the 24 bits in newBytes[1..3], and val1 takes the
                // bottom 12. So 4096*val + val1 is those three bytes read big-endian: bytes 00 01
                // 23 45 give val 0x012 = 18, val1 0x345 = 837, and a count of 73728 + 837 = 74565.
                int val = (newBytes[1] & 0xFF) << 4| (newBytes[2] & 0xFF) >> 4;//高
                int val1 = (newBytes[2] & 0x0F) << 8 | newBytes[3] & 0xFF;//低
                Log.d(TAG, "M:" + val + " S:" + val1);
                if (callback != null) {
                    // The count is at most 4096*4095 + 4095 = 16777215, so the product cannot
                    // overflow an int.
                    callback.encoderNotify(4096*val + val1);
                }
                // A ByteWrapper frame counts as parsed even with no callback. Any other wrapper
                // type returns false, and a source too short for the copy throws, is logged, and
                // returns false.
                parserResult = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:" + e.getMessage());
        }

        return parserResult;
    }

}
