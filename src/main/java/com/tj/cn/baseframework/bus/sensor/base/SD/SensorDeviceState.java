/*
 * Mutable status of one device. Callers set the type code, the timestamp and the message. increase
 * and clear maintain a running count and byte total.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

/**
 * 设备状态
 * 对外提供设备状态的实体，type 为 DeviceStateEnum 的编码
 */
public class SensorDeviceState {

    private String deviceKey;
    /**
     * The type is 0 until setType is called.
     */
    private int type;
    private long timestamp;
    private String msg;
    //连续接收的次数和数据量，非接收状态时清零
    private int count;
    /**
     * The total is a long, so adding many int lengths does not wrap around as soon as an int sum
     * would.
     */
    private long total;

    public SensorDeviceState(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One more received unit of the given length.
     */
    public void increase(int length) {
        // Two calls of increase(8) give count 2 and total 16.
        count++;
        total += length;
    }

    public void clear() {
        // Resets only the counters; type, timestamp and message keep their values.
        count = 0;
        total = 0;
    }

    @Override
    public String toString() {
        return "SensorDeviceState{" +
                "deviceKey='" + deviceKey + '\'' +
                ", type=" + type +
                ", timestamp=" + timestamp +
                ", msg='" + msg + '\'' +
                ", count=" + count +
                ", total=" + total +
                '}';
    }
}
