/*
 * Stand-in for com.gprinter.utils.GpUtils of the printer maker's SDK, which no registry serves.
 */
package com.gprinter.utils;

import android.graphics.Bitmap;

public class GpUtils {
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
