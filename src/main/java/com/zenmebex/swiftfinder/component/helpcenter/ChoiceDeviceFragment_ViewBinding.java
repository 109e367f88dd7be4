/*
 * Connects ChoiceDeviceFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and wires the two option rows to the fragment's click
 * handlers through debouncing listeners. unbind undoes all of this by clearing the fragment
 * fields, detaching the listeners and dropping the target, so it can run only once per binding.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class ChoiceDeviceFragment_ViewBinding<T extends ChoiceDeviceFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the smart tag row, and the next field
     * does the same for the car charger row.
     */
    private View view2131296717;

    private View view2131296692;

    @UiThread
    public ChoiceDeviceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this view, and it appears in
        // the error raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ll_smart_tag, "field 'llSmartTag' and method 'onSmartTagClick'");
        target.llSmartTag = Utils.castView(view, R.id.ll_smart_tag, "field 'llSmartTag'", LinearLayout.class);
        view2131296717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSmartTagClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_car_charger, "field 'llCarCharger' and method " +
                "'onCarChargerClick'");
        target.llCarCharger = Utils.castView(view, R.id.ll_car_charger, "field 'llCarCharger'",
                LinearLayout.class);
        view2131296692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarChargerClick();
            }
        });
        target.tvSmartTag = Utils.findRequiredViewAsType(source, R.id.tv_smart_tag, "field 'tvSmartTag'", TextView.class);
        target.tvSmartCarCharger = Utils.findRequiredViewAsType(source, R.id.tv_smart_car_charger, "field " +
                "'tvSmartCarCharger'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llSmartTag = null;
        target.llCarCharger = null;
        target.tvSmartTag = null;
        target.tvSmartCarCharger = null;

        view2131296717.setOnClickListener(null);
        view2131296717 = null;
        view2131296692.setOnClickListener(null);
        view2131296692 = null;

        this.target = null;
    }
}
