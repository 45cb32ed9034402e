/*
 * Callback interface receiving each sensor device state update.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

/**
 * 功能：传感器设备状态观察者
 *
 */
public interface SensorDeviceStateObserver
{
      public void deviceStateNotify(SensorDeviceState state);
}
