/*
 * Formats a timestamp in the device's default zone with a pattern chosen against the current time.
 * It uses mmmm_d_yyyy_K_mm_a for a different year, k_mm_a for the same date, and mmmm_d_K_mm_a
 * otherwise. A timestamp of 0 formats now with the last pattern.
 */
package com.zenmebex.map_resource;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    public static String formatTime(Context context, long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        time.setTime(new Date(timestamp));
        SimpleDateFormat inputFormat;
        // Month and day are compared only after the year test fails, so k_mm_a means the same
        // calendar date. For example, the same date one year earlier takes this first branch.
        if (timestamp != 0 && time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            inputFormat = new SimpleDateFormat(context.getString(R.string.mmmm_d_yyyy_K_mm_a));
        } else if (timestamp != 0 && time.get(Calendar.MONTH) == now.get(Calendar.MONTH) && time.get(Calendar.DAY_OF_MONTH) == now.get(
                Calendar.DAY_OF_MONTH)) {
            inputFormat = new SimpleDateFormat(context.getString(R.string.k_mm_a));
        } else {
            inputFormat = new SimpleDateFormat(context.getString(R.string.mmmm_d_K_mm_a));
        }
        return inputFormat.format(timestamp == 0 ? now.getTime() : timestamp);
    }
}
