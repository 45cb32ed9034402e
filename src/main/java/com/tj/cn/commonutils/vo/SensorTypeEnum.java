/*
 * Codes sensor kinds, active as 0 and passive as 1, and maps an int back to its kind through a map
 * built at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum SensorTypeEnum {
    ACTIVE (0,"主动"),
    PASSIVE(1,"被动");


    static HashMap<Integer,SensorTypeEnum> int2Map = new HashMap<>();

    static {
        for (SensorTypeEnum typeEnum : SensorTypeEnum.values()) {
            int2Map.put(typeEnum.type, typeEnum);
        }
    }

    int type;
    String msg;

    SensorTypeEnum(int t,String m){
        type = t;
        msg = m;
    }

    public static SensorTypeEnum int2Mode(int mode)
    {
        // Codes outside 0 and 1 fall back to ACTIVE.
        return int2Map.containsKey(mode) ? int2Map.get(mode) : ACTIVE;
    }
}
