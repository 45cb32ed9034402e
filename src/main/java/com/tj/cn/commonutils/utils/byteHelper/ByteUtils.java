/*
 * Turns a byte array into uppercase hex text, two digits per byte joined by single spaces; an
 * empty array gives an empty string.
 */
package com.tj.cn.commonutils.utils.byteHelper;

public class ByteUtils {
    /**
     * 字节数组转十六进制字符串, e.g. {0x01, (byte) 0xA0} gives "01 A0".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
