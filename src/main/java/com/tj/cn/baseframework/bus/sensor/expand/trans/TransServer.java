/*
 * Sensor server that, given connection parameters and a transport kind, builds one device under
 * the key "TRANS" with the matching communication client and registers it.
 */
package com.tj.cn.baseframework.bus.sensor.expand.trans;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.SS.SensorServer;
import com.tj.cn.baseframework.bus.sensor.base.datasource.AbsCommunication;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpSerialPort;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpClient;
import com.tj.cn.baseframework.bus.sensor.base.datasource.ImpTcpServer;
import com.tj.cn.commonutils.vo.DeviceTransEnum;

public class TransServer extends SensorServer {
	private TransDevice device;
	/**
	 * Registers no device; the three-argument constructor builds on this one.
	 */
	public TransServer( String sensorKey ) {
		super(sensorKey);
	}

	/**
	 * SerialPort, TCPSERVER and TCP pick ImpSerialPort, ImpTcpServer and ImpTcpClient; any other
	 * value leaves device null and registers nothing. Each branch passes a null strategy.
	 */
	public TransServer( String sensorKey , ConnectionParam cp , DeviceTransEnum deviceTrans){
		this( sensorKey );

		if( deviceTrans == DeviceTransEnum.SerialPort )
		{
			AbsCommunication client = new ImpSerialPort("TRANS" , cp);
			device = new TransDevice("TRANS" , client, null);
			super.registerDevice(device);
		}
		else if( deviceTrans == DeviceTransEnum.TCPSERVER)
		{
			AbsCommunication client = new ImpTcpServer("TRANS" , cp);
			device = new TransDevice("TRANS" , client, null);
			super.registerDevice(device);
		}
		else if( deviceTrans == DeviceTransEnum.TCP)
		{
			AbsCommunication client = new ImpTcpClient("TRANS" , cp);
			device = new TransDevice("TRANS" , client, null);
			super.registerDevice(device);
		}
	}

}
