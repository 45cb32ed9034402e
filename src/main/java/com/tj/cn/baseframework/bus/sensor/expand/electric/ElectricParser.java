/*
 * Turns raw bytes from the channel into filtered voltage readings for a callback. searchFrame
 * scans a buffer from a given index for the header bytes 0x01 0x03 0x02 and cuts out a seven-byte
 * frame. parserFrame checks the same header, converts bytes 3 and 4 into a voltage, smooths it
 * through this instance's RecycleQueue and passes the result to the ElectricParserCallback. The
 * constructor also hands a fixed request byte sequence to the base strategy under the key
 * "Request".
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.filter.RecycleQueue;

public class ElectricParser extends MultiSensorStrategy {
    private static final String TAG = "ElectricParser2";
    private static final float maxVoltage = 300;
    private static final float minVoltage = 0;
    private static final byte[] CONNECT = {0x01, 0x03, 0x00, 0x56, 0x00, 0x01, 0x64, 0x1A};
    private static final String REQUEST = "Request";
    /**
     * One queue per parser instance, shared by every parserFrame call on that instance.
     */
    private RecycleQueue electricQueue = new RecycleQueue(5, 3);//电压数据滤波队列

    public ElectricParser(String parserKey, ElectricParserCallback parserCallback) {
        super(parserKey, parserCallback);
        ByteWrapper byteWrapper = new ByteWrapper();
        byteWrapper.setBytes(CONNECT);
        // registerRequest gives the fixed CONNECT bytes to the base strategy under the key
        // REQUEST.
        registerRequest(REQUEST, byteWrapper);
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        try {
            // Any wrapper that is not a ByteWrapper skips parsing and returns false.
            if (wrapper instanceof ByteWrapper) {
                // If the stored callback is some other type, this cast throws ClassCastException,
                // which the catch below logs before returning false.
                ElectricParserCallback parserCallback = (ElectricParserCallback) getCallback();
                byte[] data = ((ByteWrapper) wrapper).getBytes();
                byte[] copyDataBye = new byte[data.length];
                System.arraycopy(data, 0, copyDataBye, 0, data.length);
                // Arrays shorter than three bytes throw here. Arrays of three or four bytes with a
                // matching header throw at the raw value read. Both cases end in the catch and
                // return false.
                if (copyDataBye[0] == 0x01 && copyDataBye[1] == 0x03 && copyDataBye[2] == 0x02) {
                    //电压计算:两字节原始值按量程换算后滤波
                        int rawValue = (copyDataBye[3] << 8 & 0xFF00) | (copyDataBye[4] & 0xFF);
                        // Byte 3 is the high byte and byte 4 the low byte, and the masks stop sign
                        // extension, so 0x9C 0x40 gives 40000 rather than a negative value. With a
                        // 300 range over 10000 counts and a minimum of 0, 0x01 0xF4 (500) gives
                        // 15.0 and 0x27 0x10 (10000) gives 300.0. The largest raw value, 65535,
                        // maps to about 1966.05.
                        float voltage = rawValue * (maxVoltage - minVoltage) / 10000 - Math.abs(minVoltage);
                        // The callback receives the filter's output, cast to float, not the
                        // voltage just computed.
                        float currentElectric = (float) electricQueue.autoFilter(voltage);
                        if (parserCallback != null) {
                            parserCallback.electricNotify(currentElectric);
                        }

                    // True is returned for every frame whose header matches, whether or not a
                    // callback is set.
                    return true;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "传感器数据解析失败:"+e.getMessage());
        }
        // Reached for a non-ByteWrapper input, a header mismatch, or any exception thrown above.
        return false;
    }

    /**
     * Returns a seven-byte copy that starts at the first header found at or after index i. It
     * returns null when there is no header or fewer than seven bytes follow it. For example, a
     * header at index 3 of a nine-byte buffer gives 3 + 7 = 10 > 9, so the result is null.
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
            // A negative start index makes header throw on its first array read; the exception is
            // logged here and null is returned.
            Log.e(TAG, "searchFrame:"+e.getMessage());
        }

        return temp;
    }

    //查找帧头 01 03 02 的位置,未找到返回 -1
    private int header(byte[] byteArray, int cursor) {
        // Stopping before length - 2 keeps i + 2 inside the array; buffers shorter than three
        // bytes never enter the loop.
        for (int i = cursor; i < byteArray.length - 2; i++) {
            if (byteArray[i] == 0x01 && byteArray[i + 1] == 0x03 && byteArray[i + 2] == 0x02) {
                return i;
            }
        }
        return -1;
    }
}
