/*
 * Connects the edit row's clickable container in an EditViewHolder to its view by id, and clears
 * it on unbind. The holder is kept only between construction and the single allowed unbind.
 */
package com.zenmebex.swiftfinder.component.ringtone;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class RingtoneChooseAdapter$EditViewHolder_ViewBinding<T extends RingtoneChooseAdapter.EditViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RingtoneChooseAdapter$EditViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rl_edit_ringtone = Utils.findRequiredViewAsType(source, R.id.rl_edit_ringtone, "field \'rl_edit_ringtone\'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Once target has been dropped below, any further unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rl_edit_ringtone = null;

        this.target = null;
    }
}
