package com.tj.cn.baseframework.bus.sensor.base.socket.can;

/**
 * Command byte at the head of each frame written to the CAN daemon: send a CAN frame, set a
 * channel's baud rate, start or stop a channel.
 */
public enum CANCmdEnum {
	SEND(0), BAUDRATE(1), START(2), STOP(3);

	private int cmd;

	public int getCmd() {
		return cmd;
	}

	CANCmdEnum(int cmd) {
		this.cmd = cmd;
	}

}
