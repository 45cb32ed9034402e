/*
 * Codes a pile's start state as 0, 1 or 2, and turns an int code back into its constant through a
 * map filled once at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum PileOpenStateEnum {
    ISFIRST(0,"未开始"),
    UNFIRST(1,"已开始"),
    SIGN(2,"异常点");


    static HashMap<Integer,PileOpenStateEnum> int2Map = new HashMap<>();

    static {
        for (PileOpenStateEnum typeEnum : PileOpenStateEnum.values()) {
            int2Map.put(typeEnum.mode, typeEnum);
        }
    }

    int mode;
    String msg;

    public int getMode() {
        return mode;
    }

    PileOpenStateEnum(int t, String m){
        mode = t;
        msg = m;
    }

    public static PileOpenStateEnum int2Mode(int mode)
    {
        // Unknown codes, e.g. 3, fall back to ISFIRST, so callers never get null.
        return int2Map.containsKey(mode) ? int2Map.get(mode) : ISFIRST;
    }
}
