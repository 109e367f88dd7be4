/*
 * Looks up AddWifiSsidActivity's et_ssid field in the given view and nulls it again in unbind. A
 * second unbind call throws, because target is already null.
 */
package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class AddWifiSsidActivity_ViewBinding<T extends AddWifiSsidActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddWifiSsidActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'etSsid'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSsid = null;

    this.target = null;
  }
}
