/*
 * Joins a device key, a communication client and an MqttParser into a SensorDevice; MqttServer
 * builds one with ImpMqttClient or ImpMqttClient2, and it adds no behaviour.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class MqttDevice extends SensorDevice {

    public MqttDevice(@NonNull String deviceKey, @NonNull AbsCommunication client, MultiSensorStrategy parser) {
        super(deviceKey, client, parser);
    }
}
