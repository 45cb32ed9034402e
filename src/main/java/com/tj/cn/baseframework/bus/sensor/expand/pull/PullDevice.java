/*
 * Pull-force sensor device with no behaviour of its own. It passes its key, communication channel
 * and frame strategy to SensorDevice.
 */
package com.tj.cn.baseframework.bus.sensor.expand.pull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class PullDevice extends SensorDevice {
    public PullDevice(String key, AbsCommunication im, MultiSensorStrategy multiSensorStrategy) {
        super(key, im, multiSensorStrategy);
    }
}
