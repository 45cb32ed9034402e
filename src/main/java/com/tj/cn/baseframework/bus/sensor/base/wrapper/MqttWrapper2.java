/*
 * Holds a topic and a byte payload under the method code given by the caller. The array is stored
 * by reference.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

import com.tj.cn.commonutils.utils.byteHelper.ByteUtils;

/**
 * MQTT 发布、订阅或取消订阅（method 10/11/12），字节载荷
 */
public class MqttWrapper2 extends Wrapper {
    private String topic;
    private byte[] payload;

    public MqttWrapper2(int method) {
        super(method);
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public String display() {
        // Topic "t" with payload {0x01, 0x03} displays as "t 01 03"; a null payload leaves only "t
        // ".
        return topic + " " + (payload == null ? "" : ByteUtils.bytesToHex(payload));
    }
}
