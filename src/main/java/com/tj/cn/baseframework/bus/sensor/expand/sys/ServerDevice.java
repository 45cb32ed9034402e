/*
 * Server-side sensor device for receiving heartbeats; it only hands its key, communication client
 * and strategy to SensorDevice and overrides nothing.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

/**
 * ServerDevice
 * 服务端设备，接受心跳
 */
public class ServerDevice extends SensorDevice {
    private static final String TAG="ServerDevice";

    public ServerDevice(@NonNull String deviceKey, @NonNull AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }
}
