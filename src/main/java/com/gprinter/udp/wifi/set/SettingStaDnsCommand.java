/*
 * Sets the station DNS with "AT+WSDNS=dns\r", built from the constructor value. The result is a
 * ResultResp that is true when the reply contains "+ok", false for other replies, and null when
 * data is null.
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

public class SettingStaDnsCommand extends CommandUDP {

    private String dns;

    public SettingStaDnsCommand(String dns) {
        this.dns = dns;
    }

    @Override
    public byte[] getCommand() {
        String cmd = getAT_DNS(dns);
        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        ResultResp response = null;
        if (data != null) {
            try {
                String res = new String(data);
                response = new ResultResp();
                // This is a substring match, so "+ok" followed by CR/LF or other text still counts
                // as success.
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

    /**
     * An empty dns yields an empty string, which getCommand turns into a zero-length byte array. A
     * value "A" gives "AT+WSDNS=A\r", with no check on its format.
     */
    public String getAT_DNS(String dns) {
        String cmd = "";

        if (!dns.equals("")) {
            cmd = "AT+WSDNS=";
            cmd += dns;
            cmd += "\r";
        }

        return cmd;
    }

}
