/*
 * Plain holder for a segment's start and end points, both public.
 */
package com.tj.cn.commonutils.track.base.module;

public class Line {
    public Point2D StartPt;
    public Point2D EndPt;
}
