/*
 * Decodes CAN frames from an HDA436T inclinometer for the server's CAN strategy 1. COBID splits
 * each frame's CAN ID into a function ID and a node ID. Only function 1408 is handled and returns
 * true. Its first six data bytes hold X, Y and Z as signed little-endian 16-bit values in
 * hundredths of a degree, and these go to the callback's nodeWork.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;
import com.tj.cn.baseframework.bus.sensor.base.socket.can.COBID;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.CanWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

/**
 * 此类为HDA436T倾角传感器的策略实现
 * */
public class HDA436TInclination extends MultiSensorStrategy{
    private static final String TAG = "HDA436TInclination";
    public HDA436TInclination(ParserCallback callback) {
        super(TAG, callback);
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        boolean ret = false;
        if(wrapper instanceof CanWrapper){
            // The cast runs before any check, so the callback given to the constructor must be an
            // InclinationParserCallback or null; the data array must hold at least six bytes or
            // indexing throws.
            InclinationParserCallback cb = (InclinationParserCallback)getCallback();
            CanWrapper wr = (CanWrapper)wrapper;
            COBID id = new COBID(wr.getCanId());
            int f = id.getFunction_ID();
            int nodeId = id.getNode_ID();
            switch (f){
                case 1408:{
                    //data为真正的数据
                    byte[] data = wr.getData();
                    int x0 = data[0];
                    int x1 = data[1];

                    int y0 = data[2];
                    int y1 = data[3];

                    int z0 = data[4];
                    int z1 = data[5];


                    // Masking with 0xff undoes each byte's sign extension before joining, and the
                    // short cast makes bit 15 the sign: bytes 0x18, 0xFC give 0xFC18, read as
                    // -1000, so -10.00°.
                    float x = (short) ((x1 & 0xff)<< 8 |
                            (x0 & 0xff)) / 100.0F;
                    float y = (short) ((y1 & 0xff)<< 8 |
                            (y0 & 0xff)) / 100.0F;
                    float z = (short) ((z1 & 0xff)<< 8 |
                            (z0 & 0xff)) / 100.0F;


                    if(cb != null)
                        cb.nodeWork(nodeId,x,y,z);
                    ret = true;
                    break;
                }
                default:break;
            }
        }
        return ret;
    }
}
