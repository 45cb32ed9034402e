/*
 * Carries one parsed frame from a device: its key, timestamp, wrapped content, and flags saying
 * whether to render it as hex and whether to record it. getContent turns the wrapped content into
 * bytes.
 */
package com.tj.cn.baseframework.bus.sensor.base.SD;

import com.tj.cn.baseframework.bus.sensor.base.wrapper.ByteWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.Wrapper;

/**
 * 设备数据帧
 * 对外提供解析成功的数据帧的实体
 */
public class SensorDeviceFrame {

    private String deviceKey;
    private long timestamp;
    /**
     * This is null until setWrapper is called. getContent then throws NullPointerException, while
     * toString prints "null".
     */
    private Wrapper wrapper;
    //hex转码
    private boolean isHex;
    //是否记录
    private boolean isSave;

    public SensorDeviceFrame(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public Wrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    public boolean isHex() {
        return isHex;
    }

    public void setHex(boolean hex) {
        isHex = hex;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The frame's own bytes for a byte frame, else the wrapper's text.
     */
    public byte[] getContent() {
        if (wrapper instanceof ByteWrapper) {
            // Returns the ByteWrapper's own array, not a copy, so changes show in both; the result
            // is null if no bytes were set.
            return ((ByteWrapper) wrapper).getBytes();
        }
        // Wrapper.toString returns display(), and getBytes uses the platform default charset, so
        // the text "abc" becomes 3 bytes.
        return this.wrapper.toString().getBytes();
    }

    @Override
    public String toString() {
        return "SensorDeviceFrame{" +
                "deviceKey='" + deviceKey + '\'' +
                ", timestamp=" + timestamp +
                ", content=" + wrapper +
                ", isHex=" + isHex +
                ", isSave=" + isSave +
                '}';
    }
}
