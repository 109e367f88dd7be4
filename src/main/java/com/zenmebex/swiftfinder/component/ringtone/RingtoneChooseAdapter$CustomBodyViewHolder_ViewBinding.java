/*
 * Connects the five child views of a custom ringtone row to the matching fields of a
 * CustomBodyViewHolder, and clears them again later. The constructor finds each view by its id in
 * the row view and keeps the holder. unbind then sets those fields to null and drops the holder,
 * so it can run only once for each binding.
 */
package com.zenmebex.swiftfinder.component.ringtone;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class RingtoneChooseAdapter$CustomBodyViewHolder_ViewBinding<T extends RingtoneChooseAdapter.CustomBodyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RingtoneChooseAdapter$CustomBodyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error that quotes the field description if the row layout has
        // no view with this id or the view is of another type.
        target.tv_ringtone_name = Utils.findRequiredViewAsType(source, R.id.tv_ringtone_name, "field \'tv_ringtone_name\'", TextView.class);
        target.iv_is_choose = Utils.findRequiredViewAsType(source, R.id.iv_is_choose, "field \'iv_is_choose\'", ImageView.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field \'rl_root\'", RelativeLayout.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field \'tv_delete\'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field \'tv_edit\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this point with target already null and fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tv_ringtone_name = null;
        target.iv_is_choose = null;
        target.rl_root = null;
        target.tv_delete = null;
        target.tv_edit = null;

        this.target = null;
    }
}
