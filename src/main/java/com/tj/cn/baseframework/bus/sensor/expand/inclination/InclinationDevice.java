/*
 * Binds a device key, a communication client and a parsing strategy by passing them unchanged to
 * SensorDevice, adding no behaviour of its own.
 */
package com.tj.cn.baseframework.bus.sensor.expand.inclination;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class InclinationDevice extends SensorDevice{
    private static final String TAG = "InclinationDevice";
    public InclinationDevice(@NonNull String deviceKey, @NonNull AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }

}
