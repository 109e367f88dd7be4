/*
 * Connects HelpFragment's view fields and its two click handlers to views inside the inflated
 * root, and undoes all of it in unbind. tv_try_again is both a field and a click target, so it is
 * looked up once, cast to TextView for the field, and given the listener.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HelpFragment_ViewBinding<T extends HelpFragment> implements Unbinder {
    protected T target;

    private View tryAgainView;
    private View restartBleView;

    @UiThread
    public HelpFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. castView then checks the type before the
        // field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_try_again, "field 'tvTryAgain' and method 'tryAgain'");
        target.tvTryAgain = Utils.castView(view, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
        tryAgainView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to tryAgain.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tryAgain();
            }
        });
        // Each of the six step views must exist in the layout with the stated type, or binding
        // throws.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", CircleImageView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", CircleImageView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        View view1;
        // rl_restart_ble has no field, only a click handler, so only its view reference is kept
        // for unbind.
        view1 = Utils.findRequiredView(source, R.id.rl_restart_ble, "method 'onRestartBleClicked'");
        restartBleView = view1;
        // Debounced taps reach onRestartBleClicked, which adds its own ten-second cooldown on top.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestartBleClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call sets target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvTryAgain = null;
        target.imageView = null;
        target.textView = null;
        target.imageView1 = null;
        target.textView1 = null;
        target.imageView2 = null;
        target.textView2 = null;


        // Listeners are detached so the views stop calling into the fragment after unbinding.
        tryAgainView.setOnClickListener(null);
        tryAgainView = null;
        restartBleView.setOnClickListener(null);
        restartBleView = null;
        this.target = null;
    }
}
