/*
 * Plane-geometry helpers over Point2D, PointCpb and RectF. They compute signed and full-circle
 * angles between vectors, points placed beyond a line's end point, distances, and triangle areas
 * that drive a point-in-quadrilateral test. Other helpers give a bounding box, a heading tolerance
 * check, and thousands-plus-remainder text for a distance. distance feeds extensionLinePoint and
 * triangleArea feeds pInQuadrangle; nothing else is shared and there is no state.
 */
package com.tj.cn.commonutils.utils.mathHelper;

import android.graphics.RectF;

import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.track.base.module.PointCpb;

public class HelpFunction {
    /**
     * 计算两个向量之间转过的角度
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return 加为正，减为负
     */
    public static double VectorAngle(double x1, double y1, double x2, double y2) {
        // v_a is the cross product and v_b the dot product; atan2 of the pair gives a signed angle
        // from -180 to 180 degrees, e.g. (1,0) to (0,1) gives cross 1, dot 0, so 90.
        double v_a = x1 * y2 - x2 * y1;
        double v_b = x1 * x2 + y1 * y2;
        double angle = Math.atan2(v_a, v_b);
        return Math.toDegrees(angle);
    }

    /**
     * 计算两个向量之间的夹角（0-360度）
     *
     * @param arrow1 第一个向量
     * @param arrow2 第二个向量
     * @return 两向量之间的夹角 0-360度
     */
    public static double VectorRotateAngle(PointCpb arrow1, PointCpb arrow2) {
        double x1 = arrow1.x;
        double y1 = arrow1.y;
        double x2 = arrow2.x;
        double y2 = arrow2.y;
        double dot = x1 * x2 + y1 * y2;
        double a = Math.sqrt(Math.pow(x1, 2) + Math.pow(y1, 2));
        double b = Math.sqrt(Math.pow(x2, 2) + Math.pow(y2, 2));
        double theta = Math.acos(dot / (a * b));
        double degree = Math.toDegrees(theta); //0到180度
        // acos yields 0 to 180 only, so a negative cross product mirrors it: (1,0) to (0,-1) gives
        // acos(0) = 90, cross -1, so 270.
        if (x1 * y2 - x2 * y1 < 0) {
            degree = 360 - degree;
        }
        return degree;
    }

    /**
     * 按给定距离延长线段
     *
     * @param spt    线段的起始点
     * @param ept    线段的结束点
     * @param sptdis 线段延长的距离
     * @return 延长后的端点，线段长度为0时返回null
     */
    public static Point2D extensionLinePoint(Point2D spt, Point2D ept, float sptdis) {
        double len = distance(spt, ept);
        Point2D result = null;
        // A zero length would be a divisor below, so coincident points return null.
        if (len == 0) {
            result = null;
        } else {
            result = new Point2D();
            // The unit direction from spt to ept, scaled by sptdis, is added to ept, placing the
            // point sptdis beyond ept: (0,0) to (3,4), length 5, sptdis 10 gives (9,12).
            result.X = sptdis * (ept.X - spt.X) / len + ept.X;
            result.Y = sptdis * (ept.Y - spt.Y) / len + ept.Y;
        }

        return result;
    }

    /**
     * 将里程转化成###+####格式
     *
     * @param mile
     * @return
     */
    public static String todkmile(double mile) {
        // The cast binds before the division, so the fraction is dropped first: 12345.678 gives 12
        // thousands and remainder 345.678.
        int transmile = (int) mile / 1000;
        double remainer = mile - transmile * 1000;
        // The remainder is printed with two decimals, then trailing zeros and a dangling point are
        // stripped: "12+345.68" stays, "12+300.00" becomes "12+300", and "12+0.00" becomes "12+0".
        String smile = String.format("%d+%.2f", transmile, remainer).replaceAll("0+?$", "").replaceAll("[.]$", "");
        return smile;
    }

    /**
     * 计算给定两点线段上延长线的一点
     *
     * @param startPt 线段的起始点
     * @param endPt   直线的结束点
     * @param tlen    需要求的点到结束点的距离
     * @return 所求的点，两点重合时返回null
     */
    public static Point2D getInLinePt(Point2D startPt, Point2D endPt, float tlen) {
        double k = endPt.X - startPt.X;
        double l = endPt.Y - startPt.Y;
        double w = Math.sqrt(k * k + l * l);
        Point2D result = null;
        if (w == 0)
            result = null;
        else {
            result = new Point2D();
            // Same computation as extensionLinePoint, with the segment length worked out inline.
            result.X = tlen * (endPt.X - startPt.X) / w + endPt.X;
            result.Y = tlen * (endPt.Y - startPt.Y) / w + endPt.Y;
        }

        return result;

    }

