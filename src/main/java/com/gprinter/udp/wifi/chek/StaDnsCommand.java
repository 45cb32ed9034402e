/*
 * Queries with "AT+WSDNS\r" and returns a StaDnsResp holding the trimmed text after the first '='.
 * Null data, or a reply without '=', gives null.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

public class StaDnsCommand extends CommandUDP {

    String TAG = StaDnsCommand.class.getSimpleName();

    @Override
    public byte[] getCommand() {

        String cmd = "AT+WSDNS\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        StaDnsResp response = null;
        if (data != null) {
            try {
                String res = new String(data);
                response = new StaDnsResp();
                // Only the part between the first and second '=' is kept. Trim drops the trailing
                // CR/LF, since this class does not strip it beforehand.
                response.setDns(res.split("=")[1].trim());
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG,"resolve error"+e.getMessage());
            }
        }

        return null;
    }

}
