/*
 * Sets MsgDialog's placeView from the view with id place_view, failing if it is absent or is not a
 * PlaceMsgView. unbind clears the field and the target, and throws if called twice.
 */
package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class MsgDialog_ViewBinding<T extends MsgDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MsgDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.placeView = Utils.findRequiredViewAsType(source, R.id.place_view, "field 'placeView'", PlaceMsgView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeView = null;

    this.target = null;
  }
}
