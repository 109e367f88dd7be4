package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * One row of the share screen ("share with e-mail", "share with contact"): its text and icon from
 * the standard text attributes, the whole row clickable.
 */
public class ShareItemView extends AppCompatTextView {

    public ShareItemView(Context context) {
        this(context, null);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setCompoundDrawablePadding(padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);
    }

    /** Shows the row as usable or greyed out (before a share code exists). */
    public void setItemClickable(boolean clickable) {
        setEnabled(clickable);
        setAlpha(clickable ? 1f : 0.4f);
    }
}
