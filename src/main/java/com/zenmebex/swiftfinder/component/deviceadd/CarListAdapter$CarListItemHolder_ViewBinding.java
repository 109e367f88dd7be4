/*
 * Binds a car-list row's four views into its holder and releases them again. The constructor looks
 * up each view in the row layout by id, casts it to the field's type and stores it on the holder;
 * unbind later clears those fields and the stored holder, and may run only once.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class CarListAdapter$CarListItemHolder_ViewBinding<T extends CarListAdapter.CarListItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CarListAdapter$CarListItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A view that is missing, or is not of the requested class, fails here with an exception
        // whose message includes the quoted field description.
        target.tvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'tvNameTip'", TextView.class);
        target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tvDeviceAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNameTip = null;
        target.ivSelected = null;
        target.tvDeviceName = null;
        target.tvDeviceAddress = null;

        this.target = null;
    }
}
