package com.tj.cn.commonutils.utils;

/**
 * Static helpers that read big-endian numbers from a byte array at a given offset. Nothing here
 * checks bounds: an offset closer than 4 bytes to the end of the array throws
 * ArrayIndexOutOfBoundsException.
 */
public class HexDumpUtils {
    /**
     * 4字节单精度浮点数 byte数组转float (高位在前)，保留两位小数
     * @param bytes  字节数组
     * @param offset 起始下标
     * @return float
     */
    public static float getFloat(byte[] bytes,int offset){
        // The four bytes are read as IEEE 754 single-precision bits. For example, 3F 80 00 00
        // gives 1.0f and 41 20 00 00 gives 10.0f.
        float value = Float.intBitsToFloat(HexDumpUtils.getInt(bytes,offset));
        // Rounds to two decimals: 12.3456f becomes 1234.56, then round gives 1235, and 1235/100
        // gives 12.35f. Math.round(float) returns an int, so values above about 2.1e7 saturate at
        // Integer.MAX_VALUE/100. NaN becomes 0.
        return (float) Math.round(value*100)/100;

    }
    /**
     * byte数组转32位有符号整数(高位在前)
     * @param bytes 字节数组
     * @param offset 起始下标
     * @return int数值
     */
    public static int getInt(byte[] bytes, int offset){
        // Each byte is sign-extended to int before the shift, so the mask keeps only that byte's 8
        // bits in its slot. Without the masks, a byte such as 0x80 would fill the higher bits with
        // ones. Byte 0 is the most significant: 12 34 56 78 gives 0x12345678.
        return  ((bytes[0+offset] << 24)) & 0xFF000000 |
                ((bytes[1+offset] << 16)) & 0x00FF0000 |
                ((bytes[2+offset] << 8))  & 0x0000FF00 |
                ((bytes[3+offset]))       & 0x000000FF ;
    }
}
