/*
 * Static helpers for the app's time text: formatting elapsed seconds as a clock, formatting the
 * current moment in the server pattern, and parsing that pattern to epoch milliseconds.
 */
package com.norrinor.bike.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，服务器时间格式如 "Mar 05, 2017 08:15:00 PM"
 */
public class DateUtil {

    /**
     * Every formatter is built with Locale.ENGLISH, so month names and AM/PM markers parse the
     * same whatever the device language.
     */
    private static final String SERVER_FORMAT = "MMM dd, yyyy hh:mm:ss aa";

    /**
     * 骑行计时：秒数转成 h:mm:ss
     */
    public static String cal(int second) {
        // For 3725 seconds: 3725/3600 gives 1 hour, 3725%3600/60 gives 2 minutes and 3725%60 gives
        // 5 seconds, producing 1:02:05; the hour count is not capped.
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * 服务器时间转毫秒，无法解析时返回0
     */
    public static long getStringToDate(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // Builds a new SimpleDateFormat on each call because that class is not thread-safe.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
