/*
 * Sets the Wi-Fi mode with "AT+WMODE=mode\r". An empty or null mode is flagged at construction and
 * makes getCommand return null. The reply is a ResultResp that is true when it contains "+ok".
 */
package com.gprinter.udp.wifi.set;

import android.text.TextUtils;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

public class SettingWifiModeCommand extends CommandUDP {

    private String mode;
    /**
     * This flag is decided once in the constructor. Because mode is stored only when valid is
     * true, the check in getCommand keeps a null mode from reaching getAT_WMODE.
     */
    private boolean valid = false;

    public SettingWifiModeCommand(String mode) {
        if (TextUtils.isEmpty(mode)) {
            valid = false;
        } else {
            valid = true;
            this.mode = mode;
        }
    }

    @Override
    public byte[] getCommand() {
        String cmd = "";
        if (!valid){
            return null;
        }else{
            cmd = getAT_WMODE(mode);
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
                // This is a substring match, so a reply holding "+ok" plus a line ending still
                // counts as success. Other non-null replies set false.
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
    
    public String getAT_WMODE(String mode) {

        String cmd = "";

        // The mode text is passed through without checks, so "M" gives "AT+WMODE=M\r".
        // WifiModeCommand reads the same value back as the text after '='.
        if (!mode.equals("")) {
            cmd = "AT+WMODE=";
            cmd += mode;
            cmd += "\r";
        }

        return cmd;
    }

}
