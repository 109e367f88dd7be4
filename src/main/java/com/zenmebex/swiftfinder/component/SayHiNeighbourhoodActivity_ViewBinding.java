/*
 * Connects SayHiNeighbourhoodActivity's annotated view fields to the views in its layout and wires
 * three click handlers. The constructor finds each required view by id, casts it to the field's
 * declared type, and sets debouncing listeners that call onNhClick, onHistoryClick and
 * onHazardousEventsClick. The views that got listeners are kept so unbind can remove them. unbind
 * clears the target's fields and listeners, and a second call throws.
 */
package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.NhView;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;

public class SayHiNeighbourhoodActivity_ViewBinding<T extends SayHiNeighbourhoodActivity> implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each of the three view fields holds a view that got a click listener, so unbind can detach
     * it.
     */
    private View view2131296768;

    private View view2131296590;

    private View view2131296698;

    @UiThread
    public SayHiNeighbourhoodActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.llSheetRoot = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root, "field 'llSheetRoot'", LinearLayout.class);
        // One lookup serves both the field and its click binding, so the field and the listener
        // always refer to the same view.
        view = Utils.findRequiredView(source, R.id.nh_view, "field 'nhView' and method 'onNhClick'");
        target.nhView = Utils.castView(view, R.id.nh_view, "field 'nhView'", NhView.class);
        view2131296768 = view;
        // The debouncing listener suppresses a second click arriving right after the first, so the
        // sheet toggle is not flipped twice by one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNhClick();
            }
        });
        target.nhChartView = Utils.findRequiredViewAsType(source, R.id.nh_chart_view, "field 'nhChartView'", NhChartView.class);
        view = Utils.findRequiredView(source, R.id.iv_history_location, "field 'ivHistoryLocation' and method 'onHistoryClick'");
        target.ivHistoryLocation = Utils.castView(view, R.id.iv_history_location, "field 'ivHistoryLocation'", ImageView.class);
        view2131296590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHistoryClick();
            }
        });
        target.ll_sheet_root_shooting = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root_shooting, "field 'll_sheet_root_shooting'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_hazardous_events, "field 'll_hazardous_events' and method 'onHazardousEventsClick'");
        target.ll_hazardous_events = Utils.castView(view, R.id.ll_hazardous_events, "field 'll_hazardous_events'", LinearLayout.class);
        view2131296698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHazardousEventsClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llSheetRoot = null;
        target.nhView = null;
        target.nhChartView = null;
        target.ivHistoryLocation = null;
        target.ll_sheet_root_shooting = null;
        target.ll_hazardous_events = null;

        // Removing the listeners matters because each anonymous listener holds a reference to the
        // activity.
        view2131296768.setOnClickListener(null);
        view2131296768 = null;
        view2131296590.setOnClickListener(null);
        view2131296590 = null;
        view2131296698.setOnClickListener(null);
        view2131296698 = null;

        this.target = null;
    }
}
