/*
 * Declares default connection constants: an open-API host with its port, a server host, three
 * server port choices and a default mount point, plus int codes 1, 2 and 3 for key types.
 */
package com.fenvanex.sdk.types;

public final class APIType {

    public static final String API_ADDRESS = "openapi.rtk-service.example";
    public static final String SERVER_ADDRESS = "vrs.rtk-service.example";
    public static final int API_PORT = 9527;
    public static int API_TYPE_AK = 1;
    public static int API_TYPE_DSK = 2;
    public static int API_TYPE_UNKNOWN = 3;

    public static final class ServerParams {
        public static final int PORT_8001 = 8001;
        public static final int PORT_8002 = 8002;
        public static final int PORT_8003 = 8003;

        public static final String MOUNT_PORT_DEFAULT = "RTCM32_GNSS";
    }
}
