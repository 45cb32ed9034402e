/*
 * Parses CAN frames from a PMTS inclinometer, with COBID splitting the CAN ID into a function ID
 * and a node ID. Function 1792 frames carry a state byte: 0x7f calls nodeStop, 0x05 nodeStart and
 * 0x00 nodeHeart. Function 384 frames carry X and Y as signed little-endian hundredths of a
 * degree, sent to nodeWork with Z 0. Both cases return true, even for an unlisted state byte;
 * other functions return false.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.socket.can.COBID;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.CanWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

public class PMTSCANInclination extends MultiSensorStrategy {
    private static final String TAG = "PMTSCANInclination";
    public PMTSCANInclination(InclinationParserCallback callback) {
        super(TAG, callback);
    }

    @Override
    public boolean parserFrame(Wrapper wrapper) {
        boolean ret = false;
        if(wrapper instanceof CanWrapper){
            InclinationParserCallback cb = (InclinationParserCallback)getCallback();
            CanWrapper wr = (CanWrapper)wrapper;
            COBID id = new COBID(wr.getCanId());
            int f = id.getFunction_ID();
            int nodeId = id.getNode_ID();
            switch (f){
                case 1792:{  //心跳包的处理
                    // State frames need at least one data byte, and function 384 frames at least
                    // four, or indexing throws.
                    byte[] data = wr.getData();
                    int state = data[0];    //返回的状态字
                    if(state == 0x7f){      //停止状态
                        if(cb != null)
                            cb.nodeStop(nodeId);
                    }
                    else if(state == 0x05){     //启动状态
                        if(cb != null)
                            cb.nodeStart(nodeId);
                    }
                    else if(state == 0x00) {  //心跳
                        if (cb != null)
                            cb.nodeHeart(nodeId);
                    }
                    ret = true;
                    break;
                }
                case 384:{
                    //data为真正的数据
                    byte[] data = wr.getData();
                    int x0 = data[0];
                    int x1 = data[1];
                    int y0 = data[2];
                    int y1 = data[3];

                    // Bytes 0x9C, 0xFF join to 0xFF9C, which the short cast reads as -100, so X is
                    // -1.00°; masking keeps each byte in 0..255 before joining.
                    float x = (short) ((x1 & 0xff)<< 8 |
                            (x0 & 0xff)) / 100.0F;
                    float y = (short) ((y1 & 0xff)<< 8 |
                            (y0 & 0xff)) / 100.0F;

                    if(cb != null)
                        cb.nodeWork(nodeId,x,y,0);
                    ret = true;
                    break;
                }
                default:break;
            }
        }
        return ret;
    }
}
