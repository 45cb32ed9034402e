/*
 * Holds the CAN channel number and baud rate chosen for a connection.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.can;

public class CANInterface{	 
	private int baudrate;
	private int canName;
	public int getBaudrate() {
		return baudrate;
	}
	public int getCanName() {
		return canName;
	}
	public void setBaudrate(int baudrate) {
		this.baudrate = baudrate;
	}
	public void setCanName(int canName) {
		this.canName = canName;
	}
	@Override
	public String toString() {
		// A channel number other than 0 or 1 makes fromInt return null, so this line throws
		// NullPointerException.
		return "CanInterface [baudrate=" + baudrate + ", canName=" + CANDeviceEnum.fromInt(canName).toString()
				+ "]";
	}
}
