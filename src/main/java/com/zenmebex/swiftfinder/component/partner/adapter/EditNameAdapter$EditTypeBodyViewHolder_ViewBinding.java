/*
 * Fills the three view fields EditNameAdapter.EditTypeBodyViewHolder uses to show a type's name
 * and image and to receive taps, and clears them on unbind. The holder calls this with the view
 * inflated from item_tutorials_edit_type_body, so that layout must contain all three ids or the
 * constructor throws. unbind may run only once.
 */
package com.zenmebex.swiftfinder.component.partner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class EditNameAdapter$EditTypeBodyViewHolder_ViewBinding<T extends com.zenmebex.swiftfinder.component.partner.adapter.EditNameAdapter.EditTypeBodyViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public EditNameAdapter$EditTypeBodyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
        target.iv_type_image = Utils.findRequiredViewAsType(source, R.id.iv_type_image, "field 'iv_type_image'", ImageView.class);
        // rl_edit_type_root is the whole row that EditNameAdapter gives the click listener.
        target.rl_edit_type_root = Utils.findRequiredViewAsType(source, R.id.rl_edit_type_root, "field 'rl_edit_type_root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after a first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_type_name = null;
        target.iv_type_image = null;
        target.rl_edit_type_root = null;

        this.target = null;
    }
}
