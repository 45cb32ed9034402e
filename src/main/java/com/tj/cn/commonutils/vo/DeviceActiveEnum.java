/*
 * Active and passive device roles keyed by integer index; fromInt resolves stored indices through
 * a map built at class load and toArray lists labels in index order.
 */
package com.tj.cn.commonutils.vo;

import java.util.HashMap;

public enum DeviceActiveEnum {
    ACTIVE(0, "主动"),
    PASSIVE(1, "被动");

    private int index;
    private String msg;

    private static HashMap<Integer, DeviceActiveEnum> maps = new HashMap<>();

    static {
        for (DeviceActiveEnum s : DeviceActiveEnum.values()) {
            maps.put(s.getIndex(), s);
        }
    }

    public int getIndex() {
        return index;
    }

    public String getMsg() {
        return msg;
    }

    private DeviceActiveEnum(int index, String msg) {
        this.index = index;
        this.msg = msg;
    }

    public static DeviceActiveEnum fromInt(int index) {
        DeviceActiveEnum mode = maps.get(index);
        if (mode == null) {
            // Unknown indices default to ACTIVE, so fromInt never returns null.
            mode = ACTIVE;
        }
        return mode;
    }

    public static String[] toArray() {
        int length = DeviceActiveEnum.values().length;
        String[] array = new String[length];
        for (int i = 0; i < length; i++) {
            // Slot i gets the label of index i, which requires indices 0..n-1 with no gap.
            array[i] = maps.get(i).getMsg();
        }
        return array;
    }
}
