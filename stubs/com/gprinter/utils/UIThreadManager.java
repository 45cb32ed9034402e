/*
 * Stand-in for com.gprinter.utils.UIThreadManager of the printer maker's SDK, which no registry
 * serves. Runs a task on the main thread.
 */
package com.gprinter.utils;

import android.os.Handler;
import android.os.Looper;

public class UIThreadManager {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void onUIThread(Runnable runnable) {
        handler.post(runnable);
    }
}
