/*
 * Smooths a stream of points with a three-point window; after the first two calls each returned
 * point lags the input by one.
 */
package com.tj.cn.baseframework.bus.track;

import com.tj.cn.commonutils.track.base.module.Point2D;

public class TrackFilter {
    private static final String TAG = "TrackFilter";
    private Point2D[] values = null;
    private boolean isFull = false;
    private int number = 0;

    public TrackFilter() {
        values = new Point2D[3];
        isFull = false;
        number = 0;
    }

    public Point2D addFilter(Point2D p) {
        // Once full, number stays at 2, so each later point overwrites values[2].
        values[number] = p;
        if (number == 2) {
            isFull = true;
        } else {
            isFull = false;
            number++;
        }
        // Example: inputs (0,0), (1,5), (2,0) give avg (1,0); the middle point is 5 away, above
        // 0.1, so (1,0) is returned and the window shifts to keep the last two points.
        if (isFull) {
            double avg_x = (values[0].X + values[2].X) / 2.0;
            double avg_y = (values[0].Y + values[2].Y) / 2.0;
            Point2D mean = new Point2D(avg_x, avg_y);
            double dis = Math.sqrt(Math.pow((avg_x - values[1].X), 2) + Math.pow((avg_y - values[1].Y), 2));
            if (dis > 0.1) {
                values[1] = mean;
            }
            values[0] = values[1];
            values[1] = values[2];
            p = values[0];
        }
        return p;
    }
}
