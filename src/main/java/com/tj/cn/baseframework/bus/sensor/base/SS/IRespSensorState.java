/*
 * Callback receiving a device state along with the reporting sensor server's key.
 */
package com.tj.cn.baseframework.bus.sensor.base.SS;

import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDeviceState;

public interface IRespSensorState {
    /*
     * 返回传感器状态接口
     * */
    public void respState(String key, SensorDeviceState state);
}
