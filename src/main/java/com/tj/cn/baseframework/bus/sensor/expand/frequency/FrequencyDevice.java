/*
 * Pairs a frequency unit's communication client with its frame strategy under a device key, and
 * adds nothing to SensorDevice. FrequencyServer builds one for serial or TCP links.
 */
package com.tj.cn.baseframework.bus.sensor.expand.frequency;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class FrequencyDevice extends SensorDevice {

    private static final String TAG = "FrequencyDevice";

    public FrequencyDevice(String deviceKey, AbsCommunication client, MultiSensorStrategy strategy) {
        super(deviceKey, client, strategy);
    }
}
