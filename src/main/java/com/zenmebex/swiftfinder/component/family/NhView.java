/*
 * A compound view that inflates its own layout and shows a safety level as a tinted pill with a
 * label. setNhState draws the compact form that NeighbourhoodActivity uses, or hides the pill for
 * -1. setNhStateInDetail draws a plainer form, with the tint on the label instead of the pill.
 * Both call setTextAndColor, which maps each level from 0 to 5 to a fixed string and color.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.util.AppUtil;

public class NhView extends LinearLayout {
    private LinearLayout llNh;
    private TextView tvNh;
    private TextView tvSafetyLevel;
    private ProgressBar progressBar;

    public NhView(Context context) {
        // Each constructor chains to the three-argument one, so init runs exactly once whichever
        // constructor is used.
        this(context, null);
    }

    public NhView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NhView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_nh, this, true);
        llNh = findViewById(R.id.ll_neighborhood);
        tvNh = findViewById(R.id.tv_nh);
        tvSafetyLevel = findViewById(R.id.tv_safety_level);
        progressBar=findViewById(R.id.progress_bar);
    }

    public void setNhState(int state) {
        // -1 hides the pill with INVISIBLE, which keeps its space in the layout. Any other value
        // shows the pill tinted for that level.
        if (state != -1) {
            llNh.setVisibility(VISIBLE);
            llNh.setBackgroundTintList(AppUtil.getSafetyTintList(getContext(), state));
            setTextAndColor(state);
        } else {
            llNh.setVisibility(INVISIBLE);
        }
    }

    public void showProgress(boolean show){
        // INVISIBLE rather than GONE keeps the surrounding layout from shifting when the spinner
        // toggles.
        progressBar.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setNhStateInDetail(int state) {
        llNh.setVisibility(VISIBLE);
        // Removes the pill background; the level tint goes on the label instead.
        llNh.setBackground(null);
        tvNh.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color1));
        tvNh.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tvSafetyLevel.setBackgroundTintList(AppUtil.getSafetyTintList(getContext(), state));
        setTextAndColor(state);
        // Runs after setTextAndColor so that white replaces the level color it just set.
        tvSafetyLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public boolean isNHVisible(){
        // Reports the inner pill, not this view, so a -1 state reads as not visible.
        if (llNh == null) {
            return false;
        }
        return llNh.getVisibility() == VISIBLE;
    }

    public void setNHVisible(int visibility){
        llNh.setVisibility(visibility);
    }

    private void setTextAndColor(int state) {
        // Values outside 0 to 5, such as -1, match no case and leave the label's previous text and
        // color in place.
        switch (state) {
            case 0:
                tvSafetyLevel.setText(R.string.neighborhood_a);
                tvSafetyLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color58));
                break;
            case 1:
                tvSafetyLevel.setText(R.string.neighborhood_b);
                tvSafetyLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color52));
                break;
            case 2:
                tvSafetyLevel.setText(R.string.neighborhood_c);
                tvSafetyLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color57));
                break;
            case 3:
                tvSafetyLevel.setText(R.string.neighborhood_d);
                tvSafetyLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color56));
                break;
            case 4:
                tvSafetyLevel.setText(R.string.neighborhood_e);
                tvSafetyLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color55));
                break;
            case 5:
                tvSafetyLevel.setText(R.string.neighborhood_f);
                tvSafetyLevel.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color54));
                break;
        }
    }
}
