/*
 * Incoming MQTT message under the MQTT_RESPONSE code, with the topic kept as tag, the raw payload
 * bytes and a success flag.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

import java.nio.charset.Charset;

/**
 * MQTT 收到的消息：主题作 tag、原始载荷和是否成功
 */
public class ResponseMqttWrapper extends Wrapper {
    private String tag;
    private byte[] data;
    /**
     * The flag is false until setSuccess(true).
     */
    private boolean success;

    public ResponseMqttWrapper() {
        super(WrapperMethod.MQTT_RESPONSE);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String display() {
        // Decodes as UTF-8 whatever the platform default is; invalid byte sequences become
        // replacement characters rather than throwing.
        return data == null ? "" : new String(data, Charset.forName("UTF-8"));
    }
}
