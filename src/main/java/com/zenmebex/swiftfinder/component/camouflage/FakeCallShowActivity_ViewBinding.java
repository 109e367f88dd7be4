/*
 * Binds FakeCallShowActivity's eight view fields and its cancel button in the Butter Knife
 * pattern. The constructor looks up each view in source by id and assigns a typed reference to the
 * target. It then attaches a debouncing listener that forwards cancel clicks to onCancelClicked.
 * unbind, allowed once, nulls the fields, detaches the listener and drops the target.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FakeCallShowActivity_ViewBinding<T extends FakeCallShowActivity> implements Unbinder {
    protected T target;

    /**
     * The cancel button has no target field. It is kept here so unbind can remove its listener.
     */
    private View btnCamouflageCancelView;

    @UiThread
    public FakeCallShowActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the stated
        // type. The quoted text names the field in that error.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
        target.tvRingWay = Utils.findRequiredViewAsType(source, R.id.tv_ring_way, "field 'tvRingWay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_camouflage_cancel, "method 'onCancelClicked'");
        btnCamouflageCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvPhone = null;
        target.llPhone = null;
        target.tvWechat = null;
        target.llWechat = null;
        target.tvRingWay = null;

        // Removing the listener releases the anonymous class that captured target.
        btnCamouflageCancelView.setOnClickListener(null);
        btnCamouflageCancelView = null;

        this.target = null;
    }
}
