/*
 * Binds the car-choice screen's recycler view into the activity and routes clicks on the
 * add-new-vehicle button to onAddNewVehicleClicked. The button view is kept in a field so unbind
 * can remove its listener before clearing the activity's reference. unbind throws if called a
 * second time.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class CarListChooseActivity_ViewBinding<T extends CarListChooseActivity> implements Unbinder {
    protected T target;

    private View view2131297123;

    @UiThread
    public CarListChooseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_new_vehicle, "method 'onAddNewVehicleClicked'");
        view2131297123 = view;
        // The debouncing listener drops a rapid repeat click that arrives before the previous one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddNewVehicleClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        view2131297123.setOnClickListener(null);
        view2131297123 = null;

        this.target = null;
    }
}
