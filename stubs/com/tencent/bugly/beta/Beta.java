/*
 * Stand-in for com.tencent.bugly.beta.Beta of the Bugly upgrade and hot-patch service, which no
 * registry serves. Nothing is fetched: there is no upgrade server, so every check answers "no upgrade".
 */
package com.tencent.bugly.beta;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class Beta {
    public static BetaPatchListener betaPatchListener;
    public static String strNotificationDownloading = "Downloading";

    public static void installTinker(DefaultApplicationLike applicationLike) {
    }

    /** A manual or non-silent check tells the user there is no newer version. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Log.i("Beta", "checkUpgrade: no upgrade");
        Context context = Bugly.getContext();
        if ((isManual || !isSilence) && context != null) {
            Toast.makeText(context, "No upgrade available", Toast.LENGTH_SHORT).show();
        }
    }
}
