package com.tj.cn.commonutils.scan;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 扫描线填充: visits every whole-number point of a polygon, row by row (the points' x), columns
 * (the points' y) ascending. Points on the outline are type 0, inner points type 1.
 */
public class ScanManager {
    private static final double E = 1e-6;

    public static void scanEdge(Point[] polygon, ScanCallback callback) {
        int minRow = Integer.MAX_VALUE, maxRow = Integer.MIN_VALUE;
        for (Point p : polygon) {
            minRow = Math.min(minRow, p.x);
            maxRow = Math.max(maxRow, p.x);
        }
        // 边表: each edge under its lower row; edges along a row are only outline
        List<List<ET>> table = new ArrayList<>();
        for (int row = minRow; row <= maxRow; row++) {
            table.add(new ArrayList<ET>());
        }
        List<Point[]> flats = new ArrayList<>();
        for (int i = 0; i < polygon.length; i++) {
            Point a = polygon[i], b = polygon[(i + 1) % polygon.length];
            if (a.x == b.x) {
                flats.add(new Point[]{a, b});
                continue;
            }
            Point lo = a.x < b.x ? a : b, hi = a.x < b.x ? b : a;
            ET et = new ET();
            et.ymax = hi.x;
            et.xi = lo.y;
            et.dx = (hi.y - lo.y) / (double) (hi.x - lo.x);
            table.get(lo.x - minRow).add(et);
        }
        // 活性边表: an edge covers the rows from its lower end up to, not with, ymax; only the
        // last row keeps the edges that end on it
        List<ET> active = new ArrayList<>();
        for (int row = minRow; row <= maxRow; row++) {
            for (Iterator<ET> it = active.iterator(); it.hasNext(); ) {
                if (it.next().ymax == row && row != maxRow) it.remove();
            }
            active.addAll(table.get(row - minRow));
            Collections.sort(active);
            for (int i = 0; i + 1 < active.size(); i += 2) {
                double left = active.get(i).xi, right = active.get(i + 1).xi;
                int start = (int) Math.ceil(left - E);
                for (int col = start; col <= right + E; col++) {
                    boolean edge = Math.abs(col - left) < E || Math.abs(col - right) < E || onFlat(flats, row, col);
                    callback.process(row, col, col - start, edge ? 0 : 1);
                }
            }
            for (ET et : active) {
                et.xi += et.dx;
            }
        }
    }

    private static boolean onFlat(List<Point[]> flats, int row, int col) {
        for (Point[] f : flats) {
            if (f[0].x == row && col >= Math.min(f[0].y, f[1].y) && col <= Math.max(f[0].y, f[1].y)) return true;
        }
        return false;
    }
}
