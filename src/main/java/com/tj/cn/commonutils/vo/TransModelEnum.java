/*
 * Codes 3D (0) and 2D (1) derivation with labels, and maps an int back to its model through a map
 * built from getIndex at class load.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum TransModelEnum {
    USE3D(0,"三维推导"),
    USE2D(1,"二维推导");
    private static HashMap<Integer,TransModelEnum> mMap = new HashMap<>();
    static {
        for (TransModelEnum mode : TransModelEnum.values()) {
            mMap.put(mode.getIndex(),mode);
        }
    }
    public static TransModelEnum int2Mode(int mode)
    {
        // Does the same lookup as from2Int; unknown codes, e.g. 2, give USE3D.
        return mMap.containsKey(mode) ? mMap.get(mode) : USE3D;
    }

    private int index;
    private String msg;
    public int getIndex() {
        return index;
    }

    /**
     * This changes the index on the shared constant for every user, but the lookup map keeps the
     * key it got at class load.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    TransModelEnum(int i, String s){
        index = i;
        msg = s;
    }

    public static TransModelEnum from2Int(int index){
        return mMap.containsKey(index) ?mMap.get(index) : USE3D;
    }
}
