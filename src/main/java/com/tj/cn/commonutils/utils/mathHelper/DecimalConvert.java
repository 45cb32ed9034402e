/*
 * Turns numbers into display strings. The two numberFormat overloads run a float or double through
 * a DecimalFormat pattern, snapping magnitudes below 1e-9 to zero. If formatting throws, they
 * return the pattern text itself. numFormat builds the text by hand for Integer and Double inputs,
 * padding, truncating or rounding the fraction to a fixed digit count.
 */
package com.tj.cn.commonutils.utils.mathHelper;

import android.util.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字的转换工具类
 */
public class DecimalConvert {
    private final static String TAG = "DecimalConvert";

    /**
     * 数字精度转换
     *
     * @param d     要转换的数字
     * @param style 样式
     */
    public static String numberFormat(float d, String style) {
        // Fallback result: if the pattern is invalid or formatting fails, the caller gets the
        // style string back unchanged.
        String desc = style;
        try {
            // Values within 1e-9 of zero become exact 0, so a tiny residue such as -1e-12 is
            // formatted as plain zero rather than carrying its sign.
            if (Math.abs(d) < 1e-9) {
                d = 0;
            }
            DecimalFormat format = new DecimalFormat(style);
            desc = format.format(d);
        } catch (Exception e) {
            Log.e(TAG, "numberFormat Exception:" + e.getMessage());
        }
        return desc;
    }

    /**
     * 数字精度转换
     *
     * @param d     要转换的数字
     * @param style 样式
     */
    public static String numberFormat(double d, String style) {
        String desc = style;
        try {
            if (Math.abs(d) < 1e-9) {
                d = 0;
            }
            DecimalFormat format = new DecimalFormat(style);
            desc = format.format(d);
        } catch (Exception e) {
            Log.e(TAG, "numberFormat Exception:" + e.getMessage());
        }
        return desc;
    }

    /**
     * 通过对象的类型进行格式化
     * 举例：num=1,bit=2,highPrecision=false   则转换后的值为1.00
     * num=1,bit=3,highPrecision=true   则转换后的值为1.000
     * num=1,bit=1,highPrecision=false  则转换后的值为1.0
     * num=1.104，bit=2,highPrecision=false 则转换后的值为1.10
     *
     * @param num          要格式化的数字
     * @param bit          保留小数点的位数
     * @param highPrecision 是否四舍五入
     * @return 格式化后的字符串
     * @throws Exception 参数为空、位数为负或数字类型不是Integer/Double时抛出该异常
     */
    public static String numFormat(Object num, Integer bit, Boolean highPrecision) throws Exception {
        // A negative bit is rejected here. The exception is IllegalAccessException, which reaches
        // callers through the declared throws Exception.
        if (num == null || bit == null || highPrecision == null || bit < 0) {
            throw new IllegalAccessException("参数列表有误");
        }
        // Only Integer and Double are handled; any other Number, such as Long, Float or
        // BigDecimal, maps to 3 and reaches the default branch, which throws.
        int numType = num instanceof Integer ? 1 : (num instanceof Double ? 2 : 3);  //判断传入的参数对象的类型
        StringBuffer format = new StringBuffer();
        switch (numType) {
            case 1: //Integer类型
                Integer integer = (Integer) num;
                // Integers have no fraction, so the result is the value, a point and bit zeros: 7
                // with bit 2 gives "7.00", and with bit 0 it gives "7.".
                format.append(integer + ".");
                for (int i = 0; i < bit; i++) {
                    format.append(0);
                }
                break;
            case 2: //Double类型
                Double doub = (Double) num;
                // The value is written in plain notation with at least one fraction digit and
                // split at the point; the fraction piece is then copied or cut as text.
                BigDecimal plain = BigDecimal.valueOf(doub);
                // setScale(1) covers doubles whose BigDecimal scale is not positive, such as
                // 1.0E10, which becomes "10000000000.0"; either way pieces always has a fraction
                // element.
                String[] pieces = (plain.scale() > 0 ? plain : plain.setScale(1)).toPlainString().split("\\.");
                // Asking for at least as many digits as exist copies them and pads: 1.5 with bit 3
                // gives "1.5" plus "00", which is "1.500".
                if (bit >= pieces[1].length()) {
                    format.append(pieces[0] + "." + pieces[1]);
                    for (int i = pieces[1].length(); i < bit; i++) {
                        format.append(0);
                    }
                } else if (highPrecision) {
                    // The kept digits are joined into one int, e.g. 1.256 with bit 2 gives
                    // "1"+"25" = 125; parseInt throws if the joined digits exceed int range.
                    int tempInt = Integer.parseInt(pieces[0] + pieces[1].substring(0, bit));
                    // Only the first dropped digit decides rounding, half away from zero: 1.256
                    // gives 126 and prints "1.26", while 1.2449 keeps 124.
                    tempInt += (pieces[1].charAt(bit) - '0') <= 4 ? 0 : (pieces[0].startsWith("-") ? -1 : 1);
                    String temp = String.valueOf(Math.abs(tempInt));
                    // 补回整数部分为0时丢失的前导零
                    while (temp.length() <= bit) {
                        temp = "0" + temp;
                    }
                    if (tempInt < 0) {
                        temp = "-" + temp;
                    }
                    // With bit 0 the split point is the end of temp, so the two pieces rejoin
                    // unchanged and no point is written: 2.7 becomes "3".
                    if (bit == 0) {
                        format.append(temp.substring(0, temp.length() - bit) + temp.substring(temp
                                .length() - bit, temp.length()));
                    } else {
                        format.append(temp.substring(0, temp.length() - bit) + "." + temp
                                .substring(temp.length() - bit, temp.length()));
                    }
                } else {
                    // Truncation without rounding: 2.789 with bit 1 gives "2.7", and with bit 0
                    // only the integer part "2" remains.
                    if (bit == 0) {
                        format.append(pieces[0] + pieces[1].substring(0, bit));
                    } else {
                        format.append(pieces[0] + "." + pieces[1].substring(0, bit));
                    }
                }
                break;
            default:
                throw new NumberFormatException("转换参数类型错误");
        }
        return format.toString();
    }
}
