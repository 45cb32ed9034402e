/*
 * Stand-in for com.tencent.bugly.crashreport.CrashReport of the Bugly crash-report service, which no
 * registry serves. There is no report server, so nothing is kept or uploaded.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void setUserId(String userId) {
        Log.d("CrashReport", "user " + userId);
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean isUploadProcess) {
        }
    }
}
