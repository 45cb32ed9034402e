/*
 * Polls an encoder with an addressed text command and parses its signed, fixed-length text reply
 * into a count. The constructor builds the command from the address and registers it under
 * "Request". searchHeader finds 'X', and searchEnd takes 13 bytes from there. parserFrame matches
 * the text and hands the signed count to the EncoderParserCallback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JFSEncoder extends MultiSensorStrategy {

    /**
     * TAG
     */
    private static final String TAG = "JFSEncoder";

    private static final String REQUEST = "Request";

    private static final String ENCODE = "UTF-8";

    public JFSEncoder(int encoderAddress, EncoderParserCallback callback) {
        super(TAG, encoderAddress, callback);
        // 编码器地址
        String address = String.format(Locale.SIMPLIFIED_CHINESE, "%02d", encoderAddress);
        ByteWrapper byteWrapper = new ByteWrapper();
        String command = "D" + address + "\r";
        byteWrapper.setBytes(command.getBytes(Charset.forName(ENCODE)));
        registerRequest(REQUEST, byteWrapper);
    }

    @Override
    public int searchEnd(byte[] bytes, int headerCursor) {
        // The end lies 13 bytes past 'X'. -1 is returned until the buffer reaches it.
        int endCursor = headerCursor + 13;
        return endCursor <= bytes.length ? endCursor : -1;
    }

    @Override
    public int searchHeader(byte[] bytes, int cursor) {
        for (int index = cursor; index < bytes.length; index++) {
            if (bytes[index] != 'X') continue;
            return index;
        }
        return -1;
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        boolean parserResult = false;
        try {
            if (wrapper instanceof ByteWrapper) {
                ByteWrapper byteWrapper = (ByteWrapper) wrapper;
                String value = new String(byteWrapper.getBytes(), Charset.forName(ENCODE));
                // The frame must be exactly 'X', up to two digits, '>', one sign, digits and a
                // carriage return. For example, the 13-byte frame "X01>-0001234\r" gives groups
                // "-" and "0001234".
                String regex = "^X[0-9]{0,2}\\>(\\+|\\-){1}([0-9]*)\\r$";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(value);
                if (m.find()) {
                    // The sign in group 1 is kept with the digits, so a negative reading stays
                    // negative.
                    String encoder = m.group(1) + m.group(2);
                    // parseInt accepts the leading '+' or '-', so the example above yields -1234.
                    // An empty digit group throws, is logged, and returns false.
                    int data = Integer.parseInt(encoder);
                    EncoderParserCallback callback = (EncoderParserCallback) getCallback();
                    if (callback != null) {
                        // Every parsed count is passed on, with no range limit.
                        callback.encoderNotify(data);
                    }
                    parserResult = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:" + e.getMessage());
        }

        return parserResult;
    }

}
