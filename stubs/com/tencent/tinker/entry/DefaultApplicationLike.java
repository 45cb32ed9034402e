/*
 * Stand-in for com.tencent.tinker.entry.DefaultApplicationLike of the Tinker hot-patch loader, which
 * no registry serves: the application delegate that TinkerApplication creates and calls. No patch is
 * ever loaded, so the patch flags and result are accepted and not kept.
 */
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class DefaultApplicationLike {
    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }
}
