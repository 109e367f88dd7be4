/*
 * Assigns a section header's title text view to a TitleViewHolder's tvTitle field when constructed
 * and clears it in unbind, which throws IllegalStateException if called again after the target has
 * been released.
 */
package com.zenmebex.swiftfinder.component.newdiscovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class DeviceTypeListAdapter$TitleViewHolder_ViewBinding<T extends DeviceTypeListAdapter.TitleViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DeviceTypeListAdapter$TitleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised if tv_title is absent from the
        // layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
