/*
 * Decodes seven-byte drag pump reply frames into a filtered current value and hands it to a
 * DragPumpParserCallback. searchHeader finds the three header bytes, and searchEnd marks the frame
 * end seven bytes later. parserFrame checks the header again, converts bytes 3 and 4 to a current,
 * filters it and reports it. A fixed request is registered at construction under the key
 * "Request".
 */
package com.tj.cn.baseframework.bus.sensor.expand.dragpump;

import android.util.Log;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.filter.RecycleQueue;

/**
 *  解析规则：
 *  第0个元素：01（设备地址）
 *  第1个元素：03（指令代码）
 *  第2个元素：02（数据长度）
 *  第3、4个元素：电流
 *  电流计算逻辑 ：
 *  电流 = ( (byte[3] << 8 ) & 0xff00 | (byte[3+1] & 0xff) ) * (max - min) / 10000 - |min| )
 *  第5、6个元素：CRC 功能验证码
 */
public class DragPumpParser extends MultiSensorStrategy {

    private static final String TAG = "DragPumpParser";
    private static final String REQUEST = "Request";
    private static final byte[] CONNECT = new byte[]{0x01,0x03,0x00,0x56,0x00,0x01,0x64,0x1A};

    /**
     * Scale limits for the raw reading. With max 300 and min 0, a raw value of 10000 maps to 300.
     */
    private float maxVoltage = 300f;
    private float minVoltage = 0;

    /**
     * Smoothing filter applied to every computed current before it is stored or reported.
     */
    private RecycleQueue electricQueue = new RecycleQueue(5,3);
    private float electric = 0;
    // 总帧长度
    private static final int totalFrameSize = 7;

    public DragPumpParser(String tag, DragPumpParserCallback callback) {
        super(tag, callback);
        ByteWrapper request = new ByteWrapper();
        request.setBytes(CONNECT);
        // 建立拖地泵通讯连接
        registerRequest(REQUEST, request);
    }


    @Override
    public boolean parserFrame(Wrapper frame) {
        boolean isSuc = true;
        try {
            if (frame instanceof ByteWrapper) {
                DragPumpParserCallback callback = (DragPumpParserCallback) getCallback();
                ByteWrapper byteWrapper = (ByteWrapper) frame;
                byte[] received = byteWrapper.getBytes();
                byte[] target = new byte[totalFrameSize];
                // Only the first seven bytes are used. A shorter array makes arraycopy throw, and
                // the catch turns that into a false result.
                System.arraycopy(received, 0, target, 0, totalFrameSize);
                if (target[0] == 0x01 && target[1] == 0x03 && target[2] == 0x02) {
                    // Masking with 0xff00 and 0xff drops sign extension. Bytes 0x13 and 0x88 give
                    // 5000, which scales to 5000 * 300 / 10000 = 150 before filtering.
                    int ad_value = (((target[3] << 8) & 0xff00 ) | (target[4] & 0xff));
                    electric = (float) electricQueue.autoFilter((ad_value * (maxVoltage - minVoltage) / 10000) - Math.abs(minVoltage));
                    if (callback != null){
                        callback.dragPumpNotify(electric);
                    }
                } else {
                    isSuc = false;
                }
            } else {
                isSuc = false;
            }
        } catch (Exception ex){
            isSuc = false;
            Log.e(TAG,"拖地泵传感器数据解析失败:"+ex.getMessage());
        }
        return isSuc;
    }

    @Override
    public int searchHeader(byte[] buf, int pos) {
        int hpos = -1;
        // i stays below buf.length - 3, which keeps buf[i+2] in range. A header found too close to
        // the end is left for searchEnd to reject, and -1 means no header was found.
        for (int i = pos; i < buf.length - totalFrameSize + 4; i++) {
            byte b1 = buf[i];
            byte b2 = buf[i+1];
            byte b3 = buf[i+2];
            if (b1 == 0x01 && b2 == 0x03 && b3 == 0x02) {
                hpos = i;
                break;
            }
        }
        return hpos;
    }

    @Override
    public int searchEnd(byte[] buf, int hpos) {
        int end = hpos + totalFrameSize;
        // Returns -1 when the end is past the buffer, so a full frame that ends exactly at
        // buf.length is taken at once.
        if (end > buf.length) end = -1;
        return end;
    }
}
