/*
 * Enumerates three signing variants, each storing a label passed to its constructor.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.sign;

public enum SignEnum {
    TJKJ("星海"),AIOT("阿里"),TENCENT("腾讯");
    private String name;
    SignEnum(String s){
        name = s;
    }
}
