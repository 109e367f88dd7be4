/*
 * Binds the add-device screen's views into NewSimplyAddDeviceActivity: device image and name, scan
 * status and progress, discovery status text and image, the device list, the activation panel with
 * its GIF, step texts and device image, and the scan container. The not-working text is both bound
 * as a field and wired to onNotWorkClick. Its view is kept so unbind can detach that listener.
 * unbind clears every field, then the stored activity; calling it again throws.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

import pl.droidsonroids.gif.GifImageView;

public class NewSimplyAddDeviceActivity_ViewBinding<T extends NewSimplyAddDeviceActivity> implements Unbinder {
    protected T target;

    /**
     * The one view with a click listener; unbind needs it to remove the listener after the
     * activity's fields are cleared.
     */
    private View view2131297278;

    @UiThread
    public NewSimplyAddDeviceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the quoted description in the message, when the id is absent
        // from the layout or the view is not of the requested class.
        target.mDeviceImage = Utils.findRequiredViewAsType(source, R.id.device_image, "field 'mDeviceImage'", ImageView.class);
        target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
        target.mScanStatus = Utils.findRequiredViewAsType(source, R.id.scan_status, "field 'mScanStatus'", TextView.class);
        target.mScanProgress = Utils.findRequiredViewAsType(source, R.id.scan_progress, "field 'mScanProgress'", ProgressBar.class);
        target.mTextDiscoverStatus = Utils.findRequiredViewAsType(source, R.id.textViewDiscoverStatus, "field 'mTextDiscoverStatus'", TextView.class);
        target.mImageDiscovering = Utils.findRequiredViewAsType(source, R.id.imageDiscovering, "field 'mImageDiscovering'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.flActivate = Utils.findRequiredViewAsType(source, R.id.fl_activate, "field 'flActivate'", FrameLayout.class);
        // The GIF view is a GifImageView from the pl.droidsonroids.gif package, so the layout must
        // declare that class at this id.
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", GifImageView.class);
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.ivActivateDevice = Utils.findRequiredViewAsType(source, R.id.iv_activate_device, "field 'ivActivateDevice'", ImageView.class);
        // Looked up untyped first so the same view can be cast into the field and also receive the
        // click listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_not_working, "field 'tvNotWorking' and method 'onNotWorkClick'");
        target.tvNotWorking = Utils.castView(view, R.id.tv_not_working, "field 'tvNotWorking'", TextView.class);
        view2131297278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotWorkClick();
            }
        });
        target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
        // The field is typed RelativeLayout and bound to rl_scan, so the layout element at that id
        // must be a RelativeLayout.
        target.flScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'flScan'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDeviceImage = null;
        target.mDeviceName = null;
        target.mScanStatus = null;
        target.mScanProgress = null;
        target.mTextDiscoverStatus = null;
        target.mImageDiscovering = null;
        target.recyclerView = null;
        target.flActivate = null;
        target.ivGif = null;
        target.tvFirst = null;
        target.tvSecond = null;
        target.ivActivateDevice = null;
        target.tvNotWorking = null;
        target.tvThird = null;
        target.flScan = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the released activity.
        view2131297278.setOnClickListener(null);
        view2131297278 = null;

        this.target = null;
    }
}
