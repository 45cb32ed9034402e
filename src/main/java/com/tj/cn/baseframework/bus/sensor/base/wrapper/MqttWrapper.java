/*
 * Holds a topic and a text payload under the method code given by the caller.
 */
package com.tj.cn.baseframework.bus.sensor.base.wrapper;

/**
 * MQTT 发布、订阅或取消订阅（method 10/11/12），文本载荷
 */
public class MqttWrapper extends Wrapper {
    private String topic;
    private String payload;

    public MqttWrapper(int method) {
        super(method);
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String display() {
        // A null payload shows as "", but a null topic prints "null", so topic "t" with no payload
        // displays as "t ".
        return topic + " " + (payload == null ? "" : payload);
    }
}
