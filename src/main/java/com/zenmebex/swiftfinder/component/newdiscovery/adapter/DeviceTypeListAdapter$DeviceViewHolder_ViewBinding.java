/*
 * Binds the two views of a device row to a DeviceViewHolder. The constructor looks up the circular
 * image and the name text by resource ID and assigns them to the holder's fields, and unbind sets
 * them back to null. Unbind works once: a second call throws, because the stored target is already
 * null.
 */
package com.zenmebex.swiftfinder.component.newdiscovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeviceTypeListAdapter$DeviceViewHolder_ViewBinding<T extends DeviceTypeListAdapter.DeviceViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DeviceTypeListAdapter$DeviceViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field \'ivDevice\'", CircleImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field \'tvDeviceName\'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevice = null;
        target.tvDeviceName = null;
    }
}
