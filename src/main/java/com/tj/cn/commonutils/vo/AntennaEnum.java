/*
 * Four antenna mounting arrangements, each with an integer mode and a label, resolved from stored
 * mode values through a map filled at class load; toString yields the label so the constants can
 * be shown directly in lists.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum AntennaEnum {

    BEHIND(0, "前定向后定位"),

    FRONT(1, "前定位后定向"),

    LEFT(2, "左定位右定向"),

    RIGHT(3, "左定向右定位");

    private static HashMap<Integer, AntennaEnum> hashMap = new HashMap<>();

    static {
        for (AntennaEnum value : AntennaEnum.values()) {
            hashMap.put(value.mode, value);
        }
    }

    private int mode;
    private String msg;

    private AntennaEnum(int mode, String msg) {
        this.mode = mode;
        this.msg = msg;
    }

    public static AntennaEnum int2mode(int mode) {
        // Returns null for a mode not in the map, e.g. int2mode(4), so callers must check the
        // result.
        return hashMap.get(mode);
    }

    public static HashMap<Integer, AntennaEnum> getHashMap() {
        // Hands out the live static map, so changes made by a caller alter later lookups.
        return hashMap;
    }

    public String getMsg() {
        return msg;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return msg;
    }

    public static String[] toArray(){
        int length = AntennaEnum.values().length;
        String[] ants = new String[length];
        for (int i = 0; i < length; i++) {
            ants[i] =  hashMap.get(i).getMsg();
        }
        return ants;
    }
}
