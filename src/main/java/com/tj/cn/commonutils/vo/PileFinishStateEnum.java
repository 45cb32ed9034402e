/*
 * Codes whether a pile has finished (1) or not (0), and converts a stored int code back to its
 * constant through a map built at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum PileFinishStateEnum {
    UNFINISH(0,"未结束"),
    FINISH(1,"已结束");


    static HashMap<Integer,PileFinishStateEnum> int2Map = new HashMap<>();

    static {
        for (PileFinishStateEnum typeEnum : PileFinishStateEnum.values()) {
            int2Map.put(typeEnum.mode, typeEnum);
        }
    }

    int mode;
    String msg;

    public int getMode() {
        return mode;
    }

    PileFinishStateEnum(int t,String m){
        mode = t;
        msg = m;
    }

    public static PileFinishStateEnum int2Mode(int mode)
    {
        // Any code not in the map, such as 5 or -1, falls back to UNFINISH instead of null.
        return int2Map.containsKey(mode) ? int2Map.get(mode) : UNFINISH;
    }
}
