/*
 * Binds the empty-state row's month label, address label, marker image and history button from an
 * inflated item view onto the holder's fields, and unbind sets all four fields and its own target
 * reference back to null.
 */
package com.zenmebex.swiftfinder.component.locationhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class LocationHistoryAdapter$EmptyViewHolder_ViewBinding<T extends LocationHistoryAdapter.EmptyViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public LocationHistoryAdapter$EmptyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that ID or holds a view
    // of another type.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvAddress'", TextView.class);
    target.ivMarker = Utils.findRequiredViewAsType(source, R.id.iv_marker, "field 'ivMarker'", ImageView.class);
    target.btn_history = Utils.findRequiredViewAsType(source, R.id.btn_history, "field 'btn_history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMonth = null;
    target.tvAddress = null;
    target.ivMarker = null;
    target.btn_history = null;

    this.target = null;
  }
}
