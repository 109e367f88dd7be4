/*
 * Binds the one field of EditNameAdapter.EditItemViewHolder, cet_object_name, to a ClearEditText
 * in the source view and clears it on unbind. The lookup throws if the id is missing or the view
 * has another type. unbind works once; a second call throws IllegalStateException.
 */
package com.zenmebex.swiftfinder.component.partner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.ClearEditText;

public class EditNameAdapter$EditItemViewHolder_ViewBinding<T extends com.zenmebex.swiftfinder.component.partner.adapter.EditNameAdapter.EditItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EditNameAdapter$EditItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.cet_object_name = Utils.findRequiredViewAsType(source, R.id.cet_object_name, "field 'cet_object_name'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check is what makes a repeated call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cet_object_name = null;

        this.target = null;
    }
}
