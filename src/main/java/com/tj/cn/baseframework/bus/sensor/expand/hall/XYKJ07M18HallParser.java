/*
 * Cuts 13-byte hall frames out of the receive buffer and decodes them. searchFrame uses header to
 * find the fixed seven-byte prefix 01 10 00 00 00 02 04 and copies the whole frame. parserFrame
 * then reads speed and direction as two big-endian unsigned 16-bit words and passes them to the
 * HallParserCallback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.hall;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class XYKJ07M18HallParser extends MultiSensorStrategy {

    private static final String TAG = "XYKJ07M18HallParser";

    public XYKJ07M18HallParser(String tag, ParserCallback callback) {
        super(tag, callback);
    }

    @Override
    public boolean parserFrame(Wrapper recv) {
        if (recv instanceof ByteWrapper) {
            HallParserCallback callback = (HallParserCallback) getCallback();

            ByteWrapper byteWrapper = (ByteWrapper) recv;
            byte[] content = byteWrapper.getBytes();

            // There is no header check here: bytes 7..10 are read from whatever frame arrives, and
            // an array shorter than 11 bytes throws.
            byte speedHigh = content[7];
            byte speedLow = content[8];
            byte directionHigh = content[9];
            byte directionLow = content[10];

            // Example: speed bytes 0x01 0x2C give 256 + 44 = 300. Masking with 0xFF stops sign
            // extension of bytes above 0x7F.
            int speed = (speedHigh & 0xFF) << 8 | (speedLow & 0xFF);
            int direction = (directionHigh & 0xFF) << 8 | (directionLow & 0xFF);

            if (callback != null) {
                callback.hallCallback(speed, direction);
            }
            return true;
        }
        return false;
    }


    @Override
    public byte[] searchFrame(byte[] buffer, int cursor) {

        byte[] data = null;

        int header = header(buffer, cursor);

        if (header != -1) {
            // The frame is 13 bytes from header. tailor is one past the last frame byte, so the
            // frame is complete once tailor is within or at the end of the buffer.
            int tailor = header + 13;

            if (tailor <= buffer.length) {
                int len = tailor - header;

                data = new byte[len];
                System.arraycopy(buffer, header, data, 0, len);

                return data;
            }
        }
        // Stays null when no header is found or when the frame is not yet complete.
        return data;
    }

    private int header(byte[] buffer, int cursor) {

        // The bound keeps i + 6 in range, so this call does not match a prefix that starts in the
        // last seven bytes.
        for (int i = cursor; i < buffer.length - 7; i++) {
            byte id = buffer[i];
            byte fun = buffer[i + 1];
            byte addressh = buffer[i + 2];
            byte addressl = buffer[i + 3];
            byte wordh = buffer[i + 4];
            byte wordl = buffer[i + 5];
            byte size = buffer[i + 6];
            if (id == 0x01 && fun == 0x10 && addressh == 0x00 && addressl == 0x00
                    && wordh == 0x00 && wordl == 0x02 && size == 0x04) {
                return i;
            }
        }
        return -1;
    }


}
