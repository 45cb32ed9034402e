/*
 * Pairs the two pile work states with ints 0 and 1, and maps an int back to its state through a
 * map built at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum PileWorkStateEnum {
    DOWN(0),
    UP(1);

    private int state;
    private static HashMap<Integer,PileWorkStateEnum> mMap = new HashMap<>();

    static {
        for (PileWorkStateEnum mode : PileWorkStateEnum.values()) {
            mMap.put(mode.state,mode);
        }
    }

    public int getState() {
        return state;
    }

    PileWorkStateEnum(int state) {
        this.state = state;
    }

    public static PileWorkStateEnum int2Mode(int mode)
    {
        // Any code other than 0 or 1 is treated as DOWN.
        return mMap.containsKey(mode) ? mMap.get(mode) : DOWN;
    }
}
