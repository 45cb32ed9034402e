/*
 * Machine types with a display index, an external numeric code and a label; int2Mode resolves by
 * code, not index, and toString shows the label.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum MachineTypeEnum {

    NULL(0,0,"未知"),

    CFG(1,1,"CFG"),

    GRAVEL(2,2,"碎石桩"),

    OTHER(3,3,"其他"),

    DEEPPIEL(4,4,"深大桩"),

    PHOTOVOLTAIC(5,5,"光伏桩"),

    DROPMACH(6,6,"强夯机"),

    LIMIESOIL(7,10,"挤密桩"),

    ECCENTRIC(8,11,"偏心轮夹杆锤"),

    ROTARYDRILLRIG(9,12,"旋挖钻"),

    CEMENTMIXING(10,13,"水泥搅拌桩");

    private int index;
    private int code;
    private String name;


    private static HashMap<Integer,MachineTypeEnum> mMap = new HashMap<>();

    static {
        for (MachineTypeEnum mode : MachineTypeEnum.values()){
            // Keyed by code, which jumps from 6 to 10, so int2Mode(10) gives LIMIESOIL while
            // int2Mode(7) falls back to NULL.
            mMap.put(mode.code,mode);
        }
    }

    private MachineTypeEnum(int index,int code,String name){
        this.index = index;
        this.code = code;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public int getCode() {
        return code;
    }

    public static MachineTypeEnum int2Mode(int code){
        return mMap.containsKey(code) ? mMap.get(code): NULL;
    }

    public String getName() {
        return name;
    }

    public static String[] getValues(){
        // Labels are listed by hand in declaration order, which matches index order 0..10; a new
        // constant must be added here too.
        return new String[] {NULL.name,CFG.name,GRAVEL.name,OTHER.name,DEEPPIEL.name,PHOTOVOLTAIC.name,DROPMACH.name
                ,LIMIESOIL.name,ECCENTRIC.name,ROTARYDRILLRIG.name,CEMENTMIXING.name};
    }

    @Override
    public String toString() {
        return name;
    }
}
