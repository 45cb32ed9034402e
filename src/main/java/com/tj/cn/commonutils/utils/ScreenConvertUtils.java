/*
 * Converts pixels to sp using the display's scaled density, which init captures.
 */
package com.tj.cn.commonutils.utils;

import android.content.Context;

public class ScreenConvertUtils {
    /**
     * Stays 1 until init runs, so until then px2sp just rounds the pixel value.
     */
    private static float scaledDensity = 1;

    public static void init(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int px2sp(float px) {
        return (int) (px / scaledDensity + 0.5f);
    }
}
