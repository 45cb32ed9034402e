/*
 * Stand-in for com.gprinter.utils.PrinterState of the printer maker's SDK, which no registry serves.
 */
package com.gprinter.utils;

public class PrinterState {
    /**
     * The status byte of a status reply (its first byte), or -1 for no reply.
     */
    public static int resolveData(byte[] data, Command command) {
        return data == null || data.length == 0 ? -1 : data[0] & 0xFF;
    }
}
