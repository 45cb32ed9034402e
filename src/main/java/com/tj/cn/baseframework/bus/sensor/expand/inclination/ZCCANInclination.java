/*
 * Parses inclinometer CAN frames, splitting the CAN ID with COBID into a function ID and a node
 * ID. Function 384 frames give X and Y as unsigned little-endian 16-bit values, scaled and
 * shifted, sent to nodeWork with Z 0. Function 1792 frames map a state byte to nodeStop for 0x04,
 * nodeStart for 0x05 and nodePre for 0x7f. Both cases return true; other functions return false.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.socket.can.COBID;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.CanWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

/**
 * 此类为CAN倾角传感器的策略实现
 * */
public class ZCCANInclination extends MultiSensorStrategy{
    private final static String TAG = "ZCCANInclination";
    public ZCCANInclination(InclinationParserCallback callback) {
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
                case 384:{
                    //data为真正的数据
                    byte[] data = wr.getData();
                    // At least four data bytes are needed here or indexing throws.
                    int x0 = data[0];
                    int x1 = data[1];
                    int y0 = data[2];
                    int y1 = data[3];
                    // Unsigned raw value scaled by 0.01 and shifted by -90 on both axes.
                    // For example, raw 9000 gives X=0 and Y=0. There is no short cast here,
                    // unlike the other CAN parsers.
                    float x = (float) (-90+0.01*((x1 & 0xff)<< 8 | (x0 & 0xff)) );      //轴向1
                    float y = (float) (-90+0.01*((y1 & 0xff)<< 8 | (y0 & 0xff)));           //轴向2
                    if(cb != null)
                        cb.nodeWork(nodeId,x,y,0);
                    ret = true;
                    break;
                }
                case 1792:{  //心跳包的处理
                    byte[] data = wr.getData();
                    int state = data[0];    //返回的状态字
                    // Unlike PMTSCANInclination, where 0x7f means stopped, 0x7f here calls
                    // nodePre, and no state calls nodeHeart.
                    if(state == 0x04) {  //停止状态
                        if(cb != null)
                            cb.nodeStop(nodeId);
                    }
                    else if(state == 0x05){     //启动状态
                        if(cb != null)
                            cb.nodeStart(nodeId);
                    }
                    else if(state == 0x7f) //预运行状态
                    {
                        if (cb != null)
                            cb.nodePre(nodeId);
                    }
                    ret = true;
                    break;
                }
                default:break;
            }
        }
        return ret;
    }
}
