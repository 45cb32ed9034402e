/*
 * Sensor device that binds a key, a communication client and an encoder's frame strategy. It adds
 * nothing to SensorDevice beyond its constructor.
 */
package com.tj.cn.baseframework.bus.sensor.expand.encoder;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class EncoderDevice extends SensorDevice{

    private final String TAG = "EncoderDevice";

    public EncoderDevice(String deviceKey, AbsCommunication client, MultiSensorStrategy sensorStrategy) {
        super(deviceKey, client,sensorStrategy);
    }
}
