/*
 * Connects PartnerActivity's seven view fields to views inside the given source view. It routes
 * taps on tv_more, tv_not_now and iv_partner_img to the target's onClick through debounced
 * listeners. Those three views are kept in fields so unbind can remove their listeners before
 * clearing each target field and the target.
 */
package com.zenmebex.swiftfinder.component.partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class PartnerActivity_ViewBinding<T extends PartnerActivity> implements Unbinder {
    protected T target;

    private View view2131297255;

    private View view2131297275;

    private View view2131296613;

    @UiThread
    public PartnerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // hold all seven ids.
        target.tvAddProduct = Utils.findRequiredViewAsType(source, R.id.tv_add_product, "field 'tvAddProduct'", TextView.class);
        target.tvAddPartnerProduct = Utils.findRequiredViewAsType(source, R.id.tv_add_partner_product, "field 'tvAddPartnerProduct'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        View view;
        // The view is found and then cast, so one View object is stored in the field, kept for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        view2131297255 = view;
        // Debouncing drops a tap that comes before the previous one is handled, so a double tap
        // cannot finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_not_now, "field 'tvNotNow' and method 'onClick'");
        target.tvNotNow = Utils.castView(view, R.id.tv_not_now, "field 'tvNotNow'", TextView.class);
        view2131297275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_partner_img, "field 'ivPartner' and method 'onClick'");
        target.ivPartner = Utils.castView(view, R.id.iv_partner_img, "field 'ivPartner'", ImageView.class);
        view2131296613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // cb gets no click listener here; PartnerActivity attaches a checked-change listener in
        // onCreate.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb_do_not_show, "field 'cb'", CheckBox.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the final step below clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddProduct = null;
        target.tvAddPartnerProduct = null;
        target.recyclerview = null;
        target.tvMore = null;
        target.tvNotNow = null;
        target.ivPartner = null;
        target.cb = null;


        // The three listeners are detached first, so the views stop referencing the listeners that
        // capture target.
        view2131297255.setOnClickListener(null);
        view2131297255 = null;
        view2131297275.setOnClickListener(null);
        view2131297275 = null;
        view2131296613.setOnClickListener(null);
        view2131296613 = null;


        this.target = null;
    }
}
