/*
 * Thin wrappers around the base64 subpackage's Base64 class: encode turns text into its UTF-8
 * bytes before encoding, and decode returns raw bytes.
 */
package com.tj.cn.commonutils.utils.decode;

import com.tj.cn.commonutils.utils.decode.base64.Base64;

import java.nio.charset.Charset;

public class Base64Utils {

    public static String encode(String info) {
        String encodeBase64 = Base64.encodeBase64String(info.getBytes(Charset.forName("UTF-8")));
        return encodeBase64;
    }

    public static byte[] decode(String base64) {
        byte[] decodeBase64 = Base64.decodeBase64(base64);
        return decodeBase64;
    }
}
