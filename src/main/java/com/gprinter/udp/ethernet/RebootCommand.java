/*
 * Builds the 15-byte UDP packet that asks the printer module with the given MAC to reboot. The MAC
 * text from the constructor is parsed only when getCommand runs, so a bad MAC shows up there.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.CommandUDP;
import com.gprinter.utils.NetworkUtils;

/**
 * 重启打印机模块
 * 数据包格式（15个字节）：
 * 	B[MAC]EJKE02
 * B字符（数据包的开头）
 * MAC地址（6个字节）
 */
public class RebootCommand extends CommandUDP {

    private static final String cmd = "B[MAC]EJKE02";

    private String mac = null;

    public RebootCommand(String mac) {
        this.mac = mac;
    }

    @Override
    public byte[] getCommand() {
        byte[] macdst = new byte[6];
        // If NetworkUtils.getMac reports failure, no packet is built and getCommand returns null.
        boolean isOk = NetworkUtils.getMac(mac, macdst);
        byte[] data = null;
        if (isOk) {
            data = new byte[15];
            data[0] = 'B';
            data[1] = '[';
            System.arraycopy(macdst, 0, data, 2, 6);
            data[8] = ']';
            data[9] = 'E';
            data[10] = 'J';
            data[11] = 'K';
            data[12] = 'E';
            data[13] = '0';
            data[14] = '2';
        }
        return data;
    }
}
