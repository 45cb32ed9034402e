/*
 * Queries with "AT+LANN\r" and parses the reply into an ApLannResp holding an IP and a mask. A
 * null reply, or one that cannot be split as expected, yields null instead of a response.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

public class ApLannCommand extends CommandUDP {

    String TAG = ApLannCommand.class.getSimpleName();

    @Override
    public byte[] getCommand() {

        String cmd = "AT+LANN\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        ApLannResp response = null;
        if (data != null) {
            try {
                String res = new String(data);
                response = new ApLannResp();
                // The text after the first '=' is split on ','. For a reply like "x=A,B\r\n" the
                // IP is "A" and the mask is "B", with trim removing the trailing CR/LF. A reply
                // without '=' or ',' throws an index error, and the catch turns that into a null
                // result.
                response.setIp(res.split("=")[1].split(",")[0]);
                response.setMask(res.split("=")[1].split(",")[1].trim());
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG,"resolve error"+e.getMessage());
            }
        }
        
        return null;
    }

}
