/*
 * Extracts voltage readings from incoming bytes and reports them filtered. searchFrame looks for
 * the header bytes 0x01 0x03 0x02 from a start index and copies a seven-byte frame. parserFrame
 * confirms that header, builds a raw count from bytes 3 and 4, scales it to a voltage, runs it
 * through this instance's RecycleQueue and hands the result to ElectricParserCallback2. The
 * constructor passes a fixed request byte sequence to the base strategy under the key "Request".
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric2;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.filter.RecycleQueue;

public class ElectricParser2 extends MultiSensorStrategy {
    private static final String TAG = "ElectricParser2";
    private static final float maxVoltage = 300;
    private static final float minVoltage = 0;
    private static final byte[] CONNECT = {0x01, 0x03, 0x00, 0x56, 0x00, 0x01, 0x64, 0x1A};
    private static final String REQUEST = "Request";
    /**
     * Owned by this parser instance and used by every parserFrame call on it.
     */
    private RecycleQueue electricQueue = new RecycleQueue(5, 3);//电压数据滤波队列

    public ElectricParser2(String parserKey, ElectricParserCallback2 parserCallback) {
        super(parserKey, parserCallback);
        ByteWrapper byteWrapper = new ByteWrapper();
        byteWrapper.setBytes(CONNECT);
        // The fixed CONNECT bytes go to the base strategy through registerRequest under the key
        // REQUEST.
        registerRequest(REQUEST, byteWrapper);
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        try {
            // Input that is not a ByteWrapper is not parsed and yields false.
            if (wrapper instanceof ByteWrapper) {
                // A stored callback of any other type makes this cast throw ClassCastException,
                // which is logged and yields false.
                ElectricParserCallback2 parserCallback = (ElectricParserCallback2) getCallback();
                byte[] data = ((ByteWrapper) wrapper).getBytes();
                byte[] copyDataBye = new byte[data.length];
                System.arraycopy(data, 0, copyDataBye, 0, data.length);
                // Fewer than three bytes throws at this check, and three or four bytes with a
                // matching header throw at the raw value read. Both go to the catch and return
                // false.
                if (copyDataBye[0] == 0x01 && copyDataBye[1] == 0x03 && copyDataBye[2] == 0x02) {
                    //电压计算:两字节原始值按量程换算后滤波
                    int rawValue = (copyDataBye[3] << 8 & 0xFF00) | (copyDataBye[4] & 0xFF);
                    // Masking keeps byte 3 as the high byte and byte 4 as the low byte without
                    // sign extension, so 0x9C 0x40 is 40000. Scaling by 300 per 10000 counts with
                    // a minimum of 0 turns 500 (0x01 0xF4) into 15.0 and 10000 (0x27 0x10) into
                    // 300.0. The largest raw value, 65535, becomes about 1966.05.
                    float voltage = rawValue * (maxVoltage - minVoltage) / 10000 - Math.abs(minVoltage);
                    // What reaches the callback is the filter's output cast to float, not the
                    // voltage from the line above.
                    float currentElectric = (float) electricQueue.autoFilter(voltage);
                    if (parserCallback != null) {
                        parserCallback.electricNotify(currentElectric);
                    }

                    // Any frame with the right header returns true, even when no callback is set.
                    return true;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:" + e.getMessage());
        }
        // Covers non-ByteWrapper input, a wrong header and every exception caught above.
        return false;
    }

    /**
     * Gives a seven-byte copy beginning at the first header at or after index i. It gives null if
     * no header is found or fewer than seven bytes remain from it. For example, a header at index
     * 3 in a nine-byte buffer needs 10 bytes, so the result is null.
     */
    @Override
    public byte[] searchFrame(byte[] byteArray, int i) {
        byte[] temp = null;
        try {
            int startIndex = header(byteArray, i);
            if (startIndex >= 0) {
                if (startIndex + 7 <= byteArray.length) {
                    temp = new byte[7];
                    System.arraycopy(byteArray, startIndex, temp, 0, 7);
                }
            }
        } catch (Exception e) {
            // A negative start index throws on header's first array read, which lands here and
            // leaves temp null.
            Log.e(TAG, "searchFrame:" + e.getMessage());
        }

        return temp;
    }

    //查找帧头 01 03 02 的位置,未找到返回 -1
    private int header(byte[] byteArray, int cursor) {
        // The loop ends before length - 2 so that i + 2 stays in bounds; arrays under three bytes
        // return -1 at once.
        for (int i = cursor; i < byteArray.length - 2; i++) {
            if (byteArray[i] == 0x01 && byteArray[i + 1] == 0x03 && byteArray[i + 2] == 0x02) {
                return i;
            }
        }
        return -1;
    }
}
