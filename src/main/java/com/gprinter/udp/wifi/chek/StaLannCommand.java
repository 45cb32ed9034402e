/*
 * Queries with "AT+WANN\r" and parses the reply into a StaLannResp with a DHCP flag, IP, mask and
 * gateway. Null data or a malformed reply gives null.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

public class StaLannCommand extends CommandUDP {

    String TAG = StaLannCommand.class.getSimpleName();

    @Override
    public byte[] getCommand() {

        String cmd = "AT+WANN\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        StaLannResp response = null;
        try {
            if (data != null) {
                String res = new String(data);
                response = new StaLannResp();
                // The fields after '=' are comma-separated, and the first is compared with "DHCP"
                // exactly. Any other value, including one in different case, sets DHCP false.
                if (res.split("=")[1].split(",")[0].equals("DHCP")) {
                    response.setDHCP(true);
                } else {
                    response.setDHCP(false);
                }

                // Fields two to four are the IP, mask and gateway. For "x=DHCP,A,B,C\r\n" only the
                // gateway is trimmed, because the CR/LF sits at its end. Fewer than four fields
                // throw, and the catch returns null even though the DHCP flag was already set.
                response.setIp(res.split("=")[1].split(",")[1]);
                response.setMask(res.split("=")[1].split(",")[2]);
                response.setGateWay(res.split("=")[1].split(",")[3].trim());

                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "resolve error" + e.getMessage());
        }
        return null;
    }

}
