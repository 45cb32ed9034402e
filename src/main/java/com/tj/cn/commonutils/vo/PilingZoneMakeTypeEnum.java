/*
 * Codes zone layout shapes 0 to 3 with labels, and turns an int back into its shape through a map
 * filled at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum PilingZoneMakeTypeEnum {
    NULL(0,"未知"),SQUARE(1,"正方形"),RECTANGLE(2,"矩形"),REGULARTRIANGLE(3,"正三角形");

    private static HashMap<Integer,PilingZoneMakeTypeEnum> intToEnum = new HashMap<>();

    static {
        for (PilingZoneMakeTypeEnum t : PilingZoneMakeTypeEnum.values()) {
            intToEnum.put(t.index, t);
        }
    }

    public String getValue() {
        return value;
    }

    private int index;
    private String value;

    PilingZoneMakeTypeEnum(int index, String value) {
        this.index = index;
        this.value = value;
    }

    /**
     * An unknown index, e.g. 7, gives the NULL constant, not a Java null.
     */
    public static PilingZoneMakeTypeEnum fromInt(int index) {
        return intToEnum.containsKey(index) ? intToEnum.get(index) : NULL;
    }
}
