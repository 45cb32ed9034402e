package com.tj.cn.commonutils.utils;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public class CharUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static String judgeEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Part index of "a-b" as a number, e.g. 0 of "30.5-114.2" gives 30.5; 0 when it is missing.
     */
    public static double substring(int index, String value) {
        try {
            return Double.parseDouble(value.split("-")[index]);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * True, with a toast naming the field, when value is longer than max characters.
     */
    public static boolean checkLength(String name, String value, int max) {
        if (value.length() > max) {
            ToastUtil.showMsg(name + "长度不能超过" + max);
            return true;
        }
        return false;
    }

    public static byte[] convertToBytes(String value) {
        return value.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * 手机号: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String value) {
        return value != null && PHONE.matcher(value).matches();
    }
}
