/*
 * Twelve device transport kinds, from closed through serial, network, messaging, Bluetooth, file,
 * HTTP, CAN and SDK, each keyed by an integer type for lookup through a map filled at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum DeviceTransEnum {
    CLOSE(0, "关闭"),
    SerialPort(1, "串口"),
    TCP(2, "TCP"),
    TCPSERVER(3, "TCPSERVER"),
    UDP(4, "UDP"),
    MQTT(5, "MQTT"),
    MQTT2(6, "MQTT2"),
    BlueTooth(7, "蓝牙"),
    File(8, "文件"),
    HTTP(9, "HTTP"),
    CAN(10,"CAN"),
    SDK(11,"SDK");

    private int type;
    private String msg;

    private static HashMap<Integer, DeviceTransEnum> maps = new HashMap<>();

    static {
        for (DeviceTransEnum c : DeviceTransEnum.values()) {
            maps.put(c.type, c);
        }
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    private DeviceTransEnum(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public static DeviceTransEnum fromInt(int type) {
        DeviceTransEnum c = maps.get(type);
        if (c == null) {
            // Unknown types fall back to SerialPort rather than CLOSE, e.g. fromInt(20) gives
            // SerialPort.
            c = SerialPort;
        }
        return c;
    }

    public static String[] toArray() {
        int length = DeviceTransEnum.values().length;
        String[] value = new String[length];
        for (int i = 0; i < length; i++) {
            // With types 0..11 the array has twelve labels in type order.
            value[i] = maps.get(i).msg;
        }
        return value;
    }
}
