/*
 * Lists pile types with an index, an id and a label, and turns an int code back into its type
 * through a map keyed by id.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum PilingZonePileTypeEnum {
    NULL(0,0,"未知"),CFG(1,1,"碎石桩"),GRAVVELPILE(2,2,"CFG"),OTHER(3,3, "其他"),DEEPPIEL(4,4, "深大桩"),
    PHOTOVOLTAIC(5,5, "光伏桩"), DROP(6,6,"水泥搅拌桩"), LIMIESOIL(7,7, "挤密桩"), ECCENTRIC(8,8, "偏心轮夹杆锤"),
    ROTARYDRILLRIG(9,9, "旋挖钻"),CEMENTMIXING(10,10, "强夯"),GROUTPILE(11,11, "扩喷桩"),
    JETGROUTPILE(12,12, "旋喷桩"), GRAVELPILE(13,13,"振动沉管碎石桩");

    private int index;
    private int id;
    private String value;

    private static HashMap<Integer,PilingZonePileTypeEnum> intToEnum = new HashMap<>();

    static {
        for (PilingZonePileTypeEnum typeEnum : PilingZonePileTypeEnum.values()) {
            // The key is id, not index; each constant here has equal index and id, so a lookup by
            // either number finds the same constant.
            intToEnum.put(typeEnum.id, typeEnum);
        }
    }
    public String getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }
    PilingZonePileTypeEnum(int index, int id, String value) {
        this.index = index;
        this.id = id;
        this.value = value;
    }

    /**
     * Despite the parameter name, the argument is matched against id; e.g. 14 matches nothing and
     * gives NULL.
     */
    public static PilingZonePileTypeEnum fromInt(int index) {
        return intToEnum.containsKey(index) ? intToEnum.get(index) : NULL;
    }
}
