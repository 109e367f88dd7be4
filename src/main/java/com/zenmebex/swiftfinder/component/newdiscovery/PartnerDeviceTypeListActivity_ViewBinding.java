/*
 * Finds PartnerDeviceTypeListActivity's single RecyclerView in the root view, throwing if it is
 * missing or has another type, and clears the field in unbind.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class PartnerDeviceTypeListActivity_ViewBinding<T extends PartnerDeviceTypeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartnerDeviceTypeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvPartnerDeviceType = Utils.findRequiredViewAsType(source, R.id.rv_partner_device_type, "field 'rvPartnerDeviceType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvPartnerDeviceType = null;


    this.target = null;
  }
}
