/*
 * A single shared instance becomes the default uncaught exception handler once init runs. init can
 * be called again to change the restart settings without losing the handler it replaced.
 */
package com.tj.cn.commonutils.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Takes uncaught exceptions: logs them and, when restart is set, starts restartActivity again a
 * second later and ends the process; otherwise hands them to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private boolean restart;
    private Class<?> restartActivity;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context, boolean restart, Class<?> restartActivity) {
        // The application context is kept when there is one, so the handler does not keep an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.restart = restart;
        this.restartActivity = restartActivity;
        // Without this check, a second init would store this handler as its own previous one and
        // pass exceptions back to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaughtException", ex);
        if (!restart || restartActivity == null) {
            // With no previous handler, the exception is only logged.
            if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
            return;
        }
        Intent intent = new Intent(context, restartActivity);
        // Starting an activity from a non-Activity context needs NEW_TASK, and CLEAR_TASK drops
        // whatever remains of the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pending);
        // Killing the process here lets the alarm start the activity in a fresh process a second
        // later.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
