/*
 * Builds composite keys with static helpers by joining parts with ":" (PARAM_SPLITE) or "-"
 * (TYPE_SPLITE), and reads them back by splitting and taking index 0 or 1. A decoder must use the
 * same separator as its encoder, and a decoder that takes index 1 throws when the separator is
 * absent. split takes the separator as a regex, but neither character is special, so it matches
 * literally. Only the part up to the next separator is returned, so "a:b:c" decodes to "a" and
 * "b".
 */
package com.tj.cn.baseframework.bus.base;

import java.net.InetAddress;

/**
 * @description:组件下各类数据标识生成方案
 * <p>
 * 主要是技术地址，子组件地址和生成策略等
 */
public class Generator {

    private static final String PARAM_SPLITE = ":";
    private static final String TYPE_SPLITE = "-";

    /**
     * 功能描述: 编码地址 <br/>
     *
     * @param: [address ip地址, port 端口]
     * @return: java.lang.String
     */
    public static String encodeAddress(InetAddress address, int port) {
        return address.getHostAddress() + PARAM_SPLITE + port;
    }

    public static String encodeAddress(String address, int port) {
        return address + PARAM_SPLITE + port;
    }

    public static String decodeIpAddress(String address) {
        return address.split(PARAM_SPLITE)[0];
    }

    public static String decodePortAddress(String address) {
        // Returns the port as text, such as "8080", not as an int.
        return address.split(PARAM_SPLITE)[1];
    }

    public static String encodeBridges(String header, String footer) {
        return header + TYPE_SPLITE + footer;
    }

    /**
     * For example, server "S" and device "D" give "S:D"; decodeSrcKeeper and decodeDstKeeper then
     * return "D".
     */
    public static String encodeBridgeAddress(String server, String device) {
        return server + PARAM_SPLITE + device;
    }

    public static String decodeSrcAddress(String bridge) {
        return bridge.split(PARAM_SPLITE)[0];
    }

    public static String decodeSrcKeeper(String address) {
        return address.split(PARAM_SPLITE)[1];
    }

    public static String decodeDstAddress(String bridge) {
        return bridge.split(PARAM_SPLITE)[0];
    }

    public static String decodeDstKeeper(String address) {
        return address.split(PARAM_SPLITE)[1];
    }

    public static String decodeSrcBridge(String key) {
        return key.split(TYPE_SPLITE)[0];
    }

    public static String decodeDstBridge(String key) {
        return key.split(TYPE_SPLITE)[1];
    }


    //生成压力控制参数等UUID
    public static String encodeUUID(int layerID, int material) {
        // For example, encodeUUID(3, 7) gives "3-7", which decodes to layer "3" and material "7".
        // A negative layer such as -3 gives "-3-7", whose first split part is empty.
        return layerID + TYPE_SPLITE + material;
    }

    public static String decodeUUIDLayer(String key) {
        return key.split(TYPE_SPLITE)[0];
    }

    public static String decodeUUIDMaterial(String key) {
        return key.split(TYPE_SPLITE)[1];
    }

    public static String encodeSysCar(String code, String car) {
        return code + PARAM_SPLITE + car;
    }

    /**
     * Returns the car part after the first colon of a key made by encodeSysCar.
     */
    public static String decodeSysCar(String key) {
        return key.split(PARAM_SPLITE)[1];
    }

    public static String encodeSysDb(String db, String car) {
        return db + TYPE_SPLITE + car;
    }

    public static String decodeSysDbCar(String sysDb) {
        return sysDb.split(TYPE_SPLITE)[1];
    }

    /**
     * Only time and fileName get a "-" between them; type is appended directly, so ("t", "img",
     * ".png") gives "t-img.png". No decoder exists for it here.
     */
    public static String encodeBitmap(String time, String fileName, String type) {
        return time + TYPE_SPLITE + fileName + type;
    }


    /**
     * For example, ("SSM", "SSM_CAN") gives "SSM:SSM_CAN", and the two decoders below split it
     * back.
     */
    public static String encodeSentinel(String node, String component) {
        return node + PARAM_SPLITE + component;
    }

    public static String decodeSentinelNode(String key) {
        return key.split(PARAM_SPLITE)[0];
    }

    public static String decodeSentinelComponent(String key) {
        return key.split(PARAM_SPLITE)[1];
    }

}
