/*
 * Request payload for one inclination sample: a text timestamp, X and Y angles, a vertical
 * reading, the int or and a uuid. It shares the timestamp, or and uuid layout of the depth and
 * current requests.
 */
package com.tj.cn.baseframework.bean;

public class ReqInclinationDataBean {

    private String timestamp;
    private float degreeX;
    private float degreeY;
    private float vertical;
    private int or;
    private String uuid;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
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

    /**
     * The angle accessors come after those for the shared fields; this order differs from the
     * field declarations, but nothing here depends on it.
     */
    public float getDegreeX() {
        return degreeX;
    }

    public void setDegreeX(float degreeX) {
        this.degreeX = degreeX;
    }

    public float getDegreeY() {
        return degreeY;
    }

    public void setDegreeY(float degreeY) {
        this.degreeY = degreeY;
    }

    public float getVertical() {
        return vertical;
    }

    public void setVertical(float vertical) {
        this.vertical = vertical;
    }
}
