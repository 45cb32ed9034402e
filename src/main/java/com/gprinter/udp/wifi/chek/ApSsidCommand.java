/*
 * Queries with "AT+WAP\r" and extracts the SSID into an ApSsidResp. The cleaned reply is logged at
 * error level before parsing, and null or malformed replies give null.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

public class ApSsidCommand extends CommandUDP {

    String TAG = ApSsidCommand.class.getSimpleName();

    @Override
    public byte[] getCommand() {

        String cmd = "AT+WAP\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        ApSsidResp response = null;
        if (data != null) {
            try {
                String res = new String(data);

                if (res.endsWith("\r\n")){
                    res = res.split("\r\n")[0];
                }
                LogUtils.e(TAG,res);

                response = new ApSsidResp();
                // The SSID is the second comma-separated field after '=', so "x=11BGN,Name,CH1"
                // yields "Name". This is the same layout that SettingApSsidCommand writes.
                response.setSsid(res.split("=")[1].split(",")[1]);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG,"resolve error"+e.getMessage());
            }
        }
        
        return null;
    }

}
