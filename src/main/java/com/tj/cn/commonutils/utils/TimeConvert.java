/*
 * Formats millisecond timestamps and durations as text and tells whether an hour falls in a night
 * window. Three format instances are static fields shared by every caller. getWebsiteDatetime
 * reads the current time from a web server's reply header instead of the device clock.
 */
package com.tj.cn.commonutils.utils;

import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeConvert {
    private static final String TAG = "TimeConvert";
    //    SimpleDateFormat 不是合全安的
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.SIMPLIFIED_CHINESE);

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

    private static final SimpleDateFormat hmsFormat = new SimpleDateFormat(
            "HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        return dateFormat.format(date);
    }

    public static String getTimeToString(long milSecond) {
        Date date = new Date(milSecond);
        return timeFormat.format(date);
    }

    public static String getHMSTimeToString(long milSecond) {
        String dateStr;
        // Inputs under one second in magnitude print a fixed zero time; other values are formatted
        // as the time of day of that instant in the default time zone.
        long second = milSecond / 1000;
        if (second == 0) {
            dateStr = "00:00:00";
        } else {
            Date date = new Date(milSecond);
            dateStr = hmsFormat.format(date);
        }
        return dateStr;
    }

    public static boolean isNight() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Night covers hours 20 through 23 and 0 through 8, so 08:59 counts as night and 09:00
        // does not.
        return (hour >= 20 && hour <= 24) || (hour >= 0 && hour <= 8);
    }

    public static boolean isNight(long timetamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timetamp);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return (hour >= 20 && hour <= 24) || (hour >= 0 && hour <= 8);
    }

    /**
     * 时间戳转换为小时:分:秒
     */
    public static String caculateHMSTimeToString(long timetemp) {
        // Treats the value as a duration: 3,725,000 ms gives 3725 s, hour 1, minute 2, second 5,
        // printed as 01时02分05秒; hours above 99 keep all their digits.
        long second = timetemp / 1000;
        int hour = (int) (second / 3600);
        int minute = (int) ((second - (hour * 3600)) / 60);
        int sec = (int) ((second - (hour * 3600)) - (minute * 60));

        DecimalFormat decimalFormat = new DecimalFormat("00");

        StringBuilder timebuilder = new StringBuilder();
        timebuilder.append(decimalFormat.format(hour));
        timebuilder.append("时");
        timebuilder.append(decimalFormat.format(minute));
        timebuilder.append("分");
        timebuilder.append(decimalFormat.format(sec));
        timebuilder.append("秒");
        return timebuilder.toString();
    }

    /*
     * 获取当前时间,从web上获得当前的时间
     */
    public static long getWebsiteDatetime() {
        URL url;
        try {
            // The address includes its protocol so that new URL can parse it.
            String webUrl = "https://www.baidu.com";
            url = new URL(webUrl);
            // Blocks on the network; getDate returns the reply's Date header in milliseconds, or 0
            // when the reply has none.
            URLConnection uc = url.openConnection();
            uc.connect();// 连接
            long ld = uc.getDate();// 取得网站日期时间
            Date date = new Date(ld);
            Log.d(TAG, "当前时间:" + timeFormat.format(date));
          return   date.getTime();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
   // A failed parse or connection also yields 0, the same value as a missing header.
   return 0;
    }

}
