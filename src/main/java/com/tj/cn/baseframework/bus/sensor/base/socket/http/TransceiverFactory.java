/*
 * Picks the HTTP back end from the fixed TYPE constant. With TYPE set to OKHTTP, create returns
 * OkHttpTransceiver.getInstance(), which HttpChannel keeps for the life of the channel.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.http;

/**
 * Http请求实现的工厂
 */

public class TransceiverFactory {
    private static final int OKHTTP = 0;
    private static final int VOLLEY = 1;
    private static final int RETROFIT = 2;

    private static final int TYPE = OKHTTP;

    public static HttpTranseiver create() {
        HttpTranseiver transeiver = null;

        switch (TYPE) {
            case OKHTTP:
                transeiver = OkHttpTransceiver.getInstance();
                break;
            case VOLLEY:
                break;
            case RETROFIT:
                break;
        }

        return transeiver;
    }
}
