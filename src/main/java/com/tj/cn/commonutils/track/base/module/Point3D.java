package com.tj.cn.commonutils.track.base.module;

/**
 * 三维点, public x, y, z.
 */
public class Point3D {
    public double x;
    public double y;
    public double z;
}
