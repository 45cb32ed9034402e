/*
 * Queries with "AT+WAKEY\r" and parses the reply into an ApPwdResp that either marks the link as
 * open or carries the key. Null or unparseable replies give null.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

public class ApPwdCommand extends CommandUDP {

    String TAG = ApPwdCommand.class.getSimpleName();

    @Override
    public byte[] getCommand() {

        String cmd = "AT+WAKEY\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        ApPwdResp response = null;
        if (data != null) {
            try {
                String res = new String(data);

                // Only the text before the first "\r\n" is kept. A reply without that ending is
                // parsed whole, so any trailing characters stay in the last field.
                if (res.endsWith("\r\n")) {
                    res = res.split("\r\n")[0];
                }

                response = new ApPwdResp();
                // The fields after '=' are comma-separated. When the first field is "OPEN" no key
                // is read; otherwise the third field is the key, so "x=WPA2PSK,AES,k" sets pwd "k"
                // and leaves open unset. Fewer than three fields throw, and the method returns
                // null.
                if (res.split("=")[1].split(",")[0].equals("OPEN")) {
                    response.setOpen(true);
                }else{
                    response.setPwd(res.split("=")[1].split(",")[2]);
                }

                return response;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG,"resolve error"+e.getMessage());
            }
        }

        return null;
    }

}
