/*
 * Sets PhoneRingtoneActivity's list field to the RecyclerView with id rv_phone_ringtones under the
 * given root view, and clears that field again on unbind.
 */
package com.zenmebex.swiftfinder.component.phoneringtone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class PhoneRingtoneActivity_ViewBinding<T extends PhoneRingtoneActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PhoneRingtoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if no view has this id or the view is not a RecyclerView.
        target.rvPhoneRingtones = Utils.findRequiredViewAsType(source, R.id.rv_phone_ringtones, "field 'rvPhoneRingtones'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first clears the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvPhoneRingtones = null;

        this.target = null;
    }
}
