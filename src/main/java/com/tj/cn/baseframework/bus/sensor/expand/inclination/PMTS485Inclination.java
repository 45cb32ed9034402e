/*
 * Parses a serial inclinometer's byte stream. The constructor registers a fixed nine-byte command
 * with the base class under the key Request. searchFrame finds the first 0x4A byte at or after cur
 * and returns the 17 bytes starting there. parserFrame reads X from bytes 8–11 and Y from bytes
 * 12–15 as little-endian floats, zeroing any value outside ±90, and reports them as node 1 with Z
 * 0.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;
import com.tj.cn.commonutils.utils.byteHelper.ByteConvert;

import java.nio.ByteOrder;

public class PMTS485Inclination extends MultiSensorStrategy {
    private final static String TAG = "PMTS485Inclination";

    private final byte[] cmd = {(byte)0x4A,(byte)0X59,(byte)0X09,
            (byte)0X00,(byte)0X02,(byte)0X01,(byte)0X01,(byte)0X05,(byte)0Xb5};
    private static final String REQUEST = "Request";
    public PMTS485Inclination(ParserCallback callback) {
        super(TAG, callback);
        //初始化命令
        {
            ByteWrapper wrapper = new ByteWrapper();
            wrapper.setBytes(cmd);
            registerRequest(REQUEST,wrapper);
        }
    }

    @Override
    public byte[] searchFrame(byte[] buffer, int cur) {
        byte[] ret = null;
        int header = header(buffer,cur);
        if(header >= 0){
            //一帧固定17字节
            if(header + 17 <= buffer.length){
                ret = new byte[17];
                System.arraycopy(buffer, header, ret, 0, ret.length);
            }
        }
        return ret;
    }

    /**
     * Linear scan from cur; returns -1 when no byte matches or cur is at or past the end. 0x4A is
     * below 0x80, so the signed byte comparison matches it directly.
     */
    private int header(byte[] buffer,int cur){
        int ret = -1;
        for(int i = cur; i < buffer.length; i ++){
            if(buffer[i] == 0x4A){
                ret = i;
                break;
            }
        }
        return ret;
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        boolean ret = false;
        // Other wrapper types return false. The buffer needs at least 16 bytes or arraycopy
        // throws; frames from searchFrame have 17.
        if(wrapper instanceof ByteWrapper){
            ByteWrapper wr = (ByteWrapper)wrapper;
            byte[] buffer = wr.getBytes();
            //X轴倾角
            float x = 0;
            {
                final byte[] bx = new byte[4];
                System.arraycopy(buffer, 8, bx, 0, 4);
                x = ByteConvert.toSingle(bx, 0, ByteOrder.LITTLE_ENDIAN);
                if(x > 90 || x < -90)
                    x = 0;
            }
            //Y轴倾角
            float y = 0;
            {
                final byte[] by = new byte[4];
                System.arraycopy(buffer, 12, by, 0, 4);
                y = ByteConvert.toSingle(by, 0, ByteOrder.LITTLE_ENDIAN);
                if(y > 90 || y < -90)
                    y = 0;
            }
            //Z轴倾角无数据
            InclinationParserCallback cb = (InclinationParserCallback)getCallback();
            if(cb != null)
                cb.nodeWork(1, x, y,0);
            ret = true;
        }
        return ret;
    }
}
