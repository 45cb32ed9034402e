/*
 * Rasterises a polygon by scan lines. scanEdge builds an edge table keyed by each edge's lower row
 * and sets aside edges that lie on one row. It then walks the rows with an active list of edges
 * whose column steps by a fixed amount per row, merges each row's spans and passes every whole
 * column inside to the callback. For the square (0,0),(0,2),(2,2),(2,0), where the side edges pair
 * as the span 0 to 2, only (1,1) comes out as type 1; the other eight points are type 0.
 */
package com.tj.cn.commonutils.scan;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 扫描线填充: visits every whole-number point of a polygon, row by row (the points' x), columns
 * (the points' y) ascending. Points on the outline are type 0, inner points type 1.
 */
public class ScanManager {
    /**
     * This tolerance lets a stepped column reached as 1.9999999 still count as column 2 and as a
     * span end.
     */
    private static final double E = 1e-6;

    public static void scanEdge(Point[] polygon, ScanCallback callback) {
        int minRow = Integer.MAX_VALUE, maxRow = Integer.MIN_VALUE;
        for (Point p : polygon) {
            minRow = Math.min(minRow, p.x);
            maxRow = Math.max(maxRow, p.x);
        }
        // 边表: each edge under its lower row; edges along a row are only outline
        List<List<ET>> table = new ArrayList<>();
        // An empty polygon leaves minRow above maxRow, so neither row loop runs and no point is
        // reported.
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
            // The values stored are the upper end's row, the lower end's column and the column
            // change per row; e.g. from (0,0) to (4,2) the column grows by 0.5 each row.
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
            List<double[]> spans = new ArrayList<>();
            for (Iterator<ET> it = active.iterator(); it.hasNext(); ) {
                ET et = it.next();
                // An edge ending on this row still reports its end column as a zero-width span. On
                // the last row, ending edges stay active so that they pair and close the final
                // span.
                if (et.ymax == row && row != maxRow) {
                    spans.add(new double[]{et.xi, et.xi});
                    it.remove();
                }
            }
            active.addAll(table.get(row - minRow));
            Collections.sort(active);
            for (int i = 0; i + 1 < active.size(); i += 2) {
                spans.add(new double[]{active.get(i).xi, active.get(i + 1).xi});
            }
            for (Point[] f : flats) {
                if (f[0].x == row) spans.add(new double[]{Math.min(f[0].y, f[1].y), Math.max(f[0].y, f[1].y)});
            }
            Collections.sort(spans, new Comparator<double[]>() {
                @Override
                public int compare(double[] p, double[] q) {
                    return Double.compare(p[0], q[0]);
                }
            });
            for (int i = 0; i < spans.size(); i++) {
                double left = spans.get(i)[0], right = spans.get(i)[1];
                while (i + 1 < spans.size() && spans.get(i + 1)[0] <= right + E) {
                    right = Math.max(right, spans.get(++i)[1]);
                }
                // Subtracting E before ceil keeps a left end of 2.0000004 at column 2 instead of
                // moving it to 3.
                int start = (int) Math.ceil(left - E);
                for (int col = start; col <= right + E; col++) {
                    boolean edge = onEnd(spans, col) || onFlat(flats, row, col);
                    // The third argument is the column's offset from the first column of the
                    // merged span; type 0 marks a column on a span end or a flat edge.
                    callback.process(row, col, col - start, edge ? 0 : 1);
                }
            }
            for (ET et : active) {
                et.xi += et.dx;
            }
        }
    }

    private static boolean onEnd(List<double[]> spans, int col) {
        for (double[] s : spans) {
            if (Math.abs(col - s[0]) < E || Math.abs(col - s[1]) < E) return true;
        }
        return false;
    }

    private static boolean onFlat(List<Point[]> flats, int row, int col) {
        for (Point[] f : flats) {
            if (f[0].x == row && col >= Math.min(f[0].y, f[1].y) && col <= Math.max(f[0].y, f[1].y)) return true;
        }
        return false;
    }
}
