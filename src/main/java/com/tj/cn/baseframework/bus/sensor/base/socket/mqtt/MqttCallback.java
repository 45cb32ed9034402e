/*
 * Empty ParserCallback hooks for MQTT results, keyed by tag with raw byte payloads; subclasses
 * override the ones they need.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import com.tj.cn.baseframework.bus.sensor.base.SD.ParserCallback;

/**
 * MQTT控制的回调
 */

public class MqttCallback implements ParserCallback {

    /**
     * 接收成功的回调
     */
    public void onSuccess(String tag, byte[] data) {

    }


    public void onError(String tag, byte[] errorMsg) {

    }
}
