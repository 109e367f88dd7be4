/*
 * Binds the language screen's RecyclerView field from the activity layout in the constructor and
 * clears it in unbind, which throws if called a second time.
 */
package com.zenmebex.swiftfinder.component.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class LanguageSettingActivity_ViewBinding<T extends LanguageSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LanguageSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup: a layout without rv_language fails here instead of leaving rvLanguage
    // null.
    target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'rvLanguage'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvLanguage = null;

    this.target = null;
  }
}
