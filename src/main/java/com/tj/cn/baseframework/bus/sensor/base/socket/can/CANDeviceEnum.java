/*
 * Names the two CAN channels, pairing each numeric code with its device name, and looks a channel
 * up by code through a map filled once when the enum class loads.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.can;

import java.util.HashMap;

public enum CANDeviceEnum {
	CAN0(0,"can0"), CAN1(1,"can1");

	private int cmd;
	private String dev;
	final static HashMap<Integer, CANDeviceEnum> hashMap = new HashMap<>();

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getDev() {
		return dev;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	CANDeviceEnum(int cmd, String dev) {
		this.cmd = cmd;
		this.dev = dev;
	}

	static {
		for (CANDeviceEnum temp : CANDeviceEnum.values()) {
			hashMap.put(temp.cmd, temp);
		}
	}

	/**
	 * Returns null for any code other than 0 or 1.
	 */
	public static CANDeviceEnum fromInt(int canName) {
		return hashMap.get(canName);
	}

	@Override
	public String toString() {
		return this.dev;
	}

}
