/*
 * Builds a year-and-month picker entirely in code. newInstance packs the months that have drives
 * and the starting timestamp into the arguments. onCreateDialog builds an arrow header and a
 * four-column grid of twelve month cells, then calls showYear to label and shade them. The field
 * year is shared state: the arrows change it through showYear, and every click listener reads it
 * only when tapped, so a choice always uses the year on screen. choose posts the result on the
 * default EventBus and dismisses.
 */
package com.zenmebex.swiftfinder.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmebex.swiftfinder.component.drive.event.SelectYearEvent;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the period of the drive records: a month of a year, or the whole year (tap the year).
 * Arrows step the year; months that have drives are shown in bold. The choice is posted as a
 * SelectYearEvent with the first millisecond of the period.
 */
public class CalendarDialog extends DialogFragment {
    private static final String MONTHS = "months";
    private static final String TIMESTAMP = "timestamp";
    private static final String ALL_YEAR = "all_year";

    private int year;
    private TextView yearView;
    private final List<TextView> monthViews = new ArrayList<>();

    /**
     * The list is copied into a primitive array because a Bundle stores long[] but not List<Long>.
     * A null list becomes an empty array, so showYear then shows every month faded.
     */
    public static CalendarDialog newInstance(List<Long> monthsWithDrives, long timestamp) {
        Bundle args = new Bundle();
        long[] months = new long[monthsWithDrives == null ? 0 : monthsWithDrives.size()];
        for (int i = 0; i < months.length; i++) {
            months[i] = monthsWithDrives.get(i);
        }
        args.putLongArray(MONTHS, months);
        args.putLong(TIMESTAMP, timestamp);
        CalendarDialog dialog = new CalendarDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /** True when the current choice is the whole year rather than one month. */
    public void setAllYear(boolean allYear) {
        getArguments().putBoolean(ALL_YEAR, allYear);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A timestamp of zero or less means no choice yet, and the picker opens on the current
        // year.
        long timestamp = getArguments().getLong(TIMESTAMP);
        DateTime current = new DateTime(timestamp > 0 ? timestamp : System.currentTimeMillis());
        year = current.getYear();

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(requireContext());
        header.setGravity(Gravity.CENTER);
        TextView previous = cell("\u2039");
        TextView next = cell("\u203A");
        yearView = cell("");
        yearView.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(previous);
        // Zero width with weight 1 lets the year label take all the room between the two arrows.
        header.addView(yearView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        root.addView(header);
        previous.setOnClickListener(v -> showYear(year - 1));
        next.setOnClickListener(v -> showYear(year + 1));
        // Tapping the year posts midnight of the first of January of that year, in the default
        // time zone.
        yearView.setOnClickListener(v -> choose(new DateTime(year, 1, 1, 0, 0).getMillis(), true));

        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(4);
        // Only the first twelve short names are used, and index m is month m + 1.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
        for (int m = 0; m < 12; m++) {
            TextView month = cell(names[m]);
            final int monthOfYear = m + 1;
            // year is read at tap time, not captured. After one tap on the left arrow, the third
            // cell posts midnight of the first of March of the previous year.
            month.setOnClickListener(v -> choose(new DateTime(year, monthOfYear, 1, 0, 0).getMillis(), false));
            // Zero width plus column weight 1 makes the four columns share the grid width evenly,
            // and the twelve cells fill three rows.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(month, params);
            monthViews.add(month);
        }
        root.addView(grid);
        // This must run after the grid is filled, since showYear styles the cells held in
        // monthViews.
        showYear(year);

        return new AlertDialog.Builder(requireContext()).setView(root).create();
    }

    /**
     * For each of the twelve cells, scans every drive timestamp, read in the default time zone,
     * for one in the same year and month. A match makes the cell bold and fully opaque; otherwise
     * it is plain at half opacity.
     */
    private void showYear(int year) {
        this.year = year;
        yearView.setText(String.valueOf(year));
        long[] months = getArguments().getLongArray(MONTHS);
        for (int m = 0; m < monthViews.size(); m++) {
            boolean hasDrives = false;
            for (long t : months == null ? new long[0] : months) {
                DateTime d = new DateTime(t);
                if (d.getYear() == year && d.getMonthOfYear() == m + 1) {
                    hasDrives = true;
                    break;
                }
            }
            monthViews.get(m).setTypeface(hasDrives ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            monthViews.get(m).setAlpha(hasDrives ? 1f : 0.5f);
        }
    }

    private void choose(long timestamp, boolean allYear) {
        EventBus.getDefault().post(new SelectYearEvent(timestamp, allYear));
        dismiss();
    }

    private TextView cell(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(8), dp(12), dp(8), dp(12));
        view.setClickable(true);
        return view;
    }

    private int dp(int value) {
        // Converts density-independent pixels to pixels for this screen. The cast drops the
        // fraction, so 16 dp at density 1.5 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
