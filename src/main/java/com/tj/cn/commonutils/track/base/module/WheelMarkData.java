package com.tj.cn.commonutils.track.base.module;

/**
 * 轮标: centre point and its left and right points.
 */
public class WheelMarkData {
    public Point2D CPt;
    public Point2D LPt;
    public Point2D RPt;
}
