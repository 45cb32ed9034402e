/*
 * Sets the station SSID. The constructor marks an empty or null SSID invalid, which makes
 * getCommand return null; otherwise it returns "AT+WSSSID=ssid\r". The reply is a ResultResp that
 * is true when it contains "+ok".
 */
package com.gprinter.udp.wifi.set;

import android.text.TextUtils;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

public class SettingStaSsidCommand extends CommandUDP {

    private String ssid;
    /**
     * This flag is fixed at construction. The check in getCommand relies on it, so getAT_WSSSID is
     * never reached through getCommand with a null ssid.
     */
    private boolean valid = false;

    public SettingStaSsidCommand(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            valid = false;
        } else {
            valid = true;
            this.ssid = ssid;
        }
    }

    @Override
    public byte[] getCommand() {
        String cmd = "";
        if (!valid) {
            return null;
        } else {
            cmd = getAT_WSSSID(ssid);
        }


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

    public String getAT_WSSSID(String ssid) {

        String cmd = "";

        // The emptiness test here repeats the constructor's, so it always passes when reached
        // through getCommand. "Name" gives "AT+WSSSID=Name\r", the form StaSsidCommand parses by
        // taking the text after '='.
        if (!ssid.equals("")) {
            cmd = "AT+WSSSID=";
            cmd += ssid;
            cmd += "\r";
        }

        return cmd;
    }

}
