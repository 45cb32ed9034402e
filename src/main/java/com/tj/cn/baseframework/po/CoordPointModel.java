/*
 * A plain mutable holder with getter/setter pairs for one point's name, source and destination
 * XYZ, and three rotations. Nothing checks or links the values, so every coordinate and rotation
 * is 0 and the name is null until set. It carries no Table or Column annotations, unlike
 * ConfigModel and UserModel.
 */
package com.tj.cn.baseframework.po;

/**
 * A calibration point of the drop-machine model: the measured (source) position, the design
 * (destination) position and the rotations about X, Y and Z.
 */
public class CoordPointModel {

    private String Name;
    private double SrcX;
    private double SrcY;
    private double SrcZ;
    private double DstX;
    private double DstY;
    private double DstZ;
    /**
     * The rotations are held as whatever numbers the caller stores; this class fixes no unit for
     * them.
     */
    private double Rx;
    private double Ry;
    private double Rz;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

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

    public double getSrcZ() {
        return SrcZ;
    }

    public void setSrcZ(double srcZ) {
        SrcZ = srcZ;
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

    public double getDstZ() {
        return DstZ;
    }

    public void setDstZ(double dstZ) {
        DstZ = dstZ;
    }

    public double getRx() {
        return Rx;
    }

    public void setRx(double rx) {
        Rx = rx;
    }

    public double getRy() {
        return Ry;
    }

    public void setRy(double ry) {
        Ry = ry;
    }

    public double getRz() {
        return Rz;
    }

    public void setRz(double rz) {
        Rz = rz;
    }
}
