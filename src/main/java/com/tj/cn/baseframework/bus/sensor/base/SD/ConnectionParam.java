/*
 * Holds one channel's address string and its behaviour flags, and splits the address into a
 * DeviceConnection through parser. The defaults are: sentinel off with a time of 5000, not shared,
 * polled with period 1000, and frames recorded as hex. A null address passes the constructor but
 * makes parser throw NullPointerException.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import com.tj.cn.baseframework.bus.sensor.base.config.DeviceConnection;

/**
 * 传感器连接参数
 * 地址由 Generator.encodeAddress 生成，形如 "/dev/ttyS1:9600"（串口:波特率）或 "127.0.0.1:8080"（主机:端口）
 */
public class ConnectionParam {

    private static final String PARAM_SPLITE = ":";

    private String address;
    //哨兵：长时间无数据时复位通道
    private boolean sentinel = false;
    private int sentinelTime = 5000;
    //通道可被多个设备共用
    private boolean shared = false;
    //主动上报；否则按周期轮询
    private boolean active = false;
    /**
     * There is no setter, so every instance reports a period of 1000.
     */
    private int period = 1000;
    //数据帧记录到日志
    private boolean record = true;
    //以十六进制记录
    private boolean hex = true;

    public ConnectionParam(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Splits at the last ":", so a device part holding ":" of its own stays whole. An address
     * without ":" or with a port that is not a number gives baud rate 0.
     */
    public DeviceConnection parser() {
        String device = address;
        int baudrate = 0;
        int index = address.lastIndexOf(PARAM_SPLITE);
        if (index >= 0) {
            device = address.substring(0, index);
            try {
                // trim lets "/dev/ttyS1: 9600" still parse to 9600.
                baudrate = Integer.parseInt(address.substring(index + 1).trim());
            } catch (NumberFormatException e) {
                // "host:" gives device "host" and 0, because the empty number fails to parse.
                baudrate = 0;
            }
        }
        return new DeviceConnection(device, baudrate);
    }

    public boolean isSentinel() {
        return sentinel;
    }

    public void setSentinel(boolean sentinel) {
        this.sentinel = sentinel;
    }

    public int getSentinelTime() {
        return sentinelTime;
    }

    public void setSentinelTime(int sentinelTime) {
        this.sentinelTime = sentinelTime;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isHex() {
        return hex;
    }

    public void setHex(boolean hex) {
        this.hex = hex;
    }

    @Override
    public String toString() {
        return "ConnectionParam{" +
                "address='" + address + '\'' +
                ", sentinel=" + sentinel +
                ", sentinelTime=" + sentinelTime +
                ", shared=" + shared +
                ", active=" + active +
                ", period=" + period +
                ", record=" + record +
                ", hex=" + hex +
                '}';
    }
}
