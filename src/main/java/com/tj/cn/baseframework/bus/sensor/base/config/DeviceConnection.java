/*
 * Immutable pair of a device name or host and a number, either a baud rate or a port, built by
 * ConnectionParam.parser. The values are set only in the constructor.
 */
package com.tj.cn.baseframework.bus.sensor.base.config;

/**
 * 设备连接配置：串口名和波特率；TCP、MQTT、HTTP 时为主机和端口
 */
public class DeviceConnection {
    private String device;
    /**
     * This is 0 when parser found no usable number after the last ":".
     */
    private int baudrate;

    public DeviceConnection(String device, int baudrate) {
        this.device = device;
        this.baudrate = baudrate;
    }

    public String getDevice() {
        return device;
    }

    public int getBaudrate() {
        return baudrate;
    }

    @Override
    public String toString() {
        return "DeviceConnection{" +
                "device='" + device + '\'' +
                ", baudrate=" + baudrate +
                '}';
    }
}
