/*
 * Hooks a parsing strategy calls by node ID: lifecycle events from heartbeat state bytes and
 * decoded X, Y, Z angles; each strategy fires only the hooks its protocol carries.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

/* ************************************************
    * 有的倾角传感器有零点矫正功能，有的没有，这里设计为统
    * 一化的接口。当倾角传感器的上传数据超过阈值时根据实际
    * 是否可以配置，如果使用修改上传阈值，否则将需要使用设置
    * 零点的方法。
* **************************************************/

public interface InclinationParserCallback extends ParserCallback{
    void nodeHeart(int id);
    void nodeStart(int id);
    void nodeStop(int id);
    void nodePre(int id);
    void nodeWork(int id,float x,float y,float z);
}
