/*
 * Binds the web_view layout view into BatterySettingActivity.webView when constructed and nulls it
 * on unbind; the field is package-private so this class can assign it directly.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class BatterySettingActivity_ViewBinding<T extends BatterySettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BatterySettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a WebView, naming the
    // field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
