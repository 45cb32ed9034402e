/*
 * Holds one chunk of data received from a device. The device key, timestamp, length and hex flag
 * are plain fields that callers set. The payload lives in a Wrapper, and the wrapper's text form
 * supplies both the byte content and the content part of toString.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

/**
 * 设备数据流
 * 对外提供数据流的实体
 */
public class SensorDeviceStream {

    private String deviceKey;
    private long timestamp;
    private Wrapper wrapper;
    //数据长度
    private int length;
    //hex转码
    private boolean isHex;

    /**
     * Only the key is set here, so timestamp and length start at 0 and isHex starts false until
     * their setters run.
     */
    public SensorDeviceStream(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public Wrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    public boolean getIsHex() {
        return isHex;
    }

    public void setIsHex(boolean hex) {
        isHex = hex;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Encodes the wrapper's toString with the platform default charset, so a wrapper must be set
     * before this or toString is called.
     */
    public byte[] getContent() {
        return this.wrapper.toString().getBytes();
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        return "SensorDeviceStream{" +
                "deviceKey='" + deviceKey + '\'' +
                ", timestamp=" + timestamp +
                ", content=" + wrapper.toString() +
                ", length=" + length +
                ", isHex=" + isHex +
                '}';
    }
}
