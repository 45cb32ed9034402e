/*
 * Two heading calculation methods keyed by integer type, with a map built at class load for
 * fromInt and a label array for display.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum CourseEnum {
    POINT(0, "采点计算"),
    INCLINATIONZ(1, "三轴倾角");

    private int type;
    private String msg;

    private static HashMap<Integer, CourseEnum> maps = new HashMap<>();

    static {
        for (CourseEnum c : CourseEnum.values()) {
            maps.put(c.type, c);
        }
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    private CourseEnum(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public static CourseEnum fromInt(int type) {
        CourseEnum c = maps.get(type);
        if (c == null) {
            // Unknown types, such as 7, resolve to POINT instead of null.
            c = POINT;
        }
        return c;
    }

    public static String[] toArray() {
        int length = CourseEnum.values().length;
        String[] value = new String[length];
        for (int i = 0; i < length; i++) {
            // Relies on types 0..n-1 all being present; a gap would make get return null here.
            value[i] = maps.get(i).msg;
        }
        return value;
    }
}
