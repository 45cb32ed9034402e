package com.tj.cn.commonutils.track.base.tools;

import com.tj.cn.commonutils.track.base.module.Point2D;

public class MathTool {
    /**
     * 象限角: direction of p1->p2 from the +X axis, counterclockwise, in radians [0, 2π).
     */
    public static double GetQuadrantAngle(Point2D p1, Point2D p2) {
        double angle = Math.atan2(p2.getY() - p1.getY(), p2.getX() - p1.getX());
        return angle < 0 ? angle + 2 * Math.PI : angle;
    }

    /**
     * 夹角: angle in radians [0, π] between the directions pre->mid and mid->next.
     */
    public static double GetIncludedAngel(Point2D pre, Point2D mid, Point2D next) {
        double x1 = mid.getX() - pre.getX(), y1 = mid.getY() - pre.getY();
        double x2 = next.getX() - mid.getX(), y2 = next.getY() - mid.getY();
        double cos = (x1 * x2 + y1 * y2) / (Math.sqrt(x1 * x1 + y1 * y1) * Math.sqrt(x2 * x2 + y2 * y2));
        return Math.acos(Math.max(-1, Math.min(1, cos)));
    }
}
