/*
 * Pairs four navigation modes, coded 0 to 3, with display labels; a code-to-constant map is filled
 * once at class load, and toString gives the label.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum NavigationEnum {
    BEHIND(0,"前定向后定位"), FRONT(1,"前定位后定向"),LEFT(2,"左定位右定向"),RIGHT(3,"左定向右定位");

    private static HashMap<Integer,NavigationEnum> hashMap = new HashMap<>();

    static {
        for (NavigationEnum value : NavigationEnum.values()) {
            hashMap.put(value.mode,value);
        }
    }
    int mode ;

    /**
     * Returns every constant's label in declaration order, no matter which constant it is called
     * on.
     */
    public String[] getDescription() {
        NavigationEnum[] nes = NavigationEnum.values();
        String[] descriptions = new String[nes.length];
        for (int i = 0; i < nes.length; i++) {
            descriptions[i] = nes[i].description;
        }
        return descriptions;
    }

    /**
     * Plain map lookup with no fallback, so an unknown code such as 9 gives null.
     */
    public static NavigationEnum int2mode(int m){
        return hashMap.get(m);
    }

    String description;

    NavigationEnum(int m,String d){
        mode = m;
        description = d;
    }


    @Override
    public String toString() {
        return description;
    }
}
