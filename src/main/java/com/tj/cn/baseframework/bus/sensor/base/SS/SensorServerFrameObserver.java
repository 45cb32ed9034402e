/*
 * Receives a device frame together with the sensor server key it came from.
 */
package com.tj.cn.baseframework.bus.sensor.base.SS;

import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceFrame;

public interface SensorServerFrameObserver {
    void  notifyAllSensorFrame(String sensorKey, SensorDeviceFrame frame);
}
