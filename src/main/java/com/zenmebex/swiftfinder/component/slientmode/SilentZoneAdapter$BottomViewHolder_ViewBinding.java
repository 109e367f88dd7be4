/*
 * Finds the add row's layout and label by id when the holder is built and sets them back to null
 * in unbind, which throws if called a second time. No click listener is attached here, because
 * SilentZoneAdapter sets one on rlAddSilentZone in onBindViewHolder.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SilentZoneAdapter$BottomViewHolder_ViewBinding<T extends SilentZoneAdapter.BottomViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SilentZoneAdapter$BottomViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // In this row's layout, rl_add_silent_zone must be a RelativeLayout, unlike in the zone-row
    // binding.
    target.rlAddSilentZone = Utils.findRequiredViewAsType(source, R.id.rl_add_silent_zone, "field 'rlAddSilentZone'", RelativeLayout.class);
    target.tvAddSilent = Utils.findRequiredViewAsType(source, R.id.tv_add_silent, "field 'tvAddSilent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAddSilentZone = null;
    target.tvAddSilent = null;

    this.target = null;
  }
}
