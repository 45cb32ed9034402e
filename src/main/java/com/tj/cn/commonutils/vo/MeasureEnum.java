/*
 * Four front/back/left/right orderings of antennas A and B, keyed by integer type through a map
 * built at class load, with A_BEHIND as the lookup fallback.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum MeasureEnum {

    A_BEHIND(0, "A后B前"),
    A_FRONT(1,"A前B后"),
    A_LEFT(2,"A左B右"),
    A_RIGHT(3,"A右B左");

    int type; //0, 1, 2, 3
    String msg;

    private static HashMap<Integer,MeasureEnum> mMap = new HashMap<>();

    static {
        for (MeasureEnum mode : MeasureEnum.values()){
            mMap.put(mode.type,mode);
        }
    }

    MeasureEnum(int type, String msg){
        this.type = type;
        this.msg = msg;
    }

    public int getType(){
        return type;
    }

    public String getMsg(){
        return msg;
    }

    public static MeasureEnum int2Mode(int i) {
        return mMap.containsKey(i) ? mMap.get(i) : A_BEHIND;
    }

    public static String[] toArray() {
        // Sized from the map, which equals the constant count while types are distinct; slot i
        // gets the label of type i.
        int size = mMap.size();
        String[] measures = new String[size];
        for (int i = 0; i < size; i++) {
            measures[i] = mMap.get(i).msg;
        }
        return measures;
    }
}
