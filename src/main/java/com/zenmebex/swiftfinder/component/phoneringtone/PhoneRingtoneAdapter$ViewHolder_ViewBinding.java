/*
 * Fills a PhoneRingtoneAdapter row holder's title, check icon and root layout fields from the
 * given row view by id. On unbind it nulls those three fields and the target reference.
 */
package com.zenmebex.swiftfinder.component.phoneringtone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class PhoneRingtoneAdapter$ViewHolder_ViewBinding<T extends PhoneRingtoneAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PhoneRingtoneAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row layout or the view found has
        // another type.
        target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
        target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_is_choose, "field 'ivChoose'", ImageView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the target is set to null once the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvItemTitle = null;
        target.ivChoose = null;
        target.rlRoot = null;

        this.target = null;
    }
}
