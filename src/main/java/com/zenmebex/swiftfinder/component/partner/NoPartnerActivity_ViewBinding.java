/*
 * Connects NoPartnerActivity's four view fields to views inside the given source view. Taps on
 * tv_not_now and iv_partner_img are routed to the target's onClick. The two clickable views are
 * kept in fields so unbind can detach their listeners before clearing every target field and the
 * target itself.
 */
package com.zenmebex.swiftfinder.component.partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class NoPartnerActivity_ViewBinding<T extends NoPartnerActivity> implements Unbinder {
    protected T target;

    private View view2131297275;

    private View view2131296613;

    @UiThread
    public NoPartnerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is absent from source or the view has another type, so the layout must
        // contain every bound id.
        target.tvAddProduct = Utils.findRequiredViewAsType(source, R.id.tv_add_product, "field 'tvAddProduct'", TextView.class);
        View view;
        // The view is looked up first and then cast, so the same View object can be stored in the
        // field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_not_now, "field 'tvNotNow' and method 'onClick'");
        target.tvNotNow = Utils.castView(view, R.id.tv_not_now, "field 'tvNotNow'", TextView.class);
        view2131297275 = view;
        // The debouncing listener ignores a further tap that arrives before the previous one has
        // been handled, so a double tap does not run onClick twice.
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
        // cb gets no listener here; NoPartnerActivity sets its own in onCreate.
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb_do_not_show, "field 'cb'", CheckBox.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the last step below sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddProduct = null;
        target.tvNotNow = null;
        target.ivPartner = null;
        target.cb = null;


        // Listeners are removed so the views no longer hold the anonymous listeners, which
        // reference target.
        view2131297275.setOnClickListener(null);
        view2131297275 = null;
        view2131296613.setOnClickListener(null);
        view2131296613 = null;


        this.target = null;
    }
}
