// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): a dialog that returns the picked date to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** One wheel per shown column (year, month, day, hours, minutes, seconds), starting at the given date; OK calls the listener. */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;
    private final boolean cyclic;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date, boolean cyclic) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.date = date;
        this.cyclic = cyclic;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        NumberPicker[] wheels = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) {
                continue;
            }
            int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(context);
            // months are shown 1..12 while Calendar counts them from 0
            int shift = field == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(field == Calendar.YEAR ? 1900 : date.getActualMinimum(field) + shift);
            // The day wheel always runs to 31 in this stub, unlike Android-PickerView, whose day
            // wheel follows the chosen month's length; here the OK handler clamps the day instead.
            wheel.setMaxValue(field == Calendar.YEAR ? 2100 : date.getMaximum(field) + shift);
            wheel.setValue(date.get(field) + shift);
            wheel.setWrapSelectorWheel(cyclic);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Calendar picked = (Calendar) date.clone();
                    picked.set(Calendar.DAY_OF_MONTH, 1);
                    for (int i = 0; i < FIELDS.length; i++) {
                        int value = wheels[i] != null ? wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0)
                                : date.get(FIELDS[i]);
                        if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                            // the 31st picked in a shorter month becomes its last day
                            value = Math.min(value, picked.getActualMaximum(Calendar.DAY_OF_MONTH));
                        }
                        picked.set(FIELDS[i], value);
                    }
                    listener.onTimeSelect(picked.getTime(), row);
                })
                .show();
    }
}
