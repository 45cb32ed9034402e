/*
 * Shows short messages through one reused Toast, so a new message replaces the one on screen
 * instead of queueing behind it; init must store a Context first, or every call returns without
 * showing anything.
 */
package com.tj.cn.commonutils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast工具类，可以避免Toast连续显示
 */

public class ToastUtil {

    private static Toast toast;
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    //显示Toast
    public static void showMsg(final String msg) {
        if (mContext == null)
            return;
        if (msg == null || msg.equals(""))
            return;
        // A Toast is made and shown on the main thread: a message from another thread (a network
        // reply) is posted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showMsg(msg);
                }
            });
            return;
        }
        // The first call creates the shared Toast; later calls only change its text.
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    //显示Toast
    public static void showMsg(@StringRes int res) {
        // Looks up the text through BaseContext rather than the stored context, then applies the
        // same null, empty and thread checks.
        String msg = BaseContext.getAppContext().getResources().getString(res);
        showMsg(msg);
    }
}
