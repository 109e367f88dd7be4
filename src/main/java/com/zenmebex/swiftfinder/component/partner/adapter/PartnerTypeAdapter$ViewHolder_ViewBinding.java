/*
 * Binds PartnerTypeAdapter.ViewHolder's ivPartnerImg to the ImageView in the source view, throwing
 * if it is missing, and clears it on unbind. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.zenmebex.swiftfinder.component.partner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class PartnerTypeAdapter$ViewHolder_ViewBinding<T extends com.zenmebex.swiftfinder.component.partner.adapter.PartnerTypeAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PartnerTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // This image both shows the logo and receives the tap listener in PartnerTypeAdapter.
        target.ivPartnerImg = Utils.findRequiredViewAsType(source, R.id.iv_partner_img, "field 'ivPartnerImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPartnerImg = null;

        this.target = null;
    }
}
