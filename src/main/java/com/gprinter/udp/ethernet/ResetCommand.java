/*
 * Builds a 26-byte UDP packet: 'B', '[', six MAC bytes, ']', then a fixed 17-byte ASCII suffix.
 * Each constructor checks the MAC once and records the outcome in valid. getCommand returns null
 * when that check failed.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.CommandUDP;
import com.gprinter.utils.NetworkUtils;

import java.nio.charset.Charset;

/**
 * 恢复出厂
 * B[MAC]YJKE02GPRINTERGPR
 */
public class ResetCommand extends CommandUDP{
    private static final byte[] suffix = "YJKE02GPRINTERGPR".getBytes(Charset.forName("ascii"));
    private byte[] mac = new byte[6];
    private boolean valid = false;

    /**
     * 带MAC地址
     * @param macdst
     */
    public ResetCommand(String macdst) {
        valid = NetworkUtils.getMac(macdst, this.mac);

    }

    /**
     * 带MAC地址
     * @param mac
     */
    public ResetCommand(byte[] mac) {
        // A null or short array leaves valid false. For a longer array only the first six bytes
        // are copied, so later edits to the caller's array do not change the packet.
        if (mac != null && mac.length >= 6) {
            System.arraycopy(mac, 0, this.mac, 0, 6);
            valid = true;
        } else {
            valid = false;
        }
    }
    @Override
    public byte[] getCommand() {
        byte[] data=null;
        if(this.valid){
            data=new byte[9+suffix.length];
            data[0]=(byte)'B';
            data[1]=(byte)'[';
            data[2]=this.mac[0];
            data[3]=this.mac[1];
            data[4]=this.mac[2];
            data[5]=this.mac[3];
            data[6]=this.mac[4];
            data[7]=this.mac[5];
            data[8]=(byte)']';
            System.arraycopy(suffix,0,data,9,suffix.length);
        }
        return data;
    }
}
