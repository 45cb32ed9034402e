/*
 * Stand-in for com.tencent.bugly.Bugly of the Bugly crash-report service, which no registry serves.
 * Nothing is sent anywhere: init only keeps the application context for the stand-in Beta.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    private static Context context;

    public static void setIsDevelopmentDevice(Context ctx, boolean isDevelopmentDevice) {
    }

    public static void init(Context ctx, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
