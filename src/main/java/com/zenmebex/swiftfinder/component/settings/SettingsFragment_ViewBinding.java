/*
 * Connects a SettingsFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id in the source view. It stores typed views in the fragment's
 * fields and attaches click listeners that forward to fragment handlers. Each clickable view is
 * also kept in a private field, so that unbind can detach its listener. unbind reverses all of
 * this and then clears target. Because of that, the constructor must run once after inflation and
 * unbind must run at most once per instance.
 */
package com.zenmebex.swiftfinder.component.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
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

/**
 * The type parameter lets the same binding fill any subclass of SettingsFragment, because all
 * writes go through fields and handler methods that the subclass inherits.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * Stays set from construction until unbind, which sets it to null as the marker that the
   * bindings have been released; the guard in unbind reads it for that reason.
   */
  protected T target;

  /**
   * The clickable views are held here, and not read back from the fragment, because several of
   * them (instructions, privacy policy, share and others) have no fragment field at all. unbind
   * still needs a reference to each one to remove its listener.
   */
  private View viewSoundSwitch;

  private View viewVibrateSwitch;

  private View viewLogin;

  private View viewLogout;

  private View viewCrowdFindingSwitch;

  private View viewDriveUnits;

  private View viewSwiftFinderNet;

  private View viewShop;

  private View viewInstructions;

  private View viewPrivacyPolicy;

  private View viewShareOnFb;

  private View viewShareOnTw;

  private View viewRateUs;

  private View viewFeedback;

  private View viewResetAllInstructions;

  private View viewVersion;

  private View viewParkingSettings;

  private View viewSilentMode;

  private View viewLanguageSetting;

  private View viewCustomPhoneRingtone;

  private View viewBattery;

  private View viewBindAlexa;

  private View viewNotification;

  private View viewTermsOfService;

  private View viewDriveRecords;

  private View viewDriveSettings;

  private View viewAvatar;

  @UiThread
  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Display-only views use findRequiredViewAsType, which finds and casts in one step; no
    // listener is attached and no private reference is kept.
    target.mTextViewVersion = Utils.findRequiredViewAsType(source, R.id.textViewVersion, "field 'mTextViewVersion'", TextView.class);
    // Scratch variable reused for each view that needs both a typed field and a click listener.
    View view;
    // The lookup and the cast are split because the same untyped view is needed three times: for
    // the cast into the fragment field, for the private reference and as the listener host.
    view = Utils.findRequiredView(source, R.id.sound_switch, "field 'soundSwitch' and method 'onClick'");
    target.soundSwitch = Utils.castView(view, R.id.sound_switch, "field 'soundSwitch'", SwitchCompat.class);
    viewSoundSwitch = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier click from
    // any such listener is still pending re-enable on the main thread, so a fast double tap
    // reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that the shared onClick handler can tell its many
        // sources apart, presumably by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vibrate_switch, "field 'vibrateSwitch' and method 'onClick'");
    target.vibrateSwitch = Utils.castView(view, R.id.vibrate_switch, "field 'vibrateSwitch'", SwitchCompat.class);
    viewVibrateSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSwiftFinder = Utils.findRequiredViewAsType(source, R.id.tv_swiftfinder, "field 'tvSwiftFinder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onClick'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clicking a SwitchCompat toggles its checked state before the click listener runs. The
    // no-argument handler therefore reads the new state from the crowdFindingSwitch field and does
    // not receive it here.
    view = Utils.findRequiredView(source, R.id.crowd_finding_switch, "field 'crowdFindingSwitch' and method 'onCrowdFindingSwitchClick'");
    target.crowdFindingSwitch = Utils.castView(view, R.id.crowd_finding_switch, "field 'crowdFindingSwitch'", SwitchCompat.class);
    viewCrowdFindingSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrowdFindingSwitchClick();
      }
    });
    // itemUnits is a SettingItemView; the cast fails if the layout declares drive_units as any
    // other class.
    view = Utils.findRequiredView(source, R.id.drive_units, "field 'itemUnits' and method 'onDriveUnitsClick'");
    target.itemUnits = Utils.castView(view, R.id.drive_units, "field 'itemUnits'", SettingItemView.class);
    viewDriveUnits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDriveUnitsClick();
      }
    });
    // These three views get fields only and no listener, so taps on them are not handled by this
    // binding.
    target.llDrive = Utils.findRequiredViewAsType(source, R.id.ll_drive, "field 'llDrive'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    // Although the field is named homeLinkItem, this view is bound to layoutSwiftFinderNet and its
    // clicks go to the shared onClick.
    view = Utils.findRequiredView(source, R.id.layoutSwiftFinderNet, "field 'homeLinkItem' and method 'onClick'");
    target.homeLinkItem = Utils.castView(view, R.id.layoutSwiftFinderNet, "field 'homeLinkItem'", SettingItemView.class);
    viewSwiftFinderNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    // Kept as a plain View with no cast, so any view class is accepted for shop_view.
    target.shopView = Utils.findRequiredView(source, R.id.shop_view, "field 'shopView'");
    view = Utils.findRequiredView(source, R.id.item_shop, "field 'shopItem' and method 'onShopClick'");
    target.shopItem = Utils.castView(view, R.id.item_shop, "field 'shopItem'", SettingItemView.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShopClick();
      }
    });
    // From here to the language setting, each view is bound only for its click, with no fragment
    // field. The private reference is therefore the only handle that unbind can use to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.layoutInstructions, "method 'onClick'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacyPolicy, "method 'onClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutShareOnFB, "method 'onClick'");
    viewShareOnFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutShareOnTW, "method 'onClick'");
    viewShareOnTw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutRateUs, "method 'onClick'");
    viewRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFeedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutResetAllInstructions, "method 'onClick'");
    viewResetAllInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version row also routes to the shared onClick, separately from mTextViewVersion, which
    // is bound only for display.
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutParkingSettings, "method 'onClick'");
    viewParkingSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_silent_mode, "method 'onClick'");
    viewSilentMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLanguageSetting, "method 'onClick'");
    viewLanguageSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, each view calls its own no-argument handler instead of the shared onClick, so
    // those handlers never receive the clicked view.
    view = Utils.findRequiredView(source, R.id.custom_phone_ringtone, "method 'onCustomPhoneRingtoneClick'");
    viewCustomPhoneRingtone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomPhoneRingtoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_item, "method 'onBatteryClick'");
    viewBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBatteryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_bind_alexa, "method 'onBindAlexaClick'");
    viewBindAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindAlexaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_notification, "method 'onNotificationClick'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_terms_of_service, "method 'onTermsOfServiceClick'");
    viewTermsOfService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsOfServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_drive_records, "method 'onDriveRecordClick'");
    viewDriveRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDriveRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_drive_settings, "method 'onDriveSettingClick'");
    viewDriveSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDriveSettingClick();
      }
    });
    // rl_avatar receives the clicks, while the CircleImageView ivAvatar inside it is bound only
    // for display.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onAvatarClick'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so that the null check and the field writes below act on the same
    // reference.
    T target = this.target;
    // A second call finds target already null and throws; callers must therefore unbind exactly
    // once, typically when the fragment's view is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the fragment's references to the old view hierarchy, so those
    // views can be collected while the fragment itself lives on.
    target.mTextViewVersion = null;
    target.soundSwitch = null;
    target.vibrateSwitch = null;
    target.tvSwiftFinder = null;
    target.tvLogin = null;
    target.ivAvatar = null;
    target.llLogout = null;
    target.crowdFindingSwitch = null;
    target.itemUnits = null;
    target.llDrive = null;
    target.tvEmail = null;
    target.ivWechat = null;
    target.homeLinkItem = null;
    target.tvShop = null;
    target.shopView = null;
    target.shopItem = null;

    // Each anonymous listener captures target, so removing the listeners also breaks the path from
    // the views back to the fragment. A view that is still referenced elsewhere could otherwise
    // keep the fragment reachable.
    viewSoundSwitch.setOnClickListener(null);
    viewSoundSwitch = null;
    viewVibrateSwitch.setOnClickListener(null);
    viewVibrateSwitch = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewCrowdFindingSwitch.setOnClickListener(null);
    viewCrowdFindingSwitch = null;
    viewDriveUnits.setOnClickListener(null);
    viewDriveUnits = null;
    viewSwiftFinderNet.setOnClickListener(null);
    viewSwiftFinderNet = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewShareOnFb.setOnClickListener(null);
    viewShareOnFb = null;
    viewShareOnTw.setOnClickListener(null);
    viewShareOnTw = null;
    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewResetAllInstructions.setOnClickListener(null);
    viewResetAllInstructions = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewParkingSettings.setOnClickListener(null);
    viewParkingSettings = null;
    viewSilentMode.setOnClickListener(null);
    viewSilentMode = null;
    viewLanguageSetting.setOnClickListener(null);
    viewLanguageSetting = null;
    viewCustomPhoneRingtone.setOnClickListener(null);
    viewCustomPhoneRingtone = null;
    viewBattery.setOnClickListener(null);
    viewBattery = null;
    viewBindAlexa.setOnClickListener(null);
    viewBindAlexa = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewTermsOfService.setOnClickListener(null);
    viewTermsOfService = null;
    viewDriveRecords.setOnClickListener(null);
    viewDriveRecords = null;
    viewDriveSettings.setOnClickListener(null);
    viewDriveSettings = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;

    // Done last, after all clearing has succeeded, so that target only becomes null once the
    // release is complete and the guard above then rejects any further call.
    this.target = null;
  }
}
