/*
 * Two meter measurement reference choices, initial value and system value, keyed by integer index
 * through a map filled at class load; int2Mode falls back to INITIALVALUE.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum MeterMeasurementEnum {

    INITIALVALUE(0, "初始值"),

    SYSTEMVALUE(1, "系统值");

    /**
     * Holds indices as they were at class init; setIndex does not move an entry to a new key.
     */
    private static HashMap<Integer, MeterMeasurementEnum> mMap = new HashMap<>();

    static {
        for (MeterMeasurementEnum mode : MeterMeasurementEnum.values()) {
            mMap.put(mode.getIndex(), mode);
        }
    }

    private int index;
    private String msg;

    public static MeterMeasurementEnum int2Mode(int i) {
        return mMap.containsKey(i) ? mMap.get(i) : INITIALVALUE;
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

    private MeterMeasurementEnum(int index, String msg) {
        this.index = index;
        this.msg = msg;
    }

    public static String[] toArray() {
        int length = MeterMeasurementEnum.values().length;
        String[] ants = new String[length];
        for (int i = 0; i < length; i++) {
            // Slot i reads the entry for index i, so indices must run 0..n-1.
            ants[i] = mMap.get(i).getMsg();
        }
        return ants;
    }
}
