/*
 * Carries the GNSS antenna mounting and guidance settings as plain mutable fields, each read and
 * written through its own getter and setter, with no validation or derived values. Unset fields
 * start at zero or false, so a fresh instance means front mounting with guidance and angle
 * correction off.
 */
package com.tj.cn.commonutils.track.base.module;

public class GnssMountSetting {
    /** GNSS天线L1计量杆长度 */
    private float l1;
    /** GNSS天线L2计量杆长度(即GNSS天线相位中心A上移的距离) */
    private float l2;
    /** GNSS天线安装方式（0正装1侧装）  */
    private int courseType = 0;
    /** 是否开启祸从导航 */
    private boolean openGuide = false;
    /** 祸从导航偏移方向（0左1右2上）*/
    private int guideTrans;
    /** 祸从导航方式（0固定1拖拽）*/
    private int guideMethod;
    /** 是否开启camera偏置修正及GNSS天线安装角修正*/
    private boolean openAngle;
    /** GNSS天线安装X位置*/
    private float gnssParamX = 0.0f;
    /** GNSS天线安装Y位置*/
    private float gnssParamY = 0.0f;
    /** GNSS天线安装H位置（车厢底部触地面高度）*/
    private float gnssParamH = 0.0f;
    /** camera偏置修正左右偏置*/
    private float offset = 0.0f;
    /**
     *
     * @return L1
     */
    public float getL1() {
        return l1;
    }

    public void setL1(float l1) {
        this.l1 = l1;
    }
    /**
     *
     * @return L2
     */
    public float getL2() {
        return l2;
    }

    public void setL2(float l2) {
        this.l2 = l2;
    }
    /**
     *
     * @return 获取courseType
     */
    public int getCourseType() {
        return courseType;
    }

    /**
     * Any int is stored, but the field comment defines only 0 for front mounting and 1 for side
     * mounting, so callers must keep to those codes.
     */
    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }
    /**
     *
     * @return 是否开始祸从导航
     */
    public boolean isOpenGuide() {
        return openGuide;
    }

    public void setOpenGuide(boolean openGuide){
        this.openGuide = openGuide;
    }
    /**
     *
     * @return 获取guideTrans
     */
    public int getGuideTrans() {
        return guideTrans;
    }

    /**
     * Stored without a range check; the field comment defines 0 as left, 1 as right and 2 as up
     * for the offset direction.
     */
    public void setGuideTrans(int guideTrans) {
        this.guideTrans = guideTrans;
    }
    /**
     *
     * @return guideMethod
     */
    public int getGuideMethod() {
        return guideMethod;
    }

    /**
     * Stored as given; the field comment defines only 0 for fixed and 1 for drag.
     */
    public void setGuideMethod(int guideMethod) {
        this.guideMethod = guideMethod;
    }
    /**
     *
     * @return openAngle
     */
    public boolean isOpenAngle() {
        return openAngle;
    }

    /**
     * This single flag switches both the camera offset correction and the antenna angle
     * correction, per the field comment.
     */
    public void setOpenAngle(boolean openAngle) {
        this.openAngle = openAngle;
    }
    /**
     *
     * @return gnssParamX
     */
    public float getGnssParamX() {
        return gnssParamX;
    }

    public void setGnssParamX(float gnssParamX) {
        this.gnssParamX = gnssParamX;
    }
    /**
     *
     * @return gnssParamY
     */
    public float getGnssParamY() {
        return gnssParamY;
    }

    public void setGnssParamY(float gnssParamY) {
        this.gnssParamY = gnssParamY;
    }
    /**
     *
     * @return gnssParamH
     */
    public float getGnssParamH() {
        return gnssParamH;
    }

    public void setGnssParamH(float gnssParamH) {
        this.gnssParamH = gnssParamH;
    }
    /**
     *
     * @return offset
     */
    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
