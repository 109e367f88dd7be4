/*
 * Connects ShootHeaderView's tab layout, option row and four option texts to the inflated header,
 * and routes clicks on the four texts to lastClick, lastTwoClick, lastThreeClick and
 * lastOneYearClick through debounced listeners. Each text view is found once, cast to TextView for
 * the target's field, and also kept as a plain View so unbind can detach its listener. unbind
 * clears every field and listener and throws if run a second time.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class ShootHeaderView_ViewBinding<T extends ShootHeaderView> implements Unbinder {
    protected T target;

    /**
     * Plain view references used only by unbind to remove the click listeners.
     */
    private View last24HourView;
    private View last48HourView;
    private View last72HourView;
    private View lastOneYearView;

    @UiThread
    public ShootHeaderView_ViewBinding(final T target, View source) {
        this.target = target;

        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        // findRequiredView fails if the id is missing and castView fails if the view is not a
        // TextView; the quoted strings only name the field and method in that failure message.
        View view1 = Utils.findRequiredView(source, R.id.tv_last_24_hour, "field 'tv1' and method 'lastClick'");
        target.last24HourText = Utils.castView(view1, R.id.tv_last_24_hour, "field 'tv1'", TextView.class);
        last24HourView = view1;
        // ButterKnife's debouncing listener drops rapid repeated clicks, so a quick double tap
        // reports one selection.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lastClick();
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.tv_last_48_hour, "field 'tv2' and method 'lastTwoClick'");
        target.last48HourText = Utils.castView(view2, R.id.tv_last_48_hour, "field 'tv2'", TextView.class);
        last48HourView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lastTwoClick();
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.tv_last_72_hour, "field 'tv3' and method 'lastThreeClick'");
        target.last72HourText = Utils.castView(view3, R.id.tv_last_72_hour, "field 'tv3'", TextView.class);
        last72HourView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lastThreeClick();
            }
        });

        // ll is the row holding the three hour options that tab selection shows or hides.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.tv_last_one_year, "field 'tv4' and method 'lastOneYearClick'");
        target.lastOneYearText = Utils.castView(view4, R.id.tv_last_one_year, "field 'tv4'", TextView.class);
        lastOneYearView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lastOneYearClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tablayout = null;
        target.last24HourText = null;
        target.last48HourText = null;
        target.last72HourText = null;
        target.ll = null;
        target.lastOneYearText = null;

        // Removing each listener drops the anonymous class that captures target, so the views no
        // longer reach the header through it.
        last24HourView.setOnClickListener(null);
        last24HourView = null;
        last48HourView.setOnClickListener(null);
        last48HourView = null;
        last72HourView.setOnClickListener(null);
        last72HourView = null;
        lastOneYearView.setOnClickListener(null);
        lastOneYearView = null;

        this.target = null;
    }
}
