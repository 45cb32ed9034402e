/*
 * Builds MQTT credentials from a product key, a device name and a secret, treating each null input
 * as an empty string. The client id and username are plain concatenations. The password is an HMAC
 * over a fixed text, encoded as one line of Base64, and HMAC failures are rethrown unchecked.
 */
package com.tj.cn.baseframework.bus.sensor.base.socket.mqtt.sign;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 星海平台的 MQTT 签名：
 * clientid = productKey.deviceName，username = deviceName&amp;productKey，
 * password = Base64(HmacSHA256(deviceSecret, "clientId"+clientid+"deviceName"+deviceName+"productKey"+productKey))。
 * 没有设备密钥时密码为空
 */
public class TJKJSign implements ISign {

    private static final String HMAC = "HmacSHA256";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public SignInfo sign(String productKey, String deviceName, String deviceSecret) {
        // Replacing null with "" keeps the text "null" out of the concatenations below.
        String product = productKey == null ? "" : productKey;
        String device = deviceName == null ? "" : deviceName;
        String secret = deviceSecret == null ? "" : deviceSecret;

        SignInfo info = new SignInfo();
        String clientid = product + "." + device;
        info.setClientid(clientid);
        info.setUsername(device + "&" + product);
        // For product "p" and device "d", this is "clientIdp.ddeviceNamedproductKeyp".
        String content = "clientId" + clientid + "deviceName" + device + "productKey" + product;
        // The HMAC is skipped for an empty secret because SecretKeySpec rejects an empty key with
        // IllegalArgumentException.
        info.setPassword(secret.isEmpty() ? "" : hmac(secret, content));
        return info;
    }

    private String hmac(String secret, String content) {
        try {
            Mac mac = Mac.getInstance(HMAC);
            mac.init(new SecretKeySpec(secret.getBytes(UTF8), HMAC));
            // NO_WRAP keeps the output on one line; a 32-byte SHA-256 MAC becomes 44 Base64
            // characters.
            return Base64.encodeToString(mac.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Wraps checked JCA exceptions in an unchecked exception that keeps the cause, so sign
            // declares no throws.
            throw new IllegalStateException(HMAC + ":" + e.getMessage(), e);
        }
    }
}
