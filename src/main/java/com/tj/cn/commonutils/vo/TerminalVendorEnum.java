/*
 * Codes terminal vendors 0 to 4 with display names, and maps a stored id back to its vendor
 * through a map filled at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum TerminalVendorEnum {
    NULL(0,"未知"),
    TRIMBLE(1,"天宝"),
    CARS(2,"铁建所"),
    OTHER(3,"其他"),
    TJKJ(4,"示例厂商");

    private static HashMap<Integer,TerminalVendorEnum> mMap = new HashMap<>();

    static {
        for (TerminalVendorEnum mode : TerminalVendorEnum.values()) {
            mMap.put(mode.id,mode);
        }
    }

    private int id;
    /**
     * Returns the display label, which is not the same as the constant's name().
     */
    public String getName() {
        return name;
    }

    private String name;

    TerminalVendorEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static TerminalVendorEnum int2Mode(int mode)
    {
        // An unknown id, e.g. 9, gives the NULL constant.
        return mMap.containsKey(mode) ? mMap.get(mode) : NULL;
    }
}
