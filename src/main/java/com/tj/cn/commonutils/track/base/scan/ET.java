package com.tj.cn.commonutils.track.base.scan;

import android.support.annotation.NonNull;

/**
 * Edge-table entry for scanline polygon filling.
 */
public class ET implements Comparable<ET> {
    public double xi;	// 边的当前扫描线交点的x坐标
    public double dx;	// 相邻两条扫描线交点间的x坐标的增量
    public int ymax;	// 该边上最大的y坐标

    public static boolean less(ET a, ET b) {
        // Values of xi closer than 1 are treated as equal, and then the slope dx decides the
        // order.
        return (Math.abs(a.xi - b.xi) < 1) ? a.dx < b.dx : a.xi < b.xi;
    }

    public static boolean greater(ET a, ET b) {
        return (Math.abs(a.xi - b.xi) < 1) ? a.dx > b.dx : a.xi > b.xi;
    }

    public static boolean equal(ET a, ET b) {
        return Math.abs(a.xi - b.xi) < 1 && ((a.dx == b.dx) && (a.ymax == b.ymax));
    }

    public static boolean notEqual(ET a, ET b) {
        // A gap of 1 or more counts as notEqual, so this is always the negation of equal.
        return Math.abs(a.xi - b.xi) >= 1 || ((a.dx != b.dx) || (a.ymax != b.ymax));
    }

    /**
     * Compares only xi, with no tolerance. Unlike less and equal, it ignores dx and ymax.
     */
    public int compareTo(@NonNull ET o) {
        if ((xi - o.xi) < 0) return -1;
        if ((xi - o.xi) > 0) return 1;
        return 0;
    }
}
