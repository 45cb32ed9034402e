package com.tj.cn.baseframework.bus.sensor.expand.cros;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * NTRIP 1.0 客户端请求：源列表请求和带 Basic 认证的挂载点数据请求
 */
public class Socket4Cors {

    private static final String AGENT = "User-Agent: NTRIP MixPiles/1.0\r\n";

    /**
     * GET of one mount point, with the user and password as Basic credentials.
     */
    public static String CreateHttpRequset(String mountpoint, String user, String pwd) {
        String account = (user == null ? "" : user) + ":" + (pwd == null ? "" : pwd);
        String auth = Base64.encodeToString(account.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        return "GET /" + (mountpoint == null ? "" : mountpoint) + " HTTP/1.0\r\n"
                + AGENT
                + "Accept: */*\r\n"
                + "Connection: close\r\n"
                + "Authorization: Basic " + auth + "\r\n"
                + "\r\n";
    }

    /**
     * GET of the caster's source table, answered with "SOURCETABLE 200 OK" and its STR lines.
     */
    public static String Request2NtripServer() {
        return "GET / HTTP/1.0\r\n"
                + AGENT
                + "Accept: */*\r\n"
                + "Connection: close\r\n"
                + "\r\n";
    }
}
