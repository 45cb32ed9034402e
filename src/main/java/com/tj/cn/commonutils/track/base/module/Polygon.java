/*
 * Public four-vertex record with an untyped attribute value and a table name.
 */
package com.tj.cn.commonutils.track.base.module;

public class Polygon {
    public Point2D pt1;
    public Point2D pt2;
    public Point2D pt3;
    public Point2D pt4;
    public Object curAttrfield;
    public String tableName;
}
