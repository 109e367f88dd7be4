/*
 * Binds the done button of SepAlertResultActivity with an optional lookup. btnDone stays null when
 * the chosen layout has no such view, and initView checks for that before adding its listener.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SepAlertResultActivity_ViewBinding<T extends SepAlertResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SepAlertResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnDone = Utils.findOptionalViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnDone = null;

    this.target = null;
  }
}
