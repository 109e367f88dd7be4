/*
 * Fills the language row holder's three views from the item view: the name text, the chosen-state
 * icon and the clickable root layout. unbind clears them and throws if it is called twice.
 */
package com.zenmebex.swiftfinder.component.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class LanguageAdapter$ViewHolder_ViewBinding<T extends LanguageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LanguageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is a required one, so an item layout missing any of these ids fails here instead
    // of leaving a null field.
    target.tvlanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvlanguage'", TextView.class);
    target.ivChoosed = Utils.findRequiredViewAsType(source, R.id.iv_is_choose, "field 'ivChoosed'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvlanguage = null;
    target.ivChoosed = null;
    target.rlRoot = null;

    this.target = null;
  }
}
