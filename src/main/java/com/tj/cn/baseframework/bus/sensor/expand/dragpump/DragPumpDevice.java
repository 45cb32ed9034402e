/*
 * Binds a communication adapter and a frame parser under a device key through SensorDevice and
 * adds nothing of its own. DragPumpServer creates it with the key "DRAGPUMP".
 */
package com.tj.cn.baseframework.bus.sensor.expand.dragpump;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class DragPumpDevice extends SensorDevice {
    private static final String TAG = "DragPumpDevice";

    public DragPumpDevice(String deviceKey, AbsCommunication adapter, MultiSensorStrategy parser) {
        super(deviceKey, adapter, parser);
    }
}
