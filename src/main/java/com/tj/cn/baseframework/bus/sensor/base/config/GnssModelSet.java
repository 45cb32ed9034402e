/*
 * Holds GNSS elevation model settings as six plain fields with getters and setters; nothing is
 * validated, setters store values as given, and toString lists all the fields.
 */
package com.tj.cn.baseframework.bus.sensor.base.config;

/**
 * GNSS高程模型配置
 */
public class GnssModelSet
{
    //高程拟合选择
    private int gnssModelMethod;
    //GNSS高程模型分带数
    private int gnssModelTrans;
    /**
     * X and Y are held as float, about seven significant digits, so a value such as 4500000.25
     * cannot be kept exactly and comes back rounded.
     */
    private float gnssModelX;
    private float gnssModelY;
    //高程异常
    private float gnssModelH;
    /**
     * Kept independently of gnssModelH; no setter checks one value against the other.
     */
    private float gnssModelH2;

    /**
     * Getters return the stored field directly, so an instance built without setters reports zero
     * for every field.
     */
    public int getGnssModelMethod() {
        return gnssModelMethod;
    }

    public void setGnssModelMethod(int gnssModelMethod) {
        this.gnssModelMethod = gnssModelMethod;
    }

    public void setGnssModelTrans(int gnssModelTrans) {
        this.gnssModelTrans = gnssModelTrans;
    }

    public void setGnssModelX(float gnssModelX) {
        this.gnssModelX = gnssModelX;
    }

    public void setGnssModelY(float gnssModelY) {
        this.gnssModelY = gnssModelY;
    }

    public void setGnssModelH(float gnssModelH) {
        this.gnssModelH = gnssModelH;
    }

    public void setGnssModelH2(float gnssModelH2) {
        this.gnssModelH2 = gnssModelH2;
    }


    public int getGnssModelTrans() {
        return gnssModelTrans;
    }

    public float getGnssModelX() {
        return gnssModelX;
    }

    public float getGnssModelY() {
        return gnssModelY;
    }

    public float getGnssModelH() {
        return gnssModelH;
    }

    public float getGnssModelH2() {
        return gnssModelH2;
    }

    @Override
    public String toString() {
        return "GnssModelSet{" +
                "gnssModelMethod=" + gnssModelMethod +
                ", gnssModelTrans=" + gnssModelTrans +
                ", gnssModelX=" + gnssModelX +
                ", gnssModelY=" + gnssModelY +
                ", gnssModelH=" + gnssModelH +
                ", gnssModelH2=" + gnssModelH2 +
                '}';
    }
}
