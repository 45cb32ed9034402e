/*
 * Sends the bare "+ok" text over UDP and reports through an EnterResp whether any reply came back.
 * Any non-null data sets result true whatever its content, and null data sets it false.
 */
package com.gprinter.udp.wifi;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;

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
            if (data!=null){
                response.setResult(true);
            }else{
                response.setResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
