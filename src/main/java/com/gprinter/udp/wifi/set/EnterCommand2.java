/*
 * Sends "AT+VER\r" and, like EnterCommand, treats any non-null reply as success in an EnterResp
 * and null as failure. The reply text is not read, so nothing from it is kept.
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.EnterResp;

public class EnterCommand2 extends CommandUDP {

    @Override
    public byte[] getCommand() {

        String cmd = "AT+VER\r";

        return cmd.getBytes();
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        EnterResp response = null;
        try {
            response = new EnterResp();
            if (data != null) {
                response.setResult(true);
            } else {
                response.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
