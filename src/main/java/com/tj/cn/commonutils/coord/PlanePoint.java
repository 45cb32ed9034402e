/*
 * A plain mutable holder for one control point's source and target X/Y, with getter/setter pairs;
 * all four values default to 0 and nothing checks them.
 */
package com.tj.cn.commonutils.coord;

/**
 * 平面控制点: source and target plane coordinates of one point.
 */
public class PlanePoint {
    private double SrcX;
    private double SrcY;
    private double DstX;
    private double DstY;

    public double getSrcX() {
        return SrcX;
    }

    public void setSrcX(double srcX) {
        SrcX = srcX;
    }

    public double getSrcY() {
        return SrcY;
    }

    public void setSrcY(double srcY) {
        SrcY = srcY;
    }

    public double getDstX() {
        return DstX;
    }

    public void setDstX(double dstX) {
        DstX = dstX;
    }

    public double getDstY() {
        return DstY;
    }

    public void setDstY(double dstY) {
        DstY = dstY;
    }
}
