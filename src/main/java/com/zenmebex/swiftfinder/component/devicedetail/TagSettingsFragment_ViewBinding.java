/*
 * Binds the two SettingItemView fields of TagSettingsFragment and routes clicks on the ringtone
 * and Google Assistant rows to its handlers. unbind undoes both steps and then clears the target.
 * The Google Assistant row is looked up only for its listener, so the fragment has no field for
 * it.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.SettingItemView;

public class TagSettingsFragment_ViewBinding<T extends TagSettingsFragment> implements Unbinder {
  protected T target;

  /**
   * Both saved views exist only so unbind can detach their listeners.
   */
  private View sivRingtoneView;

  private View sivGoogleAssistantView;

  @UiThread
  public TagSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.itemDeviceDetail = Utils.findRequiredViewAsType(source, R.id.item_device_detail, "field 'itemDeviceDetail'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_ringtone, "field 'sivRingtone' and method 'onSivRingtoneClicked'");
    target.sivRingtone = Utils.castView(view, R.id.siv_ringtone, "field 'sivRingtone'", SettingItemView.class);
    sivRingtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivRingtoneClicked();
      }
    });
    // This view is never cast or assigned to the fragment, but the required lookup still fails if
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.siv_google_assistant, "method 'onSivGoogleAssistantClicked'");
    sivGoogleAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSivGoogleAssistantClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemDeviceDetail = null;
    target.sivRingtone = null;

    // Removing the listeners drops their captured reference to target.
    sivRingtoneView.setOnClickListener(null);
    sivRingtoneView = null;
    sivGoogleAssistantView.setOnClickListener(null);
    sivGoogleAssistantView = null;

    this.target = null;
  }
}
