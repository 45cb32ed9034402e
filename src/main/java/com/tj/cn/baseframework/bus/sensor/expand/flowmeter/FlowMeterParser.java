/*
 * Cuts flow meter replies out of a byte stream and decodes them. The constructor registers two
 * request byte arrays with the base strategy. searchHeader finds where a frame begins, and
 * searchEnd uses the frame's third byte to work out where it ends. parserFrame then reads a 4-byte
 * value from frames whose third byte is 0x04, or a 2-byte value from frames whose third byte is
 * 0x02. The value goes to the FlowMeterParserCallback given at construction; FlowMeterServer
 * passes itself as that callback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.ByteUtils;

/**
 * 类描述：流量计的数据解析类
 */

public class FlowMeterParser extends MultiSensorStrategy {
    private static final String TAG = "FrequencyParser";
    private final static String REQUEST = "Request";
    private final static String REQUEST1 = "Request1";

    private byte[] commandInteger = {0x01, 0x03, 0x00, 0x08, 0x00, 0x02, 0x45, (byte) 0xC9};
    private byte[] commandSmall = {0x01, 0x03, 0x00, 0x0A, 0x00, 0x01, (byte) 0xA4, 0x08};
    public byte[] commandClear = new byte[0];

    public FlowMeterParser(final int address, FlowMeterParserCallback callback) {
        super(TAG, address, callback);
        ByteWrapper commandSmallWrapper = new ByteWrapper();
        commandSmallWrapper.setBytes(commandSmall);
        // commandSmall is registered under REQUEST and commandInteger under REQUEST1, and each
        // gets its own ByteWrapper.
        registerRequest(REQUEST, commandSmallWrapper);

        ByteWrapper commandIntegerWrapper = new ByteWrapper();
        commandIntegerWrapper.setBytes(commandInteger);
        registerRequest(REQUEST1, commandIntegerWrapper);
    }

    @Override
    public int searchHeader(byte[] src, int start) {
        // Stopping before src.length - 2 means any returned index i has src[i + 2] inside the
        // array, and searchEnd reads that byte without a bounds check. If no 0x01 0x03 pair is
        // found in range, the result is -1.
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
        // The third byte sets the frame length: 0x02 gives 7 bytes, 0x04 gives 9, and any other
        // value keeps -1. Example: begin 3 in a 10-byte buffer with 0x04 gives end 12 > 10, so -1
        // is returned. With 0x02 the end is 10, which is returned because an end equal to the
        // length is allowed.
        switch (src[begin + 2]) {
            case 0x02:
                end = begin + 7;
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
            // Returns true for every ByteWrapper, even when neither pattern matches. It returns
            // false only for other wrapper types, or when an exception is caught and logged, for
            // example a frame too short for the arraycopy.
            if (wrapper instanceof ByteWrapper) {
                FlowMeterParserCallback flowMeterParserCallback = (FlowMeterParserCallback) getCallback();
                byte[] data = ((ByteWrapper) wrapper).getBytes();
                //判断数据是否合法
                if (data[0] == 0x01 && data[1] == 0x03 && data[2] == 0x04) {
                    byte[] value = new byte[4];
                    System.arraycopy(data, 3, value, 0, 4);
                    // The int result is widened to float when it is passed to notifyInMeter.
                    int reading = ByteUtils.bytesToShort4(value) ;
                    if (flowMeterParserCallback != null) {
                        flowMeterParserCallback.notifyInMeter(reading);
                    }
                }

                if (data[0] == 0x01 && data[1] == 0x03 && data[2] == 0x02) {
                    if (flowMeterParserCallback != null) {
                        byte[] value = new byte[2];
                        System.arraycopy(data, 3, value, 0, 2);
                        int reading = ByteUtils.bytesToShort2(value);
                        flowMeterParserCallback.notifySmMeter(reading);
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
