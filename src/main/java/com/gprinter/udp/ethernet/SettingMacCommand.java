/*
 * Builds a 13-byte packet of seven fixed bytes followed by six MAC bytes. Unlike the other
 * commands here it extends UdpCommand. getCommand returns null when the MAC was rejected.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.UdpCommand;
import com.gprinter.utils.NetworkUtils;

/**
 * 以太网设置mac指令
 * （31,27,31,145,0,73,68,XX,XX,XX,XX,XX,XX）
 * XX 打印机mac地址
 * 前7个字节固定
 */
public class SettingMacCommand extends UdpCommand {

    private byte[] mac = new byte[6];

    private boolean valid = false;

    public SettingMacCommand(String macStr) {
        valid = NetworkUtils.getMac(macStr, this.mac);
    }

    public SettingMacCommand(byte[] mac) {
        if (mac != null && mac.length >= 6) {
            System.arraycopy(mac, 0, this.mac, 0, 6);
            valid = true;
        } else {
            valid = false;
        }

    }

    @Override
    public byte[] getCommand() {
        byte[] data = null;
        if (valid) {
            data = new byte[7 + 6];
            data[0] = 31;
            data[1] = 27;
            data[2] = 31;
            // The value 145 does not fit a signed Java byte, so it is written as -111 (145 - 256).
            data[3] = -111;
            data[4] = 0;
            data[5] = 73;
            data[6] = 68;
            System.arraycopy(this.mac, 0, data, 7, 6);
        }
        return data;
    }
}
