/*
 * Wires the fragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that wiring on unbind. The constructor looks up each required id in the source view,
 * stores the typed views in the fragment's fields, and attaches listeners that forward to onClick,
 * onDriveUnitsClick, onBatteryClick, onTermsOfServiceClick or onAvatarClick. unbind nulls those
 * fields, detaches every listener and clears target, so a second call throws.
 */
package com.zenmebex.swiftfinder.component.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.SettingItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsBySafetyAbroadFragment_ViewBinding<T extends SettingsBySafetyAbroadFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind, which sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View tvLoginView;

  private View llLogoutView;

  private View driveUnitsView;

  private View privacyPolicyView;

  private View rateUsView;

  private View resetInstructionsView;

  private View versionView;

  private View languageSettingView;

  private View batteryView;

  private View termsOfServiceView;

  private View avatarView;

  @UiThread
  public SettingsBySafetyAbroadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTextViewVersion = Utils.findRequiredViewAsType(source, R.id.textViewVersion, "field 'mTextViewVersion'", TextView.class);
    // The login text is both a bound field and a click source, so one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a double tap in one frame reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onClick'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The units row is both the itemUnits field and the trigger for onDriveUnitsClick.
    view = Utils.findRequiredView(source, R.id.drive_units, "field 'itemUnits' and method 'onDriveUnitsClick'");
    target.itemUnits = Utils.castView(view, R.id.drive_units, "field 'itemUnits'", SettingItemView.class);
    driveUnitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onDriveUnitsClick();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    // Rows that are only clickable get no fragment field, only a kept reference and a listener.
    view = Utils.findRequiredView(source, R.id.layoutPrivacyPolicy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutRateUs, "method 'onClick'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutResetAllInstructions, "method 'onClick'");
    resetInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLanguageSetting, "method 'onClick'");
    languageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_item, "method 'onBatteryClick'");
    batteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBatteryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_terms_of_service, "method 'onTermsOfServiceClick'");
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onTermsOfServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onAvatarClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, fragment code that reads these fields sees null, which is why clearUserInfo
    // checks ivAvatar first.
    target.mTextViewVersion = null;
    target.tvLogin = null;
    target.ivAvatar = null;
    target.llLogout = null;
    target.itemUnits = null;
    target.tvEmail = null;
    target.ivWechat = null;

    // Detaching each listener stops the views from keeping the fragment reachable through it.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;

    llLogoutView.setOnClickListener(null);
    llLogoutView = null;

    driveUnitsView.setOnClickListener(null);
    driveUnitsView = null;

    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;

    rateUsView.setOnClickListener(null);
    rateUsView = null;

    resetInstructionsView.setOnClickListener(null);
    resetInstructionsView = null;

    versionView.setOnClickListener(null);
    versionView = null;

    languageSettingView.setOnClickListener(null);
    languageSettingView = null;

    batteryView.setOnClickListener(null);
    batteryView = null;

    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;

    avatarView.setOnClickListener(null);
    avatarView = null;

    // Cleared last, after all fields and listeners are released.
    this.target = null;
  }
}
