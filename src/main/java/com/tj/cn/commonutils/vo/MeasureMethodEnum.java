/*
 * Chooses which of two antennas, positioning or orientation, a measurement uses, keyed by integer
 * type; int2Mode falls back to GPS1 for unknown types.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum MeasureMethodEnum {

    GPS1(0, "定位天线"),
    GPS2(1,"定向天线");

    int type;
    String msg;

    private static HashMap<Integer,MeasureMethodEnum> mMap = new HashMap<>();

    static {
        for (MeasureMethodEnum mode : MeasureMethodEnum.values()){
            mMap.put(mode.type,mode);
        }
    }

    MeasureMethodEnum(int type, String msg){
        this.type = type;
        this.msg = msg;
    }

    public int getType(){
        return type;
    }

    public String getMsg(){
        return msg;
    }

    public static MeasureMethodEnum int2Mode(int i) {
        return mMap.containsKey(i) ? mMap.get(i) : GPS1;
    }

    public static String[] toArray() {
        int size = mMap.size();
        String[] measures = new String[size];
        for (int i = 0; i < size; i++) {
            // Types 0 and 1 must both be in the map, since slot i reads the entry for type i.
            measures[i] = mMap.get(i).msg;
        }
        return measures;
    }

}
