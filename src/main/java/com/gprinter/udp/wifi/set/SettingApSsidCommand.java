/*
 * Sets the AP SSID. The constructor records whether the SSID is non-empty, and getCommand returns
 * null for an empty or null SSID and an AT+WAP command otherwise. The reply counts as success when
 * it contains "+ok".
 */
package com.gprinter.udp.wifi.set;

import android.text.TextUtils;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

public class SettingApSsidCommand extends CommandUDP {

    private String ssid;
    /**
     * This flag is set once in the constructor. When it is false, ssid stays null and getCommand
     * returns null instead of bytes, so callers must handle a null command.
     */
    private boolean valid = false;

    public SettingApSsidCommand(String ssid) {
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
            cmd = getAT_WAP(ssid);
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

    public String getAT_WAP(String ssid) {
        String cmd = "";

        if (!ssid.equals("")) {
            // The mode "11BGN" and channel "CH1" are fixed, so "Name" gives
            // "AT+WAP=11BGN,Name,CH1\r". ApSsidCommand reads the SSID back as the second of these
            // fields.
            cmd = "AT+WAP=11BGN,";
            cmd += ssid;
            cmd += ",";
            cmd += "CH1";
            cmd += "\r";
        }

        return cmd;
    }

}
