/*
 * Builds a UDP packet that sets the gateway of the printer with the given MAC. It is laid out as
 * 'B', '[', six MAC bytes, ']', a fixed ASCII suffix and the address text.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.CommandUDP;
import com.gprinter.utils.NetworkUtils;

import java.nio.charset.Charset;

/**
 * B[MAC]YJKE02GPRINTERGPWnnn.nnn.nnn.nnn
 */
public class SettingGatewayCommand extends CommandUDP {

    private boolean valid = false;
    private byte[] ip = new byte[4];
    private byte[] mac = new byte[6];
    private final byte[] suffix = "YJKE02GPRINTERGPW".getBytes(Charset.forName("ascii"));
    private String ip_string;

    public SettingGatewayCommand(String MAC, String IP_addr) {
        boolean mac_b = NetworkUtils.getMac(MAC, mac);//将MAC地址记录下来
        boolean ip_b = NetworkUtils.getIP(IP_addr, ip);   //将IP地址记录下来
        // Both the MAC and the address must parse for valid to be set. The parsed address bytes in
        // ip are not used by getCommand.
        if (mac_b && ip_b) {
            ip_string = IP_addr;
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getCommand() {
        byte[] data = null;
        if (!valid) {
            data = null;
        } else {
            byte[] ipBytes = ip_string.getBytes(Charset.forName("ascii"));
            data = new byte[9 + suffix.length + ipBytes.length];
            data[0] = (byte) 'B';
            data[1] = (byte) '[';
            data[2] = mac[0];
            data[3] = mac[1];
            data[4] = mac[2];
            data[5] = mac[3];
            data[6] = mac[4];
            data[7] = mac[5];
            data[8] = (byte) ']';
            System.arraycopy(suffix, 0, data, 9, suffix.length);
            System.arraycopy(ipBytes, 0, data, 9 + suffix.length, ipBytes.length);
        }
        return data;
    }
}
