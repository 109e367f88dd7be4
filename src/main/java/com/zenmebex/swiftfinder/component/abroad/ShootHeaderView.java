/*
 * Header view for choosing a time range: the first two tabs of a TabLayout switch between a row of
 * 24, 48 and 72 hour options and a single one-year option, and each choice is reported to an
 * OnTimeSelectListener as a time code and a type. Tab 0 and the 24 hour text report (0, 0), the 48
 * and 72 hour texts report (1, 0) and (2, 0), and tab 1 or the one-year text report (3, 1). Text
 * colors mark the chosen hour option. The listener is called without a null check, so
 * setOnTimeSelectListener must run before the user can select a tab or tap an option.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmebex.swiftfinder.R;

public class ShootHeaderView extends FrameLayout {
    private static final String TAG = "ShootHeaderView";
    @BindView(R.id.tv_last_24_hour)
    TextView last24HourText;
    @BindView(R.id.tv_last_48_hour)
    TextView last48HourText;
    @BindView(R.id.tv_last_72_hour)
    TextView last72HourText;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_last_one_year)
    TextView lastOneYearText;
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    private Context mContext;
    private OnTimeSelectListener mListener;


    /**
     * The shorter constructors delegate down so initView runs exactly once, whichever constructor
     * is used.
     */
    public ShootHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public ShootHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShootHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // attachToRoot true makes this FrameLayout the parent of the inflated content; binding
        // must come before the loop below because the loop reads tablayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_shoot_header, this, true);
        ButterKnife.bind(this, inflate);
        //设置Tab间距
        for (int x = 0; x < tablayout.getTabCount(); x++) {
            // Takes the TabLayout's first child as the container of the tab views and gives each
            // tab a 50 pixel right margin; requestLayout makes the new margin take effect.
            View tab = ((ViewGroup) tablayout.getChildAt(0)).getChildAt(x);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, 50, 0);
            tab.requestLayout();
        }
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the first tab resets the highlight to 24 hours, matching the (0, 0) it
                // reports.
                if (tab.getPosition() == 0) {
                    ll.setVisibility(VISIBLE);
                    lastOneYearText.setVisibility(GONE);
                    setTextColor(last24HourText, true);
                    setTextColor(last48HourText, false);
                    setTextColor(last72HourText, false);
                    mListener.onTimeSelectListener(0, 0);
                } else if (tab.getPosition() == 1) {
                    // The second tab hides the hour row and shows only the one-year option,
                    // reporting the same (3, 1) as lastOneYearClick.
                    ll.setVisibility(GONE);
                    lastOneYearText.setVisibility(VISIBLE);
                    mListener.onTimeSelectListener(3, 1);
                }
            }

            // Unselect and reselect do nothing, so tapping the current tab again reports no new
            // selection.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @OnClick(R.id.tv_last_24_hour)
    public void lastClick() {
        setTextColor(last24HourText, true);
        setTextColor(last48HourText, false);
        setTextColor(last72HourText, false);
        mListener.onTimeSelectListener(0, 0);
    }

    @OnClick(R.id.tv_last_48_hour)
    public void lastTwoClick() {
        setTextColor(last24HourText, false);
        setTextColor(last48HourText, true);
        setTextColor(last72HourText, false);
        mListener.onTimeSelectListener(1, 0);
    }

    @OnClick(R.id.tv_last_72_hour)
    public void lastThreeClick() {
        setTextColor(last24HourText, false);
        setTextColor(last48HourText, false);
        setTextColor(last72HourText, true);
        mListener.onTimeSelectListener(2, 0);
    }

    @OnClick(R.id.tv_last_one_year)
    public void lastOneYearClick() {

        // Unlike the hour options, this changes no text color.
        mListener.onTimeSelectListener(3, 1);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The chosen text gets text_color1 and the others text_color2, both resolved through mContext.
     */
    private void setTextColor(TextView textView, boolean isSelected) {
        textView.setTextColor(isSelected ? ContextCompat.getColor(mContext, R.color.text_color1) : ContextCompat.getColor(mContext, R.color.text_color2));
    }

    /**
     * time ranges from 0 to 3 and type is 0 for the hour options and 1 for the one-year option, as
     * passed by the methods above.
     */
    public interface OnTimeSelectListener {
        void onTimeSelectListener(int time, int type);
    }
}
