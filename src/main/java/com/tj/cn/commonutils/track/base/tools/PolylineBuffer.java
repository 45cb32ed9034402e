/*
 * Builds a closed buffer outline around a polyline. One side is offset by l, then a reversed copy
 * is offset by r with the same routine, and the two runs are joined and closed by repeating the
 * first point. Each side gets perpendicular points at both ends, a 30° arc at each convex vertex
 * and a single point at each concave one.
 */
package com.tj.cn.commonutils.track.base.tools;

import com.tj.cn.commonutils.track.base.module.Point2D;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 对目标线建立缓冲区，生成缓冲区边界点集 **
 *
 */
public class PolylineBuffer {
    /**
     * 创建直线缓冲区，并将缓冲区边界点组织成闭塞多边形边界点
     *
     * @param coords
     *            直线坐标点集合
     * @param l
     *            左边缓冲区
     * @param r
     *            右边缓冲区
     * @return 缓冲区边界闭塞多边形边界点
     */
    public static ArrayList<Point2D>
    GetBufferEdgeCoords(ArrayList<Point2D> coords, double l, double r) {

        // 求线的左侧边线点集
        ArrayList<Point2D> leftBufferCoords = GetLeftBufferEdgeCoords(coords, l);

        // 将直线坐标集反转，计算线的另外一侧边线点集
        ArrayList<Point2D> reversedCoords = new ArrayList<Point2D>(coords);
        // Reversing a copy leaves the caller's list untouched, and walking the points backwards
        // makes the one-side routine produce the opposite side.
        Collections.reverse(reversedCoords);
        ArrayList<Point2D> rightBufferCoords = GetLeftBufferEdgeCoords(reversedCoords, r);

        // 将两组边线点集连接起来并将第一个点与最后一个点坐标相同，形成闭塞多边形
        leftBufferCoords.addAll(rightBufferCoords);
        // Appends the same Point2D object that starts the list, which closes the ring; with empty
        // input, get(0) throws because both sides are empty.
        leftBufferCoords.add(leftBufferCoords.get(0));
        return leftBufferCoords;
    }

    /**
     * 求线的某侧缓冲区边界点
     *
     * @param coords
     *            直线偏移点的坐标数组
     * @param radius
     *            缓冲区半径
     * @return 缓冲区边界点坐标点集
     */
    private static ArrayList<Point2D> GetLeftBufferEdgeCoords(
            ArrayList<Point2D> coords, double radius) {
        double alpha;
        double x1;
        double y1;
        ArrayList<Point2D> strCoords = new ArrayList<Point2D>();
        // Empty input gives no points, and a single point gives a full circle polygon from
        // PointBuffer instead of a one-sided offset.
        if (coords.size() < 1) {
            return strCoords;
        } else if (coords.size() < 2) {
            strCoords = PointBuffer.GetBufferEdgeCoords(coords.get(0), radius);
            return strCoords;
        }

        // 求第一个缓冲区边界点坐标并添加到边界点集内
        alpha = MathTool.GetQuadrantAngle(coords.get(0), coords.get(1));
        // Offsets the start point by radius along (sin alpha, -cos alpha), which is perpendicular
        // to the direction (cos alpha, sin alpha).
        x1 = coords.get(0).getX() + Math.sin(alpha) * radius;
        y1 = coords.get(0).getY() - Math.cos(alpha) * radius;
        strCoords.add(new Point2D(x1, y1));

        Point2D curpt;
        for (int i = 1; i < coords.size() - 1; i++) {
            // 求当前点的象限角
            curpt = coords.get(i);
            alpha = MathTool.GetQuadrantAngle(curpt, coords.get(i + 1));
            double delta = MathTool.GetIncludedAngel(coords.get(i - 1), curpt,
                    coords.get(i + 1));
            double l = GetVectorProduct(coords.get(i - 1), curpt,
                    coords.get(i + 1));
            // 若l>0,则为凸线段，若l<0,则为凹线段，若l=0则为平线段
            if (l > 0) {
                // 求凸线段外接圆的起始弧度
                double startRadian = (3 * Math.PI) / 2 + alpha - delta;
                // Both arc bounds are built on alpha+3π/2, the same perpendicular used for the end
                // points, so the arc spans delta radians and ends at that perpendicular.
                double endRadian = alpha + (3 * Math.PI) / 2;

                // 形成凸线段缓冲圆点坐标并添加到边界点集内
                strCoords.addAll(GetBufferCoordsByRadian(curpt, startRadian,
                        endRadian, radius));
            } else if (l < 0) {
                // 求凹线段缓冲区边界点坐标并添加到边界点集内
                double beta = alpha - ((Math.PI - delta) / 2);
                // A concave corner gets this single point instead of an arc; collinear vertices,
                // where l is 0, add nothing.
                double x = curpt.getX() + Math.cos(beta) * radius;
                double y = curpt.getY() + Math.sin(beta) * radius;
                strCoords.add(new Point2D(x, y));
            }
        }

        // 求最后一个缓冲区边界点坐标并添加到边界点集内
        alpha = MathTool.GetQuadrantAngle(coords.get(coords.size() - 2),
                coords.get(coords.size() - 1));
        x1 = coords.get(coords.size() - 1).getX() + Math.sin(alpha) * radius;
        y1 = coords.get(coords.size() - 1).getY() - Math.cos(alpha) * radius;
        strCoords.add(new Point2D(x1, y1));

        return strCoords;
    }

    /**
     * 获取以center为中心开始与结束弧度内的圆弧点坐标，相邻两点间隔30°
     *
     * @param center
     *            圆弧的圆心坐标
     * @param startRadian
     *            圆弧的开始弧度
     * @param endRadian
     *            圆弧的结束弧度
     * @param radius
     *            圆弧的半径
     * @return 圆弧点坐标集合
     */
    private static ArrayList<Point2D> GetBufferCoordsByRadian(Point2D center,
                                                              double startRadian, double endRadian, double radius) {
        // Uses a fixed 30° step whatever the radius; for example, an arc from 0 to π/2 yields
        // points at 0°, 30°, 60° and 90°, four in all.
        double gamma = (2 * Math.PI) / 12; // 每次转动弧度30°
        ArrayList<Point2D> strCoords = new ArrayList<Point2D>();
        // The 1e-15 slack keeps an end angle that rounding pushes slightly past endRadian; a start
        // past the end yields no points.
        for (double phi = startRadian; phi <= endRadian + 1e-15; phi += gamma) {
            double x = center.getX() + Math.cos(phi) * radius;
            double y = center.getY() + Math.sin(phi) * radius;
            strCoords.add(new Point2D(x, y));
        }
        return strCoords;
    }

    /**
     * 求中间点缓冲区边界点与前后两点所形成子线段走向
     *
     * @param preCoord
     *            前点坐标
     * @param midCoord
     *            中间点坐标
     * @param nextCoord
     *            后点坐标
     * @return GetVectorProduct は 0 の場合, 両線分は直線上にある。0 より大きいは外側、0 より小さいは内側
     */
    private static double GetVectorProduct(Point2D preCoord, Point2D midCoord, Point2D nextCoord) {
        // 2D cross product of (mid−pre) and (next−mid); for example, (0,0), (1,0), (1,1) gives
        // 1·1−0·0 = 1, a counterclockwise turn.
        return (midCoord.getX() - preCoord.getX()) * (nextCoord.getY() - midCoord.getY()) - (nextCoord.getX() - midCoord.getX()) * (midCoord.getY() - preCoord.getY());
    }
}
