/*
 * Pairs the hall sensor's communication client with its frame strategy under a device key, and
 * adds nothing to SensorDevice. HallServer creates it with a serial client and an
 * XYKJ07M18HallParser.
 */
package com.tj.cn.baseframework.bus.sensor.expand.hall;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class XYKJ07M18HallDevice extends SensorDevice {


    public XYKJ07M18HallDevice(@NonNull String deviceKey, @NonNull AbsCommunication client,
                               MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }
}
