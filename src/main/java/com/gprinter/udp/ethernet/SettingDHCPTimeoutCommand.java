/*
 * Builds a UDP packet that sets the DHCP timeout of the printer with the given MAC. The packet
 * ends with the timeout written as decimal ASCII text. getCommand returns null if the MAC was
 * rejected.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.CommandUDP;
import com.gprinter.utils.NetworkUtils;

import java.nio.charset.Charset;

public class SettingDHCPTimeoutCommand extends CommandUDP {

    private static final byte[] suffix = "YJKE02GPRINTERGPt".getBytes(Charset.forName("ascii"));

    private byte[] mac = new byte[6];
    private boolean valid = false;
    private int timeout;

    /**
     * 带MAC地址
     *
     * @param mac_dst
     */
    public SettingDHCPTimeoutCommand(String mac_dst, int timeout) {
        this.timeout = timeout;
        valid = NetworkUtils.getMac(mac_dst, this.mac);

    }

    /**
     * 带MAC地址
     *
     * @param mac
     * @param timeout
     */
    public SettingDHCPTimeoutCommand(byte[] mac, int timeout) {
        // Only the first six bytes are copied; a null or shorter array leaves valid false.
        if (mac != null && mac.length >= 6) {
            System.arraycopy(mac, 0, this.mac, 0, 6);
            this.timeout = timeout;
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getCommand() {
        byte[] data;
        if (this.valid) {
            // The packet length varies with the number. For example, 30 gives "30", two bytes, for
            // a 28-byte packet. A negative value keeps its '-' sign.
            String timeoutstr = Integer.toString(this.timeout);
            byte[] timeoutstrbyte = timeoutstr.getBytes(Charset.forName("ascii"));
            data = new byte[9 + suffix.length + timeoutstrbyte.length];
            data[0] = (byte) 'B';
            data[1] = (byte) '[';
            System.arraycopy(this.mac, 0, data, 2, 6);
            data[8] = (byte) ']';
            System.arraycopy(suffix, 0, data, 9, suffix.length);
            System.arraycopy(timeoutstrbyte, 0, data, 9 + suffix.length, timeoutstrbyte.length);
        } else {
            data = null;
        }
        return data;
    }
}
