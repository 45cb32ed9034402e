/*
 * Callback interface receiving each published sensor frame.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

/**
 * 功能：传感器数据帧观察者
 *
 */
public interface SensorDeviceFrameObserver
{
     public void deviceFrameNotify(SensorDeviceFrame frame);
}
