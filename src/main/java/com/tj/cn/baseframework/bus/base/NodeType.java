/*
 * Defines string keys for node kinds, each equal to its name: six top-level types followed by the
 * sub types.
 */
package com.tj.cn.baseframework.bus.base;

public class NodeType {
    public static final String IOT = "IOT";
    public static final String SSM = "SSM";
    public static final String PROCESS = "PROCESS";
    public static final String BUSINESS = "BUSINESS";
    public static final String DB = "DB";
    public static final String LOCATION = "LOCATION";

    //sub type
    public static final String SYS = "SYS";
    /**
     * These sub-type keys use the same words as the matching ComponentType keys, minus their
     * _COMPONENT suffix.
     */
    public static final String TRACK = "TRACK";
    public static final String SWIOT = "SWIOT";
    public static final String STRATEGY = "STRATEGY";
    public static final String MOULD = "MOULD";
}
