/*
 * Sets RingtoneChooseActivity's list field to the RecyclerView with id rv_choose_ringtone under
 * the given root view, and clears that field again on unbind.
 */
package com.zenmebex.swiftfinder.component.ringtone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class RingtoneChooseActivity_ViewBinding<T extends RingtoneChooseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RingtoneChooseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if no view has this id or the view is not a RecyclerView.
        target.rvChooseRingtone = Utils.findRequiredViewAsType(source, R.id.rv_choose_ringtone, "field 'rvChooseRingtone'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first clears the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvChooseRingtone = null;

        this.target = null;
    }
}
