/*
 * Connects the nine view fields of PermissionConfigurationActivity to views in source and sends
 * clicks on tv_emergency_edit to onEmergencyClicked. unbind clears those fields and that listener,
 * and it can run only once.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PermissionConfigurationActivity_ViewBinding<T extends PermissionConfigurationActivity>
        implements Unbinder {
    protected T target;

    /**
     * Holds the tv_emergency_edit view so unbind can remove its listener once the target's fields
     * are cleared.
     */
    private View view2131297190;

    @UiThread
    public PermissionConfigurationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source lacks the id, or if the view is not of the given class. The
        // layout must therefore match every field bound here.
        target.ivSos = Utils.findRequiredViewAsType(source, R.id.iv_sos, "field 'ivSos'",
                ImageView.class);
        target.ivSendWhenLost =
                Utils.findRequiredViewAsType(source, R.id.iv_send_when_lost, "field 'ivSendWhenLost'",
                        ImageView.class);
        target.ivSendWhenShoot =
                Utils.findRequiredViewAsType(source, R.id.iv_send_when_shoot, "field 'ivSendWhenShoot'",
                        ImageView.class);
        target.ivNotification =
                Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'ivNotification'",
                        ImageView.class);
        target.ivCurrentLocation = Utils.findRequiredViewAsType(source, R.id.iv_current_location,
                "field 'ivCurrentLocation'", ImageView.class);
        // The avatar must be a CircleImageView, not just any ImageView.
        target.ivAvatar =
                Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
                TextView.class);
        target.rvEmergency = Utils.findRequiredViewAsType(source, R.id.rv_emergency,
                "field 'rvEmergency'", RecyclerView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        view = Utils.findRequiredView(source, R.id.tv_emergency_edit, "method 'onEmergencyClicked'");
        view2131297190 = view;
        // Clicks that arrive before the previous one has been handled are dropped, which makes a
        // double tap less likely to open the edit screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmergencyClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views, so the activity must
        // not touch them after unbind.
        target.ivSos = null;
        target.ivSendWhenLost = null;
        target.ivSendWhenShoot = null;
        target.ivNotification = null;
        target.ivCurrentLocation = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.rvEmergency = null;
        target.view_line = null;

        view2131297190.setOnClickListener(null);
        view2131297190 = null;

        // target is cleared last, which marks the binding as spent for the null check above.
        this.target = null;
    }
}
