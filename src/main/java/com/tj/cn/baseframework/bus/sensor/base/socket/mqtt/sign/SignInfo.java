/*
 * Holder for the three credential strings filled by a signer such as TJKJSign; each is null until
 * set.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.sign;

/**
 * MQTT 连接凭证：客户端号、用户名和密码
 */
public class SignInfo {
    private String clientid;
    private String username;
    private String password;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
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
}
