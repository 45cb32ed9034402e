/*
 * Byte layout of a sync frame: a 4-byte fixed head, a 4-byte length, a 4-byte type, then content,
 * so the type starts at offset 8 and the content at 12.
 */
package com.tj.cn.baseframework.bus.sensor.expand.sys;

public class SysIdentification {

    //协议头部长度
    public static final int HeadLength = 4;
    //协议长度字段长度
    public static final int ProtocolLength = 4;
    //协议类型字段长度
    public static final int TypeLength = 4;


    //协议内容起始位置
    public static final int ContentStart = HeadLength + ProtocolLength + TypeLength;
    //协议类型的起始位置
    public static final int TypeStart= HeadLength + ProtocolLength;
    //协议内容的长度字段
    public static final int ContentLength = 4;
    //协议头部固定字节数组
    public static byte[] TJKJProtocolHead = new byte[]{0x36,0x37,0x38,0x39};
}
