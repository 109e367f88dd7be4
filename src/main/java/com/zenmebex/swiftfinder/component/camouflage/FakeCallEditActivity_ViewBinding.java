/*
 * Wires FakeCallEditActivity's layout to its fields and click handlers in the Butter Knife
 * pattern. The constructor looks up each view in source by id, stores typed references in the
 * target's fields, and attaches debouncing click listeners that forward to the target's handler
 * methods. unbind reverses this: it nulls the target's fields, detaches the listeners and can run
 * only once. The four clickable views are also kept in private fields, because two of them (the
 * camouflage button and the add row) have no field on the target, and unbind needs all four to
 * clear their listeners.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.PickerView;

public class FakeCallEditActivity_ViewBinding<T extends FakeCallEditActivity> implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Clickable views are held here as well as on the target, so unbind can still detach their
     * listeners after it has nulled the target's fields.
     */
    private View llPhoneView;

    private View llWechatView;

    private View btnCamouflageView;

    private View llAddView;

    @UiThread
    public FakeCallEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view has a
        // different type. The quoted text names the field in that error.
        target.pvMinute = Utils.findRequiredViewAsType(source, R.id.pv_minute, "field 'pvMinute'", PickerView.class);
        target.pvSecond = Utils.findRequiredViewAsType(source, R.id.pv_second, "field 'pvSecond'", PickerView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // ll_phone is both a field and a click target, so the view is fetched once, cast
        // separately into the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onLlPhoneClicked'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        llPhoneView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a burst of taps does not call
        // onLlPhoneClicked several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlPhoneClicked();
            }
        });
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onLlWechatClicked'");
        target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
        llWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlWechatClicked();
            }
        });
        target.rbRingtone = Utils.findRequiredViewAsType(source, R.id.rb_ringtone, "field 'rbRingtone'", RadioButton.class);
        target.rbVibrator = Utils.findRequiredViewAsType(source, R.id.rb_vibrator, "field 'rbVibrator'", RadioButton.class);
        target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
        target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
        // btn_camouflage and ll_add have no target field. They are looked up only to attach their
        // click handlers.
        view = Utils.findRequiredView(source, R.id.btn_camouflage, "method 'onCamouflageClicked'");
        btnCamouflageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCamouflageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add, "method 'onAddClicked'");
        llAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the first call clears the target reference at its
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pvMinute = null;
        target.pvSecond = null;
        target.tvPhone = null;
        target.llPhone = null;
        target.tvWechat = null;
        target.llWechat = null;
        target.rbRingtone = null;
        target.rbVibrator = null;
        target.rgGroup = null;
        target.rvPeople = null;

        // Removing the listeners drops the anonymous classes that captured target, so these views
        // no longer keep the activity reachable.
        llPhoneView.setOnClickListener(null);
        llPhoneView = null;
        llWechatView.setOnClickListener(null);
        llWechatView = null;
        btnCamouflageView.setOnClickListener(null);
        btnCamouflageView = null;
        llAddView.setOnClickListener(null);
        llAddView = null;

        this.target = null;
    }
}
