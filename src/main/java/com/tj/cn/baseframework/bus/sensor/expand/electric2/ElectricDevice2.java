/*
 * Pairs a device key, a communication channel and a parsing strategy by passing them to
 * SensorDevice. ElectricServer2 creates one per matching transport branch and registers it.
 */
package com.tj.cn.baseframework.bus.sensor.expand.electric2;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class ElectricDevice2 extends SensorDevice {
    private static final String TAG = "ElectricDevice2";

    public ElectricDevice2(@NonNull String deviceKey, @NonNull AbsCommunication absCommunication, MultiSensorStrategy multiSensorStrategy) {
        super(deviceKey, absCommunication, multiSensorStrategy);
    }
}
