/*
 * Pressure-sensor device that adds no behaviour to SensorDevice. It only passes its key,
 * communication channel and frame strategy to the base constructor.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pressure;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class PressureDevice extends SensorDevice {
    public PressureDevice(String key, AbsCommunication im, MultiSensorStrategy multiSensorStrategy) {
        super(key, im, multiSensorStrategy);
    }
}
