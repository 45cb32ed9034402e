package com.tj.cn.commonutils.utils.decode.base64;

/**
 * Base64 without line breaks.
 */
public class Base64 {
    public static String encodeBase64String(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String base64) {
        return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
    }
}
