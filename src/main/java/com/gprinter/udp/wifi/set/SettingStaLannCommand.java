/*
 * Sets the station address mode with AT+WANN. The one-argument constructor serves DHCP and leaves
 * ip, mask and gateway null, while the four-argument one supplies a static address. The reply is a
 * ResultResp that is true when it contains "+ok".
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

public class SettingStaLannCommand extends CommandUDP {

    /**
     * Only the DHCP branch of getAT_WANN ignores ip, mask and gateWay. The static form therefore
     * needs the four-argument constructor, because string concatenation writes any null field as
     * the text "null".
     */
    private boolean dhcp;
    private String ip, mask, gateWay;

    public SettingStaLannCommand(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public SettingStaLannCommand(boolean dhcp, String ip, String mask, String gateWay) {
        this.dhcp = dhcp;
        this.ip = ip;
        this.mask = mask;
        this.gateWay = gateWay;
    }

    @Override
    public byte[] getCommand() {
        String cmd = getAT_WANN(dhcp, ip, mask, gateWay);
        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        ResultResp response = null;
        if (data != null) {
            try {
                String res = new String(data);
                response = new ResultResp();
                if (res.contains("+ok")) {
                    response.setResult(true);
                } else {
                    response.setResult(false);
                }
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public String getAT_WANN(boolean dhcp, String ip, String mask, String gateWay) {

        String cmd = "";

        // DHCP sends the fixed "AT+WANN=DHCP\r". Otherwise the fields follow "static", so
        // ("A","B","C") gives "AT+WANN=static,A,B,C\r", the same order StaLannCommand reads back
        // as IP, mask and gateway.
        if (dhcp) {
            cmd += "AT+WANN=DHCP";
            cmd += "\r";
        } else {
            cmd += "AT+WANN=static,";
            cmd += ip;
            cmd += ",";
            cmd += mask;
            cmd += ",";
            cmd += gateWay;
            cmd += "\r";
        }

        return cmd;
    }

}
