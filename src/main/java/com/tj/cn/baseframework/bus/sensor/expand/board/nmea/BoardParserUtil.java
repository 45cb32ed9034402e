package com.tj.cn.baseframework.bus.sensor.expand.board.nmea;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * NMEA 字段解析：数值、度分格式的经纬度、速度和 UTC 时间
 */
public class BoardParserUtil {

    private static final float KNOT_TO_KMH = 1.852f;
    private static final double FOOT_TO_METER = 0.3048;

    /**
     * Altitude in metres; a unit of "F" means feet.
     */
    public double parseNmeaAlt(String alt, String unit) {
        double value = Double.parseDouble(alt);
        if ("F".equalsIgnoreCase(unit)) {
            value = value * FOOT_TO_METER;
        }
        return value;
    }

    public float parseNmeaFloat(String value) {
        if (value == null || value.isEmpty()) {
            return 0f;
        }
        return Float.parseFloat(value);
    }

    public int parseNmeaInt(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(value);
    }

    /**
     * ddmm.mmmm to decimal degrees, negative in the south: "3115.67503","N" gives 31.26125.
     */
    public double parseNmeaLatitude(String lat, String hemisphere) {
        return parseDegreeMinute(lat, "S".equalsIgnoreCase(hemisphere));
    }

    /**
     * dddmm.mmmm to decimal degrees, negative in the west.
     */
    public double parseNmeaLongitude(String lng, String hemisphere) {
        return parseDegreeMinute(lng, "W".equalsIgnoreCase(hemisphere));
    }

    private double parseDegreeMinute(String value, boolean negative) {
        int point = value.indexOf('.');
        // The two digits before the point start the minutes; what precedes them is degrees.
        int minuteStart = Math.max(0, (point < 0 ? value.length() : point) - 2);
        double degree = minuteStart == 0 ? 0 : Double.parseDouble(value.substring(0, minuteStart));
        double minute = Double.parseDouble(value.substring(minuteStart));
        double result = degree + minute / 60.0;
        return negative ? -result : result;
    }

    /**
     * Speed in km/h; unit "N" is knots, "K" is km/h, "M" is m/s.
     */
    public float parseNmeaSpeed(String speed, String unit) {
        float value = parseNmeaFloat(speed);
        if ("N".equalsIgnoreCase(unit)) {
            return value * KNOT_TO_KMH;
        } else if ("M".equalsIgnoreCase(unit)) {
            return value * 3.6f;
        }
        return value;
    }

    /**
     * hhmmss.ss on today's UTC date, in milliseconds since the epoch.
     */
    public long parseNmeaTime(String time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        setTime(calendar, time);
        return calendar.getTimeInMillis();
    }

    /**
     * ddmmyy date and hhmmss.ss time, both UTC, in milliseconds since the epoch; years 00-79 are
     * taken as 2000-2079.
     */
    public long parseRmcDate(String date, String time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        int day = Integer.parseInt(date.substring(0, 2));
        int month = Integer.parseInt(date.substring(2, 4));
        int year = Integer.parseInt(date.substring(4, 6));
        year += year < 80 ? 2000 : 1900;
        calendar.set(year, month - 1, day);
        setTime(calendar, time);
        return calendar.getTimeInMillis();
    }

    private void setTime(Calendar calendar, String time) {
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(2, 4));
        double second = Double.parseDouble(time.substring(4));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, (int) second);
        calendar.set(Calendar.MILLISECOND, (int) Math.round((second - (int) second) * 1000));
    }
}
