/*
 * Machine request actions keyed by integer id, resolved through a map built at class load with
 * NULL as the fallback.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum MachineRequestEnum {
    NULL(0, "未知"),
    ADD(1,"新增"),
    UPDATE(2,"修改"),
    EVACUATION(3,"撤场"),
    DELETE(3,"删除");

    private int id;
    private String name;

    private static HashMap<Integer,MachineRequestEnum> mMap = new HashMap<>();

    static {
        for (MachineRequestEnum mode : MachineRequestEnum.values()){
            // EVACUATION and DELETE share id 3; the later put wins, so int2Mode(3) returns DELETE.
            mMap.put(mode.id,mode);
        }
    }

    private MachineRequestEnum(int id,String name){
        this.id = id;
        this.name = name;
    }

    public static MachineRequestEnum int2Mode(int i){
        return mMap.containsKey(i) ? mMap.get(i) : NULL;
    }

    public String getName() {
        return name;
    }
}
