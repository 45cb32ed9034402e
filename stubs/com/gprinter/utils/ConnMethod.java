/*
 * Stand-in for com.gprinter.utils.ConnMethod of the printer maker's SDK, which no registry serves.
 * How a printer is connected; the app uses the serial port only.
 */
package com.gprinter.utils;

public enum ConnMethod {
    SERIALPORT
}
