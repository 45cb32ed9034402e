/*
 * Request payload for one current sample, laid out like the depth request but with a single float
 * currentvalue in place of the depth and vertical readings; it has accessors only and no toString.
 */
package com.tj.cn.baseframework.bean;

public class ReqElectricDataBean {

    private String timestamp;
    private float currentvalue;
    private int or;
    private String uuid;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public float getCurrentvalue() {
        return currentvalue;
    }

    public void setCurrentvalue(float currentvalue) {
        this.currentvalue = currentvalue;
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
