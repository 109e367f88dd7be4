/*
 * Wires a partner row's logo image, name text and description text into a PartnerViewHolder by
 * resource ID when constructed, and sets those fields back to null in unbind. Each lookup is
 * required, so a layout that lacks one of the three IDs, or holds a view of another type there,
 * fails at construction rather than at first use.
 */
package com.zenmebex.swiftfinder.component.newdiscovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class DeviceTypeListAdapter$PartnerViewHolder_ViewBinding<T extends DeviceTypeListAdapter.PartnerViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DeviceTypeListAdapter$PartnerViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.ivPartner = Utils.findRequiredViewAsType(view, R.id.iv_partner_img, "field \'ivPartner\'", ImageView.class);
        target.tvPartner = Utils.findRequiredViewAsType(view, R.id.tv_partner_name, "field \'tvPartner\'", TextView.class);
        target.tvPartenrDesc = Utils.findRequiredViewAsType(view, R.id.tv_partner_desc, "field \'tvPartenrDesc\'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any repeated unbind hit the exception above.
        this.target = null;

        target.ivPartner = null;
        target.tvPartner = null;
        target.tvPartenrDesc = null;
    }
}
