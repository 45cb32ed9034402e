/*
 * Queries the station key with "AT+WSKEY\r" and parses the reply into a StaPwdResp, either marking
 * it open or storing the key. Null or malformed replies give null.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

public class StaPwdCommand extends CommandUDP {

    String TAG = StaPwdCommand.class.getSimpleName();

    @Override
    public byte[] getCommand() {

        String cmd = "AT+WSKEY\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        StaPwdResp response = null;
        if (data != null) {
            try {
                String res = new String(data);

                // Cutting at the first "\r\n" keeps the line ending out of the key. Without that
                // ending the whole reply is parsed.
                if (res.endsWith("\r\n")) {
                    res = res.split("\r\n")[0];
                }

                response = new StaPwdResp();
                // A first field of "OPEN" means no key is read. Otherwise the third field is the
                // key, so "x=WPA2PSK,AES,k" yields pwd "k". This matches the layout
                // SettingStaPwdCommand sends.
                if (res.split("=")[1].split(",")[0].equals("OPEN")) {
                    response.setOpen(true);
                } else {
                    response.setPwd(res.split("=")[1].split(",")[2]);
                }

                return response;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "resolve error" + e.getMessage());
            }
        }

        return null;
    }

}
