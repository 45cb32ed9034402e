/*
 * Polls an encoder with an addressed text command and parses its fixed-length text reply into a
 * count. The constructor builds the command from the address and registers it under "Request".
 * searchHeader finds '@', and searchEnd takes 13 bytes from there. parserFrame matches the text
 * and hands the count to the EncoderParserCallback.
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

public class BTMEncoder extends MultiSensorStrategy {

    /**
     * TAG
     */
    private static final String TAG = "BTMEncoder";

    private static final String REQUEST = "Request";

    private static final String ENCODE = "UTF-8";

    public BTMEncoder(int encoderAddress, EncoderParserCallback callback) {
        super(TAG, encoderAddress, callback);
        // 编码器地址
        String address = String.format(Locale.SIMPLIFIED_CHINESE, "%02d", encoderAddress);
        ByteWrapper byteWrapper = new ByteWrapper();
        String command = "@" + address + "0000000000 ";
        byteWrapper.setBytes(command.getBytes(Charset.forName(ENCODE)));
        registerRequest(REQUEST, byteWrapper);
    }

    @Override
    public int searchEnd(byte[] bytes, int headerCursor) {
        // The end lies 13 bytes past '@'. -1 is returned until the buffer reaches it.
        int endCursor = headerCursor + 13;
        return endCursor <= bytes.length ? endCursor : -1;
    }

    @Override
    public int searchHeader(byte[] bytes, int cursor) {
        for (int index = cursor; index < bytes.length; index++) {
            if (bytes[index] != '@') continue;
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
                // The frame must be exactly '@', up to two digits, '#', digits and one trailing
                // space. For example, the 13-byte frame "@01#00012345 " yields group 1 "00012345"
                // and a count of 12345.
                String regex = "^@[0-9]{0,2}#([0-9]*)[ ]$";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(value);
                if (m.find()) {
                    String encoder = m.group(1);
                    // An empty digit group makes parseInt throw. The catch logs it and returns
                    // false.
                    int data = Integer.parseInt(encoder);
                    EncoderParserCallback callback = (EncoderParserCallback) getCallback();
                    // A count of 146484 or more is not passed on, but the frame still counts as
                    // parsed.
                    if (callback != null && data < 146484) {
                        callback.encoderNotify(data);
                    }
                    // A frame that does not match returns false without logging.
                    parserResult = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:" + e.getMessage());
        }

        return parserResult;
    }

}
