/*
 * Holds a time value that callers set with updateTimeMills and read back unchanged; it is 0 until
 * first set and never advances on its own.
 */
package com.tj.cn.baseframework.bus.sensor.base.ntp;

public class NTP {
    private static long mills;

    public static long currentTimeMillis() {
        return mills;
    }

    public static void updateTimeMills(long timeMills) {
        mills = timeMills;
    }
}
