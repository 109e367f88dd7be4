package com.zenmebex.base_ble.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch-millisecond times for logs and screens, in the default time zone.
 */
public class TimeFormatUtil {

    private static final String LOG_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * The current time for log lines, e.g. "2019-03-01 10:05:07.123".
     */
    public static String formatNow() {
        return format(System.currentTimeMillis(), LOG_PATTERN);
    }

    /**
     * Time of day in the locale's short form, e.g. "10:05 AM".
     */
    public static String formatTime(long timestamp) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(timestamp));
    }

    /**
     * The time in the given SimpleDateFormat pattern (a date-format string resource, for example).
     */
    public static String format(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }
}
