/*
 * Builds the outline of a buffer around a polyline as a closed ring of points. One side is traced
 * by GetLeftBufferEdgeCoords. The other side is traced by running the same routine on a reversed
 * copy with the second radius. The two point lists are joined and the first point is repeated at
 * the end. At each interior vertex, the turn direction from GetVectorProduct decides between
 * adding an arc of points and adding a single offset point.
 */
package com.tj.cn.commonutils.utils.geo;

import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.track.base.tools.MathTool;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 线缓冲，
 */
public class PolylineBuffer {
    /**
     * 缓冲区边界几何点串拟合
     * 左右半径需 >0
     *
     * @param coords      坐标系的点集合
     */
    public static ArrayList<Point2D> GetBufferEdgeCoords(ArrayList<Point2D> coords, double leftRadius, double rightRadius) {
        // An empty coords list leaves both halves empty, so get(0) below throws
        // IndexOutOfBoundsException.
        ArrayList<Point2D> leftBufferCoords = GetLeftBufferEdgeCoords(coords, leftRadius);
        // The right side is built as the left side of a reversed copy; the caller's list is kept.
        ArrayList<Point2D> reversedCoords = new ArrayList<Point2D>(coords);
        Collections.reverse(reversedCoords);
        ArrayList<Point2D> rightBufferCoords = GetLeftBufferEdgeCoords(reversedCoords, rightRadius);
        leftBufferCoords.addAll(rightBufferCoords);
        // Repeating the first point closes the ring. Example: two points give 2 + 2 + 1 = 5 points
        // (a rectangle), and one point gives two 12-point circles plus the closing point, 25 in
        // all.
        leftBufferCoords.add(leftBufferCoords.get(0));
        return leftBufferCoords;
    }

    private static ArrayList<Point2D> GetLeftBufferEdgeCoords(ArrayList<Point2D> coords, double radius) {
        ArrayList<Point2D> strCoords = new ArrayList<Point2D>();
        //添加起始端缓冲点
        if (coords.size() >= 1) {
            //只有一个点的缓冲
            if (coords.size() < 2) {
                // A lone point becomes a full circle of PointBuffer.N points instead of a side
                // offset.
                strCoords = PointBuffer.GetBufferEdgeCoords(coords.get(0), radius);
            } else {
                //方向角
                double alpha = MathTool.GetQuadrantAngle(coords.get(0), coords.get(1));
                // The start point is moved by radius along (sin α, −cos α), which is perpendicular
                // to the direction (cos α, sin α).
                double x1 = coords.get(0).getX() + Math.sin(alpha) * radius;
                double y1 = coords.get(0).getY() - Math.cos(alpha) * radius;
                strCoords.add(new Point2D(x1, y1));
                for (int i = 1; i < coords.size() - 1; i++) {
                    Point2D curpt = coords.get(i);
                    alpha = MathTool.GetQuadrantAngle(curpt, coords.get(i + 1));
                    //夹角
                    double includedAngle = MathTool.GetIncludedAngel(coords.get(i - 1), curpt, coords.get(i + 1));
                    //向量乘积
                    double cross = GetVectorProduct(coords.get(i - 1), curpt, coords.get(i + 1));
                    // The sign of the turn picks the vertex shape: positive adds an arc of points,
                    // negative adds one point, and zero (collinear) adds nothing for this vertex.
                    if (cross > 0) {
                        // alpha + 3π/2 is the same direction as alpha − π/2, and the arc ends
                        // there; its span equals includedAngle.
                        double startRadian = alpha + 3 * Math.PI / 2 - includedAngle;
                        double endRadian = alpha + 3 * Math.PI / 2;
                        strCoords.addAll(GetBufferCoordsByRadian(curpt, startRadian, endRadian, radius));
                    } else if (cross < 0) {
                        // A single point is placed at angle beta from curpt, one radius away.
                        double beta = alpha - (Math.PI - includedAngle) / 2;
                        double x = curpt.getX() + radius * (Math.cos(beta));
                        double y = curpt.getY() + radius * (Math.sin(beta));
                        strCoords.add(new Point2D(x, y));
                    }
                }
                //添加终点缓冲点
                alpha = MathTool.GetQuadrantAngle(coords.get(coords.size() - 2), coords.get(coords.size() - 1));
                // The end point uses the same perpendicular offset as the start, taken from the
                // last segment's direction.
                x1 = coords.get(coords.size() - 1).getX() + Math.sin(alpha) * radius;
                y1 = coords.get(coords.size() - 1).getY() - Math.cos(alpha) * radius;
                strCoords.add(new Point2D(x1, y1));
            }
        }
        return strCoords;
    }

    private static ArrayList<Point2D> GetBufferCoordsByRadian(Point2D center, double startRadian, double endRadian, double radius) {
        //间隔角度
        double gamma = Math.PI / 6;
        ArrayList<Point2D> strCoords = new ArrayList<Point2D>();
        // Steps of π/6, with 1.0e-15 slack so rounding does not drop the end angle; a span of π/2
        // yields 4 points, and start > end yields none.
        for (double phi = startRadian; phi <= endRadian+1.0e-15; phi += gamma) {
            double y = center.getY() + radius * (Math.sin(phi));
            double x = center.getX() + radius * (Math.cos(phi));
            strCoords.add(new Point2D(x, y));
        }
        return strCoords;
    }

    private static double GetVectorProduct(Point2D preCoord, Point2D midCoord, Point2D nextCoord) {
        // The z component of (mid − pre) × (next − mid); example (0,0), (1,0), (1,1) gives 1·1 −
        // 0·0 = 1, a counterclockwise turn in standard axes.
        return (midCoord.getX() - preCoord.getX()) * (nextCoord.getY() - midCoord.getY())
                - (nextCoord.getX() - midCoord.getX()) * (midCoord.getY() - preCoord.getY());
    }

}