    /**
     * 判断两个角度是否相同，误差为100度
     *
     * @param A
     * @param B
     * @return
     */
    public static int getDirction(double A, double B) {
        // Builds a window 50 degrees either side of A, wrapped into 0 to 360; B is compared
        // against it as a heading in the same range.
        float maxa = (float) ((A + 50) % 360);
        float mina = (float) ((A - 50 + 360) % 360);
        byte sameDirection;
        // If the window does not cross 0/360, B must lie strictly between the bounds; otherwise,
        // e.g. A = 20 giving maxa 70 and mina 330, B matches above 330 or below 70.
        if (maxa > mina) {
            if (B < maxa && B > mina) {
                sameDirection = 1;
            } else {
                sameDirection = 0;
            }
        } else {
            if (B < 360 && B > mina || B >= 0 && B < maxa) {
                sameDirection = 1;
            } else {
                sameDirection = 0;
            }
        }

        // Returns 1 for the same direction and 0 otherwise.
        return sameDirection;
    }

    /**
     * 获取两点之间的距离
     *
     * @param P1 点1
     * @param P2 点2
     * @return 点P1和点P2之间的距离
     */
    public static double distance(Point2D P1, Point2D P2) {
        return Math.sqrt((P2.X - P1.X) * (P2.X - P1.X) + (P2.Y - P1.Y) * (P2.Y - P1.Y));
    }

    /**
     * 计算三个点构成的三角形面积
     *
     * @param a 点a
     * @param b 点b
     * @param c 点c
     * @return 三角形面积
     */
    private static double triangleArea(Point2D a, Point2D b, Point2D c) {
        // Shoelace formula, half the absolute cross sum: (0,0), (4,0), (0,3) gives |12| / 2 = 6.
        double s = Math.abs((a.X * b.Y + b.X * c.Y + c.X * a.Y - b.X * a.Y - c.X * b.Y - a.X * c.Y) / 2);
        return s;
    }

    /**
     * 判断P点是不是在四边形ABCD内部
     *
     * @param a 四边形的端点a
     * @param b 四边形的端点b
     * @param c 四边形的端点c
     * @param d 四边形的端点d
     * @param p 给定点p
     * @return 返回p是否在四边形的内部
     */
    public static boolean pInQuadrangle(Point2D a, Point2D b, Point2D c, Point2D d, Point2D p) {
        // When p is inside or on the edge, the four triangles to p tile the quadrilateral and
        // their areas add up to it; an outside point makes the sum larger.
        double dTriangle = triangleArea(a, b, p) + triangleArea(b, c, p) + triangleArea(c, d, p) + triangleArea(d, a, p);
        // Splitting along diagonal a-c gives the true area for a convex quadrilateral whose
        // vertices are listed in order.
        double dQuadrangle = triangleArea(a, b, c) + triangleArea(c, d, a);
        // The 1e-6 tolerance absorbs rounding: for a unit square with p at the center, four areas
        // of 0.25 sum to 1, equal to 0.5 + 0.5, so the result is true.
        return dTriangle - dQuadrangle < 1e-6;
    }

    /**
     * 求点集构成的矩形
     */
    public static RectF boundingRect(Point2D[] pointPairs) {
        // At least one point is required; the first point seeds a zero-size rectangle that the
        // loop widens.
        Point2D pt = pointPairs[0];
        RectF ret = new RectF((float) pt.X, (float) pt.Y, (float) pt.X, (float) pt.Y);
        for (int i = 1; i < pointPairs.length; i++) {
            float x = (float) pointPairs[i].X;
            float y = (float) pointPairs[i].Y;
            if (ret.left > x) {
                ret.left = x;
            }
            if (ret.right < x) {
                ret.right = x;
            }
            // top takes the largest y and bottom the smallest, so top >= bottom, the reverse of
            // the usual RectF layout where top is the smaller y.
            if (ret.top < y) {
                ret.top = y;
            }
            if (ret.bottom > y) {
                ret.bottom = y;
            }
        }
        return ret;
    }
}
