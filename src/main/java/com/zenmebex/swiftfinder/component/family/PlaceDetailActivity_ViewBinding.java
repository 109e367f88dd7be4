/*
 * Connects PlaceDetailActivity's bound fields and click handlers to views found under a source
 * view. The constructor looks up each id, casts it into the activity's field, and keeps the two
 * clickable views so unbind() can detach their listeners later. unbind() clears every reference,
 * and a second call is rejected.
 */
package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;

public class PlaceDetailActivity_ViewBinding<T extends PlaceDetailActivity> implements Unbinder {
    protected T target;

    private View viewNh;

    private View viewMapLocator;

    @UiThread
    public PlaceDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the quoted field and method names
        // only feed its error message.
        view = Utils.findRequiredView(source, R.id.nh_view, "field 'nhView' and method 'onNhClick'");
        target.nhView = Utils.castView(view, R.id.nh_view, "field 'nhView'", NhView.class);
        viewNh = view;
        // ButterKnife's debouncing listener turns a burst of rapid taps into a single onNhClick
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNhClick();
            }
        });
        target.nhChartView = Utils.findRequiredViewAsType(source, R.id.nh_chart_view, "field 'nhChartView'", NhChartView.class);
        target.llSheetRoot = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root, "field 'llSheetRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_map_locator, "method 'movePlace'");
        viewMapLocator = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.movePlace();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it twice throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nhView = null;
        target.nhChartView = null;
        target.llSheetRoot = null;

        // Listeners are removed so the views stop holding the activity through the anonymous click
        // handlers.
        viewNh.setOnClickListener(null);
        viewNh = null;
        viewMapLocator.setOnClickListener(null);
        viewMapLocator = null;

        this.target = null;
    }
}
