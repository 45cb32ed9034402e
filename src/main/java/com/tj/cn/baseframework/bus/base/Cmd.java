/*
 * Holds one device command as loaded from a CSV row by DeviceCmdLoad: command text, two integer
 * columns hex and crlf, and a description. toString returns only desc, so a list or view that
 * prints a Cmd shows its description, and shows null if desc was never set.
 */
package com.tj.cn.baseframework.bus.base;

/**
 * @description: 设备指令
 */

public class Cmd {
    private String cmd;
    private int hex;
    private int crlf;
    private String desc;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getHex() {
        return hex;
    }

    public void setHex(int hex) {
        this.hex = hex;
    }

    public int getCrlf() {
        return crlf;
    }

    public void setCrlf(int crlf) {
        this.crlf = crlf;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
