/*
 * Callback contract for receiving each raw device stream object.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

/**
 * 设备数据观察者
 * 拿到设备原始流
 */
public interface SensorDeviceStreamObserver {
    void deviceStreamNotify(SensorDeviceStream stream);
}
