/*
 * Generates drop points inside a polygon on a regular grid, either staggered (plum) or
 * rectangular, and reports each one through ITellDropPoint. Both entry points shift the polygon so
 * its minimum X and Y become the origin, scale it by STEP into an integer polygon and hand it to
 * ScanManager.scanEdge. The scan callback filters the visited cells and maps the cells it keeps
 * back to the input coordinates.
 */
package com.tj.cn.commonutils.scan;

import android.graphics.Point;

import com.tj.cn.commonutils.track.base.module.Point2D;

public class DropPointManager {

    /**
     * Scale into integer scan units: one unit covers 0.1 of the input, so finer detail is
     * truncated away.
     */
    private static final int STEP = 10;

    public interface ITellDropPoint {
        void notifyDrop(int rowIndex, int colIndex, double x, double y);
    }

    public static void dropProcessPlum(final Point2D[] polygon,
                                       final float horizontal, final float vertical, final ITellDropPoint listener) {
        // A new point, so finding the minimum corner does not move polygon[0]; an empty polygon
        // throws here.
        final Point2D leftBottom = new Point2D(polygon[0].X, polygon[0].Y);
        for (Point2D pt : polygon) {
            if (pt.X < leftBottom.X) {
                leftBottom.X = pt.X;
            }
            if (pt.Y < leftBottom.Y) {
                leftBottom.Y = pt.Y;
            }
        }
        Point[] pts = new Point[polygon.length];
        for (int i = 0; i < polygon.length; i++) {
            Point2D pt = polygon[i];
            pts[i] = new Point();
            // Example: X 12.34 with minimum 10 becomes (int) 23.4 = 23.
            pts[i].x = (int) ((pt.X - leftBottom.X) * STEP);
            pts[i].y = (int) ((pt.Y - leftBottom.Y) * STEP);
        }
        ScanManager.scanEdge(pts, new ScanCallback() {
            @Override
            public void process(int row, int col, int dlta, int type) {
                // 梅花(红绿灯)模式
                if (row % (vertical * STEP * (0.5)) == 0) {
                    // or alternates 0 and 1 between kept rows. With horizontal 3, rows where or is
                    // 0 keep cols 15 and 45, and rows where or is 1 keep cols 0 and 30, which
                    // gives the staggered pattern.
                    int or = (int) (row / (vertical * STEP * (0.5)) % 2);
                    if ((col - horizontal * STEP * (0.5f) * (1 - or)) % (horizontal * STEP) == 0) {
                        if (listener != null) {
                            // Row maps back to X and col maps back to Y. The indices use only the
                            // whole-number part of each spacing, taken as at least 1.
                            listener.notifyDrop(row / (Math.max(1, (int) vertical) * STEP),
                                                dlta / (Math.max(1, (int) horizontal) * STEP),
                                                row * 1.f / STEP + leftBottom.X,
                                                leftBottom.Y + col * 1.f / STEP);
                        }
                    }
                }
            }
        });
    }

    public static void dropProcessRect(final Point2D[] polygon,
                                       final float horizontal, final float vertical, final ITellDropPoint listener) {
        final Point2D leftBottom = new Point2D(polygon[0].X, polygon[0].Y);
        for (Point2D pt : polygon) {
            if (pt.X < leftBottom.X) {
                leftBottom.X = pt.X;
            }
            if (pt.Y < leftBottom.Y) {
                leftBottom.Y = pt.Y;
            }
        }
        Point[] pts = new Point[polygon.length];
        for (int i = 0; i < polygon.length; i++) {
            Point2D pt = polygon[i];
            pts[i] = new Point();
            pts[i].x = (int) ((pt.X - leftBottom.X) * STEP);
            pts[i].y = (int) ((pt.Y - leftBottom.Y) * STEP);
        }
        ScanManager.scanEdge(pts, new ScanCallback() {

            @Override
            public void process(int row, int col, int dlta, int type) {
                // Only interior cells (type 1) on whole multiples of each spacing pass. Needs
                // vertical and horizontal of at least 1, since a smaller spacing truncates to 0
                // and this int modulo then divides by zero.
                if (row % ((int) vertical * STEP) == 0
                        && col % ((int) horizontal * STEP) == 0 && type == 1) {
                    if (listener != null) {
                        listener.notifyDrop(row / (((int) vertical) * STEP),
                                            dlta / (((int) horizontal) * STEP),
                                            row * 1.f / STEP + leftBottom.X,
                                            leftBottom.Y + col * 1.f / STEP);
                    }
                }
            }
        });
    }

}
