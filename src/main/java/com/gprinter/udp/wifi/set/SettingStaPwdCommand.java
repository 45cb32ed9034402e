/*
 * Sets the station key with AT+WSKEY, choosing open mode for an empty password and WPA2PSK/AES
 * otherwise. Success is reported when the reply contains "+ok", and null data gives null.
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

public class SettingStaPwdCommand extends CommandUDP {

    private String pwd;

    public SettingStaPwdCommand(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public byte[] getCommand() {
        String cmd = getAT_WSAKEY(pwd);
        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {

        ResultResp response = null;

        if (data != null) {
            try {
                String res = new String(data);
                response = new ResultResp();

                // A non-null reply that lacks "+ok" produces a response with result false rather
                // than null.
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

    // 加密无密码的时候，也是输入 AT+WSKEY=OPEN,NONE

    public String getAT_WSAKEY(String pwd) {
        // A non-empty password goes after the fixed "WPA2PSK,AES," prefix, so "k" gives
        // "AT+WSKEY=WPA2PSK,AES,k\r". StaPwdCommand reads that key back as the third field.
        String result = "";

        if (pwd.equals("")) {
            result += "AT+WSKEY=";
            result += "OPEN,NONE";
            result += "\r";
            return result;
        } else {
            String str = "";
            str += "AT+WSKEY=";
            str += "WPA2PSK,AES,";
            str += pwd;
            str += "\r";
            return str;
        }
    }

}
