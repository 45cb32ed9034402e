/*
 * Reads calendar fields from a Date and parses text or second counts into epoch milliseconds,
 * returning 0 instead of throwing on bad input.
 */
package com.tj.cn.commonutils.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static int get(Date date, int field) {
        // Calendar.getInstance uses the default time zone, so the day and hour are local values.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /**
     * 月份 1 to 12.
     */
    public static int getMonth(Date date) {
        // Calendar months count from 0, hence the +1.
        return get(date, Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return get(date, Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return get(date, Calendar.HOUR_OF_DAY);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when it does not parse.
     */
    public static long getTime(String time) {
        try {
            // A fresh SimpleDateFormat is made on each call because the class is not thread-safe;
            // the text is read in the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).parse(time).getTime();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * A time stamp in seconds to milliseconds; 0 when it does not parse.
     */
    public static long getTimeS(String seconds) {
        try {
            // E.g. " 90 " trims to 90 and gives 90000; null, empty or non-numeric text lands in
            // the catch.
            return Long.parseLong(seconds.trim()) * 1000;
        } catch (Exception ex) {
            return 0;
        }
    }
}
