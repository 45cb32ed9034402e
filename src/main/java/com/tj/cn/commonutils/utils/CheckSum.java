package com.tj.cn.commonutils.utils;

public class CheckSum {
    /**
     * 校验和: the sum of all bytes, modulo 256.
     */
    public static byte calculateChecksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) sum;
    }
}
