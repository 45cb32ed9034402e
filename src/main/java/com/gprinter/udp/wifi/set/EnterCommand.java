/*
 * Sends "+ok" and reports through an EnterResp whether any reply arrived. Non-null data sets
 * result true and null sets it false; the reply content is never inspected.
 */
package com.gprinter.udp.wifi.set;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.EnterResp;

public class EnterCommand extends CommandUDP {

    @Override
    public byte[] getCommand() {

        String cmd = "+ok";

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
