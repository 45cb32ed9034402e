/*
 * Codes the two transfer methods as 0 and 1 with labels, and turns an int back into its method
 * through a map built at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum TransMethodEnum {
    SINS(0,"惯导"), COMMON(1,"直推");
    private static HashMap<Integer,TransMethodEnum> mMap = new HashMap<>();
    static {
        for (TransMethodEnum mode : TransMethodEnum.values()) {
            mMap.put(mode.state,mode);
        }
    }
    int state;
    String msg;
    TransMethodEnum(int state, String msg){
        this.state = state;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public static TransMethodEnum from2Int(int index){
        // Any code other than 0 or 1 falls back to SINS.
        return mMap.containsKey(index) ?mMap.get(index) : SINS;
    }
}
