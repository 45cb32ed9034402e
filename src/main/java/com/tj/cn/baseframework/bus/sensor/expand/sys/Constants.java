/*
 * Shared constants for discovery: the multicast port and group address, a server name, and the
 * online and offline command words.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

public class Constants {

    //多点广播端口
    public static final int MULTI_BROADCAST_PORT = 9999;
    //广播IP段
    public static final String MULTI_BROADCAST_IP = "239.5.6.7";
    // 服务器
    public static final String SERVER = "server";

    /**
     * 在线
     */
    public static final String ONLINE_CMD = "ONLINE";
    /**
     * 离线
     */
    public static final String OFFLIEN_CMD = "OFFLIEN_CMD";

}
