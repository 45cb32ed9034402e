/*
 * Builds an "AT+LANN=ip,mask\r" set command from the constructor values. The reply is read as a
 * ResultResp that is true when the text contains "+ok"; null data gives null.
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

public class SettingApLannCommand extends CommandUDP {

    private String ip;
    private String mask;

    public SettingApLannCommand(String ip, String mask) {
        this.ip = ip;
        this.mask = mask;
    }

    @Override
    public byte[] getCommand() {
        String cmd = getAT_LANN(ip, mask);

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        ResultResp response = null;
        if (data != null) {
            try {
                String res = new String(data);
                response = new ResultResp();
                // The check uses contains rather than equals. So "+ok" anywhere in the reply, even
                // followed by CR/LF, counts as success, and any other non-null reply sets false.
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
     * An empty ip yields an empty string, so getCommand then produces a zero-length byte array.
     * Otherwise ip and mask are joined without checks, so ("A","B") gives "AT+LANN=A,B\r".
     */
    public String getAT_LANN(String ip, String mask) {
        String cmd = "";

        if (!ip.equals("")) {
            cmd = "AT+LANN=";
            cmd += ip;
            cmd += ",";
            cmd += mask;
            cmd += "\r";
        }

        return cmd;
    }

}
