/*
 * Serial radio server. The three-argument constructor builds one RadioDevice keyed "RADIO" on an
 * ImpSerialPort and registers it, and DiffSDKOutputBridge fetches the device by that same key.
 */
package com.tj.cn.baseframework.bus.sensor.expand.radio;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

/**
 * @description 电台服务
 */
public class RadioServer extends SensorServer {
    private RadioDevice device;

    public RadioServer(@NonNull String sensorKey) {
        super(sensorKey);
    }

    public RadioServer(@NonNull String sensorKey, ConnectionParam cp,DeviceTransEnum trans) {
        this(sensorKey);
        // For any other trans value, or with the one-argument constructor, no device is registered
        // and the device field stays null.
        if(trans == DeviceTransEnum.SerialPort) {
            AbsCommunication client = new ImpSerialPort("RADIO", cp);
            device = new RadioDevice("RADIO", client, null);
            registerDevice(device);
        }
    }
}
