/*
 * Sensor device with no behaviour of its own; the constructor only hands the device key,
 * communication client and parsing strategy to SensorDevice.
 */
package com.tj.cn.baseframework.bus.sensor.expand.trans;

import com.tj.cn.baseframework.bus.sensor.base.SD.MultiSensorStrategy;
import com.tj.cn.baseframework.bus.sensor.base.SD.SensorDevice;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;

public class TransDevice extends SensorDevice {

	private static final String TAG="TransDevice";
	public TransDevice(String deviceKey, AbsCommunication client,
			MultiSensorStrategy strategy) {
		super(deviceKey, client, strategy);
	}
	


}
