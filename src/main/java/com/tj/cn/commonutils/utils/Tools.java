package com.tj.cn.commonutils.utils;

import com.tj.cn.commonutils.utils.mathHelper.HelpFunction;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class Tools {
    /**
     * 32 hex characters, no dashes.
     */
    public static String generateUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 里程 with its prefix, e.g. 12345.6 and "DK" give "DK12+345.6".
     */
    public static String todkmile(double mile, String prefix) {
        return prefix + HelpFunction.todkmile(mile);
    }

    /**
     * MAC of the first network interface that has one, as "AA:BB:CC:DD:EE:FF"; "" when none.
     */
    public static String getMacWithNetworkInterface() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }
}
