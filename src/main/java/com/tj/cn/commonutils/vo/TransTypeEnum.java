/*
 * Pairs the three transport types, coded 0 to 2, with labels; there is no lookup from int back to
 * constant.
 */
package com.tj.cn.commonutils.vo;

public enum TransTypeEnum {
    SERIALPORT(0,"串口"),
    TCP(1,"TCP"),
    MQTT(2,"MQTT");

    int type;
    String msg;

    TransTypeEnum(int t,String m){
        type = t;
        msg = m;
    }
}
