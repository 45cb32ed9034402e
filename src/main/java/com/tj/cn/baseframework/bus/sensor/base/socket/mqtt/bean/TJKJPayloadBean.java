/*
 * Message envelope with setters only, so its values can leave only through something that reads
 * fields directly, such as a reflective JSON serializer. params holds JSON text in a String, so it
 * is written as a quoted string value, not as a nested object. Every field is null, or 0 for
 * timestamp, until set.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.bean;

/**
 * 星海平台上报的消息信封，以 JSON 发布；params 为业务数据的 JSON 文本
 */
public class TJKJPayloadBean {
    private String id;
    private long timestamp;
    private String method;
    private String sys;
    private String version;
    private String params;
    private String devicename;
    private String devicesecret;
    private String productkey;

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setDevicesecret(String devicesecret) {
        this.devicesecret = devicesecret;
    }

    public void setProductkey(String productkey) {
        this.productkey = productkey;
    }
}
