/*
 * A sensor device for the discovery service that adds no behaviour, passing its key, communication
 * client and parsing strategy straight to SensorDevice.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

/**
 * DiscoveryDevice
 * 探测服务
 */

public class DiscoveryDevice extends SensorDevice {
    private static final String TAG="DiscoveryDevice";

    public DiscoveryDevice(@NonNull String deviceKey, @NonNull AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }
}
