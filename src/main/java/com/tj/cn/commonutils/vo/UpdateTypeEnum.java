package com.tj.cn.commonutils.vo;

import java.util.HashMap;

/**
 * Codes update sources 0 to 2, and maps an int back to its source through a map built at class
 * load.
 */
public enum UpdateTypeEnum {
    NULL(0),BUGLY(1),CUSTOM(2);

    static HashMap<Integer,UpdateTypeEnum> int2Map = new HashMap<>();

    static {
        for (UpdateTypeEnum protocol : UpdateTypeEnum.values()) {
            int2Map.put(protocol.mode, protocol);
        }
    }
    public static UpdateTypeEnum int2Mode(int mode)
    {
        // Codes outside 0 to 2 give the NULL constant.
        return int2Map.containsKey(mode) ? int2Map.get(mode) : NULL;
    }
    private int mode;
    UpdateTypeEnum(int mode) {
        this.mode = mode;
    }
}
