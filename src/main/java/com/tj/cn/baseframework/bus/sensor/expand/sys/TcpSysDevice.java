/*
 * Sensor device with no behaviour of its own: its constructor passes the device key, communication
 * client and parsing strategy straight to SensorDevice.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class TcpSysDevice extends SensorDevice {

	public TcpSysDevice(@NonNull String deviceKey, @NonNull AbsCommunication client, MultiSensorStrategy strategy) {
		super(deviceKey, client, strategy);

	}

}
