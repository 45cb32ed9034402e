/*
 * Stand-in for com.gprinter.utils.Command of the printer maker's SDK, which no registry serves.
 * The printer command languages.
 */
package com.gprinter.utils;

public enum Command {
    ESC, CPCL, TSC, ZPL
}
