/*
 * Receives a device state together with the sensor server key it came from.
 */
package com.tj.cn.baseframework.bus.sensor.base.SS;

import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;

public interface SensorServerStateObserver {
    void  notifyAllSensorState(String sensorKey, SensorDeviceState state);
}
