/*
 * Looks up the TextView with the textview id inside the item view and stores it in the holder's
 * tvTime field, then clears that field again on unbind so the holder no longer points at the view.
 */
package com.zenmebex.swiftfinder.component.locationhistory;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class LastLocationTimeAdapter$TimeViewHolder_ViewBinding<T extends LastLocationTimeAdapter.TimeViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LastLocationTimeAdapter$TimeViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.textview, "field 'tvTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;

        this.target = null;
    }
}
