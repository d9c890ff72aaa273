/*
 * Converts the server's UTC timestamps into local date text. Both public methods parse through
 * parseUtc, which tries the millisecond pattern and then the seconds-only one, each read in UTC,
 * and gives null if neither fits. The result is then formatted in the JVM's default zone and
 * locale.
 */
package com.example.guide.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 服务器的UTC时间(如 2024-05-01T00:00:00.000Z)转成本地的日期文字
 */
public class TimeUtil {

    /**
     * 月-日, 如 05-01; 无法解析时为null
     */
    public static String utc2MD(String utcDate) {
        Date date = parseUtc(utcDate);
        // No zone is set on this formatter, so the day can differ from the UTC day:
        // 2024-05-01T23:30:00.000Z in a UTC+8 zone prints 05-02.
        return date == null ? null : new SimpleDateFormat("MM-dd").format(date);
    }

    /**
     * 星期几; 无法解析时为null
     */
    public static String utc2Week(String utcDate) {
        Date date = parseUtc(utcDate);
        return date == null ? null : new SimpleDateFormat("EEEE").format(date);
    }

    /**
     * Parses yyyy-MM-ddTHH:mm:ss.SSSZ or yyyy-MM-ddTHH:mm:ssZ as UTC; null when it is neither.
     */
    static Date parseUtc(String utcDate) {
        if (utcDate == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(utcDate);
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return null;
    }
}
