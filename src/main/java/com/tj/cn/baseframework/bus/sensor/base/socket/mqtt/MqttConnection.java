/*
 * Extends ConnectionParam with a product id, device name and device key, and derives the client
 * id, username and password from them. Each credential getter signs the three fields again through
 * TJKJSign, so changing a field changes the next result. QoS is fixed at 1.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.sign.SignInfo;
import com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.sign.TJKJSign;

/**
 * 星海平台 MQTT 连接参数：地址为 broker 的 "主机:端口"，加上产品号、设备名和设备密钥；
 * 客户端号、用户名和密码由这三项签名得到
 */
public class MqttConnection extends ConnectionParam {
    private static final int QOS = 1;

    private String productId;
    private String deviceName;
    private String devicePsk;

    public MqttConnection(String address) {
        super(address);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicePsk() {
        return devicePsk;
    }

    public void setDevicePsk(String devicePsk) {
        this.devicePsk = devicePsk;
    }

    public int getQos() {
        return QOS;
    }

    /**
     * With product "p" and device "d", the client id is "p.d" and the username is "d&p"; repeated
     * calls agree while the fields are unchanged.
     */
    public String getClientid() {
        return sign().getClientid();
    }

    public String getUsername() {
        return sign().getUsername();
    }

    public String getPassword() {
        return sign().getPassword();
    }

    private SignInfo sign() {
        // Null fields are signed as empty strings, and a missing device key gives an empty
        // password.
        return new TJKJSign().sign(productId, deviceName, devicePsk);
    }
}
