/*
 * Sets the AP key with AT+WAKEY, where the password given at construction selects open mode or
 * WPA2PSK/AES. A reply containing "+ok" counts as success, and null data gives a null response.
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

public class SettingApPwdCommand extends CommandUDP {

    private String pwd;

    public SettingApPwdCommand(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public byte[] getCommand() {
        String cmd = getAT_WAKEY(pwd);
        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        ResultResp response = null;
        if (data != null) {
            try {
                String res = new String(data);
                response = new ResultResp();
                // Any reply containing "+ok" sets true, and any other non-null reply sets false
                // rather than returning null.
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

    // 加密无密码的时候，也是输入 AT+WAKEY=OPEN,NONE

    public String getAT_WAKEY(String pwd) {

        // A non-empty password goes after the fixed "WPA2PSK,AES," prefix, so "k" gives
        // "AT+WAKEY=WPA2PSK,AES,k\r". ApPwdCommand reads that key back as the third field.
        String result = "";

        if (pwd.equals("")) {
            result += "AT+WAKEY=";
            result += "OPEN,NONE";
            result += "\r";
            return result;
        } else {
            String str = "";
            str += "AT+WAKEY=";
            str += "WPA2PSK,AES,";
            str += pwd;
            str += "\r";
            return str;
        }
    }

}
