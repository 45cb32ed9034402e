/*
 * A plain 2D value with public x and y; the no-arg constructor leaves both at 0.
 */
package com.tj.cn.commonutils.track.base.module;

/**
 * 二维向量, public x, y.
 */
public class PointCpb {
    public double x;
    public double y;

    public PointCpb() {
    }

    public PointCpb(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
