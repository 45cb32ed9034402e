/*
 * Uses the same address handling as ConnectionParam and stores a username, password and client id
 * exactly as set, with no derivation. Each of these is null until set, and QoS is always 1.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;

/**
 * 第二路 MQTT 连接参数：地址为 broker 的 "主机:端口"，用户名、密码和客户端号直接配置
 */
public class MqttConnection2 extends ConnectionParam {
    private static final int QOS = 1;

    private String username;
    private String password;
    private String clientid;

    public MqttConnection2(String address) {
        super(address);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public int getQos() {
        return QOS;
    }
}
