/*
 * Queries with "AT+WSSSID\r", logs the cleaned reply at error level, and stores the text after '='
 * as the SSID of a StaSsidResp. Null or malformed replies give null.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

public class StaSsidCommand extends CommandUDP {

    String TAG = StaSsidCommand.class.getSimpleName();

    @Override
    public byte[] getCommand() {

        String cmd = "AT+WSSSID\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        StaSsidResp response = null;
        if (data != null) {
            try {
                String res = new String(data);

                if (res.endsWith("\r\n")) {
                    res = res.split("\r\n")[0];
                }
                LogUtils.e(TAG, res);
                response = new StaSsidResp();
                // Split keeps only the text up to the next '=', so "x=Ab=c" yields "Ab". There are
                // no comma fields here, which matches the plain "AT+WSSSID=ssid" form used when
                // setting the SSID.
                response.setSsid(res.split("=")[1]);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "resolve error" + e.getMessage());
            }
        }

        return null;
    }

}
