/*
 * Finds the four views of one silent-zone row by id when the holder is built and sets them back to
 * null in unbind, which throws if called twice because target is then null. A missing id or a view
 * of the wrong type makes construction fail.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SilentZoneAdapter$ViewHolder_ViewBinding<T extends SilentZoneAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SilentZoneAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tv_zone_name, "field 'tvZoneName'", TextView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    // The id rl_add_silent_zone is a LinearLayout in this row's layout but a RelativeLayout in the
    // bottom row's layout, so each binding casts to its own type.
    target.rlAddSilentZone = Utils.findRequiredViewAsType(source, R.id.rl_add_silent_zone, "field 'rlAddSilentZone'", LinearLayout.class);
    // The adapter, not this binding, attaches the delete click listener to this label.
    target.itemDeleteTxt = Utils.findRequiredViewAsType(source, R.id.item_delete_txt, "field 'itemDeleteTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvZoneName = null;
    target.tvWifi = null;
    target.rlAddSilentZone = null;
    target.itemDeleteTxt = null;

    this.target = null;
  }
}
