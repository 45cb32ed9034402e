/*
 * Converts between decimal degrees and degree/minute/second values, either as a small holder
 * object or as "d:m:s" text.
 */
package com.tj.cn.commonutils.utils.geo;

/**
 * 经纬度的转换
 *
 */
public class DegreeUtils {

    public DegreeUtils() {
    }

    public DegreeUtils(int degree, int min, double sec) {
        super();
        this.degree = degree;
        this.min = min;
        this.sec = sec;
    }

    // 度
    private int degree;
    // 分
    private int min;
    // 秒
    private double sec;

    /**
     * convert:度分秒转换成度
     *
     */
    public static double convert(int degree, int min, double sec) {
        double valueDegree = 0;
        if (degree >= 0) {
            // Example: 30, 15, 0 gives 30.25; for negative degrees the minutes and seconds are
            // subtracted, so -30, 15, 0 gives -30.25.
            valueDegree = degree + min / 60.0 + sec / 3600.0;
        } else {
            valueDegree = degree - min / 60.0 - sec / 3600.0;
        }
        return valueDegree;
    }

    public static double convert(DegreeUtils degreeUtils) {
        int degreeVal = degreeUtils.degree;
        int minVal = degreeUtils.min;
        double secVal = degreeUtils.sec;
        return convert(degreeVal, minVal, secVal);
    }

    public static DegreeUtils convert(double degreeVal) {
        int deg = (int) degreeVal;
        // The first two digits after the decimal point become minutes and the rest, times 60,
        // becomes seconds; example 30.25 gives 30°25'0".
        double leave = (degreeVal - deg) * 100;
        int noSec = (int) leave;
        double sec = (leave - noSec) * 60;
        DegreeUtils dms = new DegreeUtils(deg, noSec, sec);
        return dms;
    }

    /**
     * 经纬度转换为时分秒
     *
     * @param longlatD 经度或纬度
     */
    public static String longlatToTimeStr(double longlatD) {
        // Works on the decimal text of the value: the integer part, then the fraction times 60 for
        // minutes and the remainder times 60 for seconds; example 30.5 gives "30:30:0.0".
        String longlatStr = "" + longlatD;
        String[] times = new String[3];

        try {
            // 截取得到小时
            times[0] = longlatStr.split("\\.")[0];
            // 小数部分转为分钟
            double timeM = Double.parseDouble("0." + longlatStr.split("\\.")[1]) * 60.0;
            // 分钟的整数部分
            times[1] = "" + (int) timeM;
            // 分钟的小数部分转为秒
            double timeS = (timeM - (int) timeM) * 60.0;
            times[2] = "" + timeS;
        } catch (Exception e) {
        }

        // If any step throws, the parts not yet set print as "null", e.g. "Infinity:null:null" for
        // an infinite input.
        return times[0] + ":" + times[1] + ":" + times[2];
    }

    public int getDegree() {
        return degree;
    }

    public int getMin() {
        return min;
    }

    public double getSec() {
        return sec;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setSec(double sec) {
        this.sec = sec;
    }

}
