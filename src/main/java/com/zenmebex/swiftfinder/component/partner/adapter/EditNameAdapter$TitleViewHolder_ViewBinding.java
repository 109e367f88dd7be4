/*
 * Binds EditNameAdapter.TitleViewHolder's tv_title to the TextView in the source view, throwing if
 * it is missing, and clears it on unbind. A second unbind throws, since the first one sets target
 * to null.
 */
package com.zenmebex.swiftfinder.component.partner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class EditNameAdapter$TitleViewHolder_ViewBinding<T extends com.zenmebex.swiftfinder.component.partner.adapter.EditNameAdapter.TitleViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EditNameAdapter$TitleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails on a repeated unbind, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;

        this.target = null;
    }
}
