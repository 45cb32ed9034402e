/*
 * Stand-in for com.gprinter.utils.SDKUtils of the printer maker's SDK, which no registry serves.
 * Byte helpers for the ports.
 */
package com.gprinter.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class SDKUtils {
    /**
     * The data cut into pieces of at most size bytes.
     */
    public static List<byte[]> getListByteArray(byte[] data, int size) {
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; i < data.length; i += size) {
            list.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        return list;
    }

    public static byte[] convertVectorByteToBytes(Vector<Byte> data) {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        return bytes;
    }

    public static byte[] subBytes(byte[] data, int start, int length) {
        return Arrays.copyOfRange(data, start, start + length);
    }
}
