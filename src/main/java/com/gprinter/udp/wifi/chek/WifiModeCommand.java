/*
 * Queries with "AT+WMODE\r" and stores the mode text after '=' in a WifiModeResp. Null data, or a
 * reply without '=', gives null.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

public class WifiModeCommand extends CommandUDP {

    String TAG = WifiModeCommand.class.getSimpleName();

    @Override
    public byte[] getCommand() {

        String cmd = "AT+WMODE\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        WifiModeResp response = null;
        if (data != null) {
            try {
                String res = new String(data);

                // The mode is not trimmed later, so removing the CR/LF here matters. A reply
                // "x=M\r\n" yields "M", while one without that ending keeps any trailing
                // characters.
                if (res.endsWith("\r\n")) {
                    res = res.split("\r\n")[0];
                }

                response = new WifiModeResp();
                response.setMode(res.split("=")[1]);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "resolve error" + e.getMessage());
            }
        }

        return null;
    }

}
