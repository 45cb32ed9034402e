/*
 * Declares one operation that turns a product key, device name and device secret into a SignInfo.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.sign;

public interface ISign {
    SignInfo sign(String productKey,String deviceName,String deviceSecret);
}
