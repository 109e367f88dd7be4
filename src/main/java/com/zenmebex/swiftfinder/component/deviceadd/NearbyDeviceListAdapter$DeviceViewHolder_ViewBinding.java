/*
 * Binds the six views of a nearby-device row into its holder: the device image, name, id, status
 * and signal views, and the row container that takes clicks. Each lookup fails with an exception
 * naming the field when the view is missing or has another type. unbind clears all six fields and
 * the stored holder; a second call throws because the holder is already null.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class NearbyDeviceListAdapter$DeviceViewHolder_ViewBinding<T extends NearbyDeviceListAdapter.DeviceViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NearbyDeviceListAdapter$DeviceViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
        target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'ivSignal'", ImageView.class);
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
        target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null holder marks a finished unbind, so this check makes unbind one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivDevice = null;
        target.tvDeviceName = null;
        target.rlDevice = null;
        target.ivSignal = null;
        target.tvDeviceId = null;
        target.tvDeviceStatus = null;

        this.target = null;
    }
}
