/*
 * Tags the source of a fix; an observer typed ALL receives fixes of any type.
 */
package com.tj.cn.commonutils.coord.oberver;

public enum CoordObserverType {
    ALL(0, "全部"), GPS1(1, "定位天线"), GPS2(2, "定向天线");

    private int type;
    private String msg;

    public int getType() {
        return type;
    }

    CoordObserverType(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

}
