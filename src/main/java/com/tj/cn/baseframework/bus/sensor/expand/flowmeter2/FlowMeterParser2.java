/*
 * Cuts replies for the second flow meter out of a byte stream and decodes them. The constructor
 * registers two request byte arrays. searchHeader finds the two-byte start of a frame, and
 * searchEnd uses the frame's third byte to set the frame length. parserFrame reads 4 data bytes
 * when the third byte is 0x04 and 2 data bytes when it is 0x02. It passes the result to the
 * FlowMeterParserCallback2 given at construction; FlowMeterServer2 passes itself as that callback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter2;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.ByteUtils;

/**
 * 类描述：流量计的数据解析类
 */

public class FlowMeterParser2 extends MultiSensorStrategy {
    private static final String TAG = "FlowMeterParser2";
    private final static String REQUEST = "Request";
    private final static String REQUEST1 = "Request1";

    private byte[] commandInteger = {0x01, 0x03, 0x00, 0x08, 0x00, 0x02, 0x45, (byte) 0xC9};
    private byte[] commandSmall = {0x01, 0x03, 0x00, 0x0A, 0x00, 0x01, (byte) 0xA4, 0x08};
    public byte[] commandClear = new byte[0];

    public FlowMeterParser2(final int address, FlowMeterParserCallback2 callback) {
        super(TAG, address, callback);
        ByteWrapper commandSmallWrapper = new ByteWrapper();
        commandSmallWrapper.setBytes(commandSmall);
        // commandSmall is registered under REQUEST and commandInteger under REQUEST1, each in its
        // own ByteWrapper.
        registerRequest(REQUEST, commandSmallWrapper);

        ByteWrapper commandIntegerWrapper = new ByteWrapper();
        commandIntegerWrapper.setBytes(commandInteger);
        registerRequest(REQUEST1, commandIntegerWrapper);
    }

    @Override
    public int searchHeader(byte[] src, int start) {
        // Because the loop stops before src.length - 2, any index it returns leaves room for src[i
        // + 2], which searchEnd reads without a check. If no 0x01 0x03 pair is found in range, the
        // result is -1.
        for (int i = start; i < src.length - 2; i++) {
            byte head0 = src[i];
            byte head1 = src[i + 1];
            if (head0 == 0x01 && head1 == 0x03) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int searchEnd(byte[] src, int begin) {
        int end = -1;
        // The third byte chooses between a 7-byte frame (0x02) and a 9-byte frame (0x04); any
        // other value returns -1. Example: begin 0 in a 9-byte buffer with 0x04 gives end 9, which
        // equals the length and is returned.
        switch (src[begin + 2]) {
            case 0x02:
                end = begin + 7;
                // An end that falls past src.length means the frame is still incomplete.
                if (end > src.length) {
                    end = -1;
                }
                break;
            case 0x04:
                end = begin + 9;
                if (end > src.length) {
                    end = -1;
                }
                break;
        }
        return end;
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        try {
            // Any ByteWrapper makes the method return true, whether or not a pattern matched. It
            // returns false for other wrappers or when an exception is caught and logged, for
            // example when the data is too short for arraycopy.
            if (wrapper instanceof ByteWrapper) {
                FlowMeterParserCallback2 callback = (FlowMeterParserCallback2) getCallback();
                byte[] data = ((ByteWrapper) wrapper).getBytes();
                //判断数据是否合法
                if (data[0] == 0x01 && data[1] == 0x03 && data[2] == 0x04) {
                    byte[] value = new byte[4];
                    System.arraycopy(data, 3, value, 0, 4);
                    // The int result becomes a float through the callback's parameter type.
                    int reading = ByteUtils.bytesToShort4(value) ;
                    if (callback != null) {
                        callback.notifyInMeter(reading);
                    }
                }

                // In this branch the null check comes before the copy, so without a callback the
                // two bytes are never read. In the 0x04 branch above, the copy and conversion run
                // first.
                if (data[0] == 0x01 && data[1] == 0x03 && data[2] == 0x02) {
                    if (callback != null) {
                        byte[] value = new byte[2];
                        System.arraycopy(data, 3, value, 0, 2);
                        int reading = ByteUtils.bytesToShort2(value);
                        callback.notifySmMeter(reading);
                    }
                }
                return true;
            }
        } catch (Exception ex) {
            Log.e(TAG, "传感器数据解析失败:" + ex.getMessage());
        }
        return false;
    }
}
