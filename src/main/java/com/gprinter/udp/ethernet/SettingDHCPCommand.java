/*
 * Builds a 27-byte UDP packet that turns DHCP on or off for the printer with the given MAC. It
 * holds 'B', '[', six MAC bytes, ']', a fixed 17-byte ASCII suffix and one ASCII flag digit.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.CommandUDP;
import com.gprinter.utils.NetworkUtils;

import java.nio.charset.Charset;

/**
 * Enable, Disable DHCP
 * B[MAC]YJKE02GPRINTERGPD[1/0]
 */
public class SettingDHCPCommand extends CommandUDP{

    private static final byte[] suffix = "YJKE02GPRINTERGPD".getBytes(Charset.forName("ascii"));

    private byte[] mac = new byte[6];
    private boolean valid = false;
    private boolean state;

    /**
     * 带MAC地址
     *
     * @param macdst
     */
    public SettingDHCPCommand(String macdst,boolean state) {
        this.state=state;
        valid = NetworkUtils.getMac(macdst, this.mac);

    }

    /**
     * 带MAC地址
     *
     * @param macdst
     */
    public SettingDHCPCommand(byte[] macdst,boolean state) {
        // A null or short array leaves valid false and state unset, so getCommand returns null.
        // Otherwise only the first six bytes are copied.
        if (macdst != null && macdst.length >= 6) {
            this.state=state;
            System.arraycopy(macdst, 0, this.mac, 0, 6);
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getCommand() {
        byte[] data = null;
        if (this.valid) {
            // The length is nine header bytes, plus the suffix, plus one flag byte. The flag goes
            // at index 26, the last slot.
            data = new byte[9 + suffix.length+1];
            data[0] = (byte) 'B';
            data[1] = (byte) '[';
            data[2] = this.mac[0];
            data[3] = this.mac[1];
            data[4] = this.mac[2];
            data[5] = this.mac[3];
            data[6] = this.mac[4];
            data[7] = this.mac[5];
            data[8] = (byte) ']';
            System.arraycopy(suffix, 0, data, 9, suffix.length);
            if(this.state){
                data[suffix.length+9]='1';//Enable DHCP
            }else{
                data[suffix.length+9]='0'; //Disable DHCP
            }
        }
        return data;
    }
}
