/*
 * Decodes the single-value flow meter protocol that FlowMeterServer uses for strategy 1. It
 * registers one request. searchHeader looks for the three bytes 0x19 0x03 0x04, and searchEnd cuts
 * a fixed 9-byte frame. parserFrame turns bytes 3 to 6 into a float with HexDumpUtils and reports
 * it through notifySmMeter, so the value passes through the server's jump filter.
 */
package com.tj.cn.baseframework.bus.sensor.expand.flowmeter;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.HexDumpUtils;

/**
 * 类描述：HS流量计的数据解析类
 */

public class HSFlowMeterParser extends MultiSensorStrategy{
    private static final String TAG = "FrequencyParser";
    private final static String REQUEST = "Request";

    private byte[] commandInteger = new byte[]{0x19, 0x03, 0x10, 0x17, 0x00, 0x02, 0x73, 0x17};

    public HSFlowMeterParser(final int address, FlowMeterParserCallback callback) {
        super(TAG, address, callback);
        ByteWrapper commandIntegerWrapper = new ByteWrapper();
        commandIntegerWrapper.setBytes(commandInteger);
        registerRequest(REQUEST, commandIntegerWrapper);
    }

    @Override
    public int searchHeader(byte[] src, int start) {
        // The bound src.length - 3 keeps i + 2 inside the array for the three-byte comparison. If
        // nothing matches, the result is -1.
        for (int i = start; i < src.length - 3 ; i++) {
            byte head0 =  src[i]; //0x19
            byte head1 =  src[i+1]; //0x03
            byte head2 =  src[i+2];//0x04
            if (head0 == 0x19 && head1 == 0x03 && head2 ==0x04) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int searchEnd(byte[] src, int begin) {
        // The frame always spans 9 bytes, from begin up to begin + 9. If that is beyond the buffer,
        // the frame is not complete yet.
        int end = begin + 9;
        if (end > src.length) {
            end = -1;
        }
        return end;
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        try {
            if (wrapper instanceof ByteWrapper) {
                FlowMeterParserCallback flowMeterParserCallback = (FlowMeterParserCallback) getCallback();
                byte[] data = ((ByteWrapper) wrapper).getBytes();
                //判断数据是否合法
                if (data[0] == 0x19 && data[1] == 0x03 && data[2] == 0x04) {
                    byte[] value = new byte[4];
                    System.arraycopy(data, 3, value, 0, 4);
                    float reading = HexDumpUtils.getFloat(value, 0);
                    if (flowMeterParserCallback != null) {
                        // This class sends its value only to notifySmMeter and never to
                        // notifyInMeter, so its readings reach observers as notifyFmSmall events.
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
