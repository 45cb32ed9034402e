package com.tj.cn.commonutils.utils;

public class ByteUtils {
    /**
     * 2字节无符号整数, high byte first (a Modbus register).
     */
    public static int bytesToShort2(byte[] bytes) {
        return (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
    }

    /**
     * 4字节整数, high byte first (two Modbus registers).
     */
    public static int bytesToShort4(byte[] bytes) {
        return (bytes[0] & 0xFF) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
    }

    /**
     * Part index of "a-b", e.g. 1 of "3-12" gives "12".
     */
    public static String substring(int index, String value) {
        return value.split("-")[index];
    }
}
