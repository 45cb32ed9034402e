package com.tj.cn.commonutils.track.base.tools;

import com.tj.cn.commonutils.track.base.module.Point2D;

import java.util.ArrayList;

public class PointBuffer {
    /**
     * The number of polygon sides used to approximate a circle. It is public and mutable, so
     * changing it affects every later call.
     */
    public static int N = 12;  //闭塞多变形分解精度

    /**
     * 求点的环形缓冲区边界点集
     *
     * @param center
     *            原点的坐标（X,Y）
     * @param radius
     *            环形缓冲区半径
     * @return 环形缓冲区外接圆正多边形的边界点的坐标数组
     */
    public static ArrayList<Point2D> GetBufferEdgeCoords(Point2D center,
                                                                  double radius) {
        double alpha = 0; // 第一个顶点与圆心连线与x轴正方向夹角
        double gamma = (2 * Math.PI) / N; // 计算正多边形相邻两个点与原点形成夹角的转角
        ArrayList<Point2D> strCoords = new ArrayList<Point2D>();
        // The loop yields N points. With N=12 they run from 0° to 330°, and the last side runs
        // from the final point back to the first. An integer counter keeps the point count exact.
        for (int i = 0; i < N; i++) {
            double phi = i * gamma;
            double x = center.getX() + Math.cos(alpha + phi) * radius;
            double y = center.getY() + Math.sin(alpha + phi) * radius;
            strCoords.add(new Point2D(x, y));
        }
        return strCoords;
    }
}
