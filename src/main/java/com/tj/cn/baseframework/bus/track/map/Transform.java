/*
 * Converts between world coordinates and pixels of a Map, using its left-top corner as the origin.
 * Pixel y grows downward while world Y grows upward, which is why y is flipped.
 */
package com.tj.cn.baseframework.bus.track.map;

import android.graphics.PointF;

import com.tj.cn.commonutils.track.base.module.Point2D;

public class Transform {

    public static PointF WorldtoMap(Point2D p, Map map) {
        PointF result = new PointF();

        // Example: with left-top (1000, 2000) and pixel size 0.5, the world point (1010, 1990)
        // maps to pixel (20, 20).
        result.x = (float) ((p.getX() - map.getLeftTop().getX()) / map.getPixelSize());

        result.y = (float) ((map.getLeftTop().getY() - p.getY()) / map.getPixelSize());


        return result;
    }

    public static PointF WorldtoMap(double _x, double _y, Map map) {
        PointF result = new PointF();

        result.x = (float) ((_x - map.getLeftTop().getX()) / map.getPixelSize());

        result.y = (float) ((map.getLeftTop().getY() - _y) / map.getPixelSize());

        return result;
    }

    public static Point2D MapToWorld(PointF p, Map map) {

        return new Point2D(p.x * map.getPixelWidth() + map.getLeftTop().getX(), -p.y * map.getPixelHeight() + map.getLeftTop().getY());
    }

}
