/*
 * Binds DriveUnitsSettingsActivity's list field to the list_view view under a root and clears it
 * again in unbind, which throws if called a second time.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class DriveUnitsSettingsActivity_ViewBinding<T extends DriveUnitsSettingsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DriveUnitsSettingsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with the quoted field name when the layout lacks this view.
        target.lvUnits = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'lvUnits'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvUnits = null;

        this.target = null;
    }
}
