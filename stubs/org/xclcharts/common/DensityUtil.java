/*
 * Stand-in for org.xclcharts.common.DensityUtil of XCL-Charts, which no registry serves:
 * dp to pixels for the screen's density.
 */
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
