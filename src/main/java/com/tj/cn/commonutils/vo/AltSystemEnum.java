/*
 * Two height reference systems, each with an integer code and a display label, looked up by code
 * through a map built once at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum AltSystemEnum {

    ALTITUDE(0, "海拔高"),

    GEODETIC_HEIGHT(1, "大地高");

    private static HashMap<Integer, AltSystemEnum> mMap = new HashMap<>();

    static {
        for (AltSystemEnum mode : AltSystemEnum.values()) {
            mMap.put(mode.getIndex(), mode);
        }
    }

    private int index;
    private String msg;

    public static AltSystemEnum int2Mode(int i) {
        // Codes not in the map fall back to ALTITUDE, e.g. int2Mode(5) returns ALTITUDE.
        return mMap.containsKey(i) ? mMap.get(i) : ALTITUDE;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private AltSystemEnum(int index, String msg) {
        this.index = index;
        this.msg = msg;
    }

    public static String[] toArray() {
        int length = AltSystemEnum.values().length;
        String[] ants = new String[length];
        for (int i = 0; i < length; i++) {
            // Fetches by code, so slot i holds the label of code i; this needs the codes to run
            // 0..n-1 with no gap.
            ants[i] = mMap.get(i).getMsg();
        }
        return ants;
    }
}
