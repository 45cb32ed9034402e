/*
 * Codes where piling data is stored, cloud as 0 and local as 1, with a label for each; it has no
 * reverse lookup.
 */
package com.tj.cn.commonutils.vo;

public enum PilingDataTypeEnum {
    SERVICE(0,"云端存储"),LOCAL(1,"本地存储");

    int type;
    public int getType() {
        return type;
    }

    String msg;
    public String getMsg() {
        return msg;
    }

    PilingDataTypeEnum(int t,String m){
        type = t;
        msg = m;
    }
}
