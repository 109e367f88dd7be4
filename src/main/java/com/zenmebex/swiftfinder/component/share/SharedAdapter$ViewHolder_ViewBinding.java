/*
 * Looks up the avatar, close icon and name views of one SharedAdapter row and assigns them to the
 * holder; unbind clears them again.
 */
package com.zenmebex.swiftfinder.component.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SharedAdapter$ViewHolder_ViewBinding<T extends SharedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SharedAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvSharedName = Utils.findRequiredViewAsType(source, R.id.tv_shared_name, "field 'tvSharedName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.ivClose = null;
    target.tvSharedName = null;

    this.target = null;
  }
}
