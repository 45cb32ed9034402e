package com.tj.cn.baseframework.bean;

/**
 * One deviation sample for upload: the pile's offset on X and Y, with the shared timestamp, or and
 * uuid fields of the other Req*DataBean samples.
 */
public class ReqDeviationDataBean {

    private String timestamp;
    private double offsetX;
    private double offsetY;
    private int or;
    private String uuid;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public int getOr() {
        return or;
    }

    public void setOr(int or) {
        this.or = or;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
