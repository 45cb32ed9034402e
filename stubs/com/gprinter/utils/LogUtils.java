/*
 * Stand-in for com.gprinter.utils.LogUtils of the printer maker's SDK, which no registry serves.
 */
package com.gprinter.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("gprinter", msg);
    }
}
