/*
 * Base class for the byte commands UdpPort sends. Subclasses supply the bytes through getCommand
 * and may override resolveResponseData, which returns null by default. They can use getResponseMap
 * to parse semicolon-separated key:value replies.
 */
package com.gprinter.udp;

import com.gprinter.utils.ConvertUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class UdpCommand {

    private long uuid;
    private ResponseListener responseListener;
    private int responseTimeout = 500;

    public abstract byte[] getCommand();

    public Response resolveResponseData(long uuid, byte[] responseData) {
        return null;
    }

    public UdpCommand.ResponseListener getResponseListener() {
        return responseListener;
    }

    public void setResponseListener(UdpCommand.ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Returns an empty array, not null, for a null or empty vector.
     */
    public byte[] toBytes(Vector<Byte> data) {

        if (data != null && data.size() >= 1) {

            byte[] bs = new byte[data.size()];
            for (int i = 0; i < data.size(); i++) {
                bs[i] = data.get(i).byteValue();
            }
            return bs;
        } else {
            return new byte[0];
        }
    }

    @Override
    public String toString() {
        return ConvertUtils.bytesToHex(getCommand());
    }

    /**
     * 得到返回命令map
     */
    protected Map<String, String> getResponseMap(byte[] data) {
        Map<String, String> responseMap = null;
        if (data != null && data.length >= 1) {
            responseMap = new HashMap<String, String>();// 返回值
            String responseData = new String(data);
            // For example, "k1:v1;k2:v2;" gives {k1=v1, k2=v2}. Empty items between semicolons are
            // skipped.
            String[] temp = responseData.split(";");
            for (String item : temp) {
                if (!item.isEmpty()) {
                    String[] temp2 = item.split(":"); // 把：去掉
                    // Items without a colon are dropped, and for "a:b:c" only a maps to b. A
                    // repeated key keeps its last value. Null or empty input returns null, not an
                    // empty map.
                    if (temp2.length >= 2) {
                        responseMap.put(temp2[0], temp2[1]);
                    }
                }
            }
        }
        return responseMap;
    }

    public int getResponseTimeout() {
        return responseTimeout;
    }

    public void setResponseTimeout(int responseTimeout) {
        this.responseTimeout = responseTimeout;
    }

    public interface ResponseListener<K extends Response> {

        /**
         * K is bound to Response, so a listener receives the command together with its parsed
         * reply.
         */
        void onResponse(final UdpCommand command, K response);
    }
}
