/*
 * Two data flow sources keyed by integer id; int2Mode maps a stored id to its constant and falls
 * back to SENSOR for any id other than 0 or 1.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum FlowEnum {

    SENSOR(0),

    TCP(1);

    private static HashMap<Integer,FlowEnum> mMap = new HashMap<>();

    static {
        for (FlowEnum mode : FlowEnum.values()){
            mMap.put(mode.id,mode);
        }
    }

    private int id;

    private FlowEnum(int id){
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static FlowEnum int2Mode(int i) {
        return mMap.containsKey(i) ? mMap.get(i) : SENSOR;
    }

}
