/*
 * Wires DeviceTypeListActivity's view fields and its buy-button click to views found in the given
 * root view, and undoes that wiring in unbind.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class DeviceTypeListActivity_ViewBinding<T extends DeviceTypeListActivity> implements Unbinder {
    protected T target;

    private View buyView;

    @UiThread
    public DeviceTypeListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain both views with these types.
        target.rvDeviceType = Utils.findRequiredViewAsType(source, R.id.rv_device_type, "field 'rvDeviceType'", RecyclerView.class);
        target.rlBuyNow = Utils.findRequiredViewAsType(source, R.id.rl_buy_now, "field 'rlBuyNow'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_buy_a_device, "method 'onBuyClick'");
        buyView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to onBuyClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call sets target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rvDeviceType = null;
        target.rlBuyNow = null;


        buyView.setOnClickListener(null);
        buyView = null;
        this.target = null;
    }
}
