/*
 * Wraps scanEdge to collect each visited point as Point(row, col), so coordinates keep the
 * polygon's x and y; the offset and the outline/inner type are dropped.
 */
package com.tj.cn.commonutils.track.base.scan;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ScanManager {
    /**
     * 栅格化: every whole-number point of the polygon, outline included.
     */
    public static List<Point> scanRaster(Point[] polygon) {
        final List<Point> rasters = new ArrayList<>();
        com.tj.cn.commonutils.scan.ScanManager.scanEdge(polygon, new com.tj.cn.commonutils.scan.ScanCallback() {
            @Override
            public void process(int row, int col, int dlta, int type) {
                rasters.add(new Point(row, col));
            }
        });
        return rasters;
    }
}
