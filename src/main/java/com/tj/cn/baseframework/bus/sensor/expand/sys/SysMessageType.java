/*
 * Message type codes of the sync protocol, with a static map for turning a received integer back
 * into its constant.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

import java.util.HashMap;
import java.util.Map;

public enum SysMessageType {
    //心跳包
    Heart(0),
    //速率
    SysRate(1),
    //掘进机轨迹
    SysTrack(2),
    //上位机轨迹1
    UploadTrackEx(0x67),
    //上位机轨迹2
    UploadTrackExBuf(0x69);

    private static final Map<Integer, SysMessageType> intToEnum = new HashMap<Integer, SysMessageType>();
    static
    {
        for(SysMessageType type: values())
        {
            intToEnum.put(type.value,type);
        }
    }

    private int value;
    SysMessageType(int value) {
        this.value = value;
    }

    /**
     * Returns null for a code with no constant, for example 3, which the parsers' switch then
     * turns into a NullPointerException.
     */
    public static SysMessageType fromInt(int i) {
        return intToEnum.get(Integer.valueOf(i));
    }

    public int toInt()
    {
        return value;
    }
}
