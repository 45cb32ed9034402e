/*
 * Edge-table entry for scan-line filling: the edge's top y, its current x crossing and dx. The
 * static comparisons treat x values less than 1 apart as equal and then break ties by dx.
 * compareTo orders by xi alone, with no tolerance.
 */
package com.tj.cn.commonutils.scan;

import android.support.annotation.NonNull;

/**
 * Edge Table
 */
public class ET implements Comparable<ET> {
    /**
     * 边结束的y坐标
     */
    public int ymax;
    /**
     * 当前扫描线与边的交点横坐标
     */
    public double xi;
    /**
     * -1/k,k为边的斜率
     */
    public double dx;

    public static boolean less(ET a, ET b) {
        if (Math.abs(a.xi - b.xi) < 1) {
            return a.dx < b.dx;
        } else {
            return a.xi < b.xi;
        }
    }

    public static boolean greater(ET a, ET b) {
        if (Math.abs(a.xi - b.xi) < 1) {
            return a.dx > b.dx;
        } else {
            return a.xi > b.xi;
        }
    }

    public static boolean equal(ET a, ET b) {
        return (Math.abs(a.xi - b.xi) < 1) && a.dx == b.dx && a.ymax == b.ymax;
    }

    public static boolean notEqual(ET a, ET b) {
        return (Math.abs(a.xi - b.xi) >= 1) || a.dx != b.dx || a.ymax != b.ymax;
    }

    @Override
    public int compareTo(@NonNull ET o) {
        return xi - o.xi < 0 ? -1 : xi - o.xi > 0 ? 1 : 0;
    }
}
