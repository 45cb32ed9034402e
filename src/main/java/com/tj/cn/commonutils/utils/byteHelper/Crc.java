package com.tj.cn.commonutils.utils.byteHelper;

public class Crc {
    /**
     * Modbus CRC-16 (init 0xFFFF, polynomial 0xA001). The low byte comes first, as Modbus-RTU
     * sends it, unless highFirst is set: 01 03 00 56 00 01 gives 64 1A.
     */
    public static byte[] getCRC(byte[] data, boolean highFirst) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        byte lo = (byte) crc, hi = (byte) (crc >> 8);
        return highFirst ? new byte[]{hi, lo} : new byte[]{lo, hi};
    }
}
