/*
 * Radio device that adds nothing to SensorDevice. The constructor forwards the key, client and
 * strategy unchanged, and RadioServer creates it with a serial-port client and a null strategy.
 */
package com.tj.cn.baseframework.bus.sensor.expand.radio;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

/**
 * @description 电台设备
 */
public class RadioDevice extends SensorDevice {
    private static final String TAG = "RadioDevice";

    public RadioDevice(String deviceKey, AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }
}
