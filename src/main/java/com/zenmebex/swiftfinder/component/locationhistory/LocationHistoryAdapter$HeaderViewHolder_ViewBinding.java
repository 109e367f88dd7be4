/*
 * Attaches the header row's month label, address label, nested time list and marker image to a
 * header holder's fields. unbind later sets those four fields, and its own target reference, to
 * null.
 */
package com.zenmebex.swiftfinder.component.locationhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class LocationHistoryAdapter$HeaderViewHolder_ViewBinding<T extends LocationHistoryAdapter.HeaderViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public LocationHistoryAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvAddress'", TextView.class);
    // rv_time must be a RecyclerView, because the adapter installs a per-row time adapter on it at
    // every bind.
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    target.ivMarker = Utils.findRequiredViewAsType(source, R.id.iv_marker, "field 'ivMarker'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMonth = null;
    target.tvAddress = null;
    target.rvTime = null;
    target.ivMarker = null;

    this.target = null;
  }
}
