/*
 * A place marker that shows the time at a place in another UTC offset next to the device's own
 * time. updateTimes compares the given offset, in milliseconds, with the device's current offset.
 * When they differ, the top label shows the time in the given offset plus the place_marker_time_ta
 * text, and the bottom label shows device-local time plus place_marker_time_me. When they are
 * equal, the bottom label is hidden and the top label is repositioned. Both formatters choose a
 * pattern by how the timestamp relates to now, and a timestamp of 0 means now.
 */
package com.zenmebex.map_resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class PlaceMarkerTimezoneView extends FrameLayout {

    private TextView topTimeView;
    private TextView bottomTimeView;
    private ImageView placeTypeView;
    private ImageView bottomImageView;

    public PlaceMarkerTimezoneView(Context context) {
        this(context, null);
    }

    public PlaceMarkerTimezoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceMarkerTimezoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_place_marker_timezone, this, true);
        topTimeView = findViewById(R.id.tv_time_top);
        bottomTimeView = findViewById(R.id.tv_time_bottom);
        placeTypeView = findViewById(R.id.iv_place_type);
        bottomImageView = findViewById(R.id.iv_bottom);
    }

    public void updateTimes(long timestamp, int timezoneOffset) {

        // Both sides are milliseconds from UTC. For example, an offset of 28800000 (UTC+8) against
        // a device at 3600000 (UTC+1) takes the two-label branch.
        if (getTimezone() != timezoneOffset) {
            topTimeView.setText(formatRelativeTimeInZone(timezoneOffset, timestamp) + getContext()
                    .getResources()
                    .getString(R.string.place_marker_time_ta));
            bottomTimeView.setText(formatRelativeTime(timestamp) + getContext().getResources()
                    .getString(R.string.place_marker_time_me));
        } else {
            bottomTimeView.setVisibility(GONE);

            // These new params replace the top label's params from the layout. They centre it in a
            // RelativeLayout parent, place it right of the place icon and add a 16dp right margin,
            // and they take effect only if that parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_place_type);
            layoutParams.setMargins(0, 0, dpToPx(16), 0);

            topTimeView.setLayoutParams(layoutParams);
            topTimeView.setText(formatRelativeTimeInZone(timezoneOffset, timestamp));
        }
    }

    private static String formatFixedOffsetTime(int offset, long timestamp) {
        SimpleTimeZone timeZone = new SimpleTimeZone(offset, "child");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(timestamp);
    }

    private static String formatShortTime(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm");
        return dateFormat.format(timestamp);
    }

    /**
     * Chooses mmmm_d_yyyy_K_mm_a when the calendar year differs, k_mm_a when month and day match,
     * and mmmm_d_K_mm_a otherwise. A timestamp of 0 fails both tests and formats the current
     * moment with mmmm_d_K_mm_a.
     */
    public String formatRelativeTimeInZone(int offset, long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        time.setTime(new Date(timestamp));
        // SimpleTimeZone takes a raw offset in milliseconds with no daylight rules, so 28800000
        // formats as UTC+8 all year. The id string is only a label.
        SimpleTimeZone timeZone = new SimpleTimeZone(offset, "child");
        SimpleDateFormat inputFormat;
        // Year, month and day are compared in the device's default zone, even though the output is
        // written in the given offset.
        if (timestamp != 0 && time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            inputFormat = new SimpleDateFormat(getContext().getString(R.string.mmmm_d_yyyy_K_mm_a));
        } else if (timestamp != 0 && time.get(Calendar.MONTH) == now.get(Calendar.MONTH) && time.get(Calendar.DAY_OF_MONTH) == now.get(
                Calendar.DAY_OF_MONTH)) {
            inputFormat = new SimpleDateFormat(getContext().getString(R.string.k_mm_a));
        } else {
            inputFormat = new SimpleDateFormat(getContext().getString(R.string.mmmm_d_K_mm_a));
        }
        inputFormat.setTimeZone(timeZone);
        return inputFormat.format(timestamp == 0 ? now.getTime() : timestamp);
    }

    /**
     * Uses the same pattern selection as formatRelativeTimeInZone but formats in the device's
     * default zone, matching TimeFormatter.formatTime.
     */
    public String formatRelativeTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        time.setTime(new Date(timestamp));
        SimpleDateFormat inputFormat;
        if (timestamp != 0 && time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            inputFormat = new SimpleDateFormat(getContext().getString(R.string.mmmm_d_yyyy_K_mm_a));
        } else if (timestamp != 0 && time.get(Calendar.MONTH) == now.get(Calendar.MONTH) && time.get(Calendar.DAY_OF_MONTH) == now.get(
                Calendar.DAY_OF_MONTH)) {
            inputFormat = new SimpleDateFormat(getContext().getString(R.string.k_mm_a));
        } else {
            inputFormat = new SimpleDateFormat(getContext().getString(R.string.mmmm_d_K_mm_a));
        }
        return inputFormat.format(timestamp == 0 ? now.getTime() : timestamp);
    }

    /**
     * getOffset at the current instant includes daylight saving. In summer it can therefore differ
     * by an hour from a raw offset passed to updateTimes, which forces the two-label branch.
     */
    private int getTimezone() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = GregorianCalendar.getInstance(tz);
        return tz.getOffset(cal.getTimeInMillis());
    }

    private int dpToPx(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density
        // 1.5 gives 7.5, plus 0.5 is 8.0, which casts to 8.
        return (int) (dipValue * scale + 0.5f);
    }

    public void setIvBottom(int id) {
        bottomImageView.setImageResource(id);
    }
}
