/*
 * Shows and edits the silent-mode settings: whether muting applies on any Wi-Fi or only on listed
 * zones, the list of Wi-Fi zones, the list of silent time periods, and the smart-mute duration.
 * Each edit is written through the user helper from DataModel and then pushed with
 * UpdateAndSyncApiUtil.updateSettings(); most edits also ask QuietZoneManager2 to recheck the
 * quiet zone. Added or edited zones and periods come back as EventBus events, which store the
 * value and rebuild the matching list. When opened from the tutorials, the nav bar's back button
 * returns to the tutorial screen and a "continue" button opens the result screen.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.base_model.config.SilentTimePeriod;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.LocaleHelper;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.helpcenter.FaqWebViewActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.SilentModeResultActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.SilentModeTutorialsActivity;
import com.zenmebex.swiftfinder.event.SilentPeriodValue;
import com.zenmebex.swiftfinder.event.WifiZoneValue;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 安静模式设置
 */
public class SilentModeSettingActivity extends BaseActivity implements EventBusAware {
  /**
   * Used as the screen label in every EventTracker call here.
   */
  private static final String TAG = "SilentModeSettingActivity";
  /**
   * Intent extra keys read back in initTitle.
   */
  private static final String FROM_TUTORIALS = "from_tutorials";
  private static final String FROM_SEP = "from_sep";
  private static final String DEVICE_ID = "deviceId";

  @BindView(R.id.rv_silent_time_period) RecyclerView rvMuteTime;
  @BindView(R.id.rb_any_wifi) RadioButton rbAnyWifi;
  @BindView(R.id.rb_specified_wifi) RadioButton rbSpecifiedWifi;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  @BindView(R.id.rg_wifi) RadioGroup rgWifi;
  @BindView(R.id.tv_mute_for_time) TextView tvMuteForDuration;

  private SilentZoneAdapter mAdapter;
  private SilentTimePeriodAdapter mMuteTimeAdapter;
  /**
   * Row index of the time period being edited, or -1 after the add row was tapped; it is passed to
   * setMuteList when a SilentPeriodValue event arrives.
   */
  private int mPosition = -1;
  private boolean fromTutorials;
  private String mDeviceId;
  private PreferenceHelper mPreference;
  private boolean fromSep;
  /**
   * Pending smart-mute choice in milliseconds while the dialog is open; 300000 ms is 5 minutes.
   */
  private long checkedTime = 300000L;

  /**
   * Puts no extras, so fromTutorials and fromSep read as false and mDeviceId as null.
   */
  public static void open(Activity activity) {
    Intent intent = new Intent(activity, SilentModeSettingActivity.class);
    activity.startActivity(intent);
  }

  public static void open(Context context, String deviceId, boolean fromTutorials) {
    Intent intent = new Intent(context, SilentModeSettingActivity.class);
    intent.putExtra(FROM_TUTORIALS, fromTutorials);
    intent.putExtra(DEVICE_ID, deviceId);
    context.startActivity(intent);
  }

  public static void open(Context context, String deviceId, boolean fromTutorials,
      boolean fromSep) {
    Intent intent = new Intent(context, SilentModeSettingActivity.class);
    intent.putExtra(FROM_TUTORIALS, fromTutorials);
    intent.putExtra(FROM_SEP, fromSep);
    intent.putExtra(DEVICE_ID, deviceId);
    context.startActivity(intent);
  }

  /**
   * Reads the launch extras and the preference helper, then builds the nav bar; the left button
   * goes back to the tutorial screen first when opened from the tutorials.
   */
  @Override protected void initTitle() {
    fromTutorials = getIntent().getBooleanExtra(FROM_TUTORIALS, false);
    fromSep = getIntent().getBooleanExtra(FROM_SEP, false);
    mDeviceId = getIntent().getStringExtra(DEVICE_ID);
    mPreference = PreferenceHelper.getInstance(this);
    DefaultNavBar navBar = new DefaultNavBar.Builder(this).setTitle(
        getString(R.string.silent_mode)).setLeftClickListener(v -> {
      if (fromTutorials) {
        SilentModeTutorialsActivity.open(this, mDeviceId);
        finish();
      } else {
        finish();
      }
    }).build();
    // Only the tutorial flow gets a right-hand button; fromSep picks which
    // SilentModeResultActivity.open overload is used, and this screen closes either way.
    if (fromTutorials) {
      navBar.setRightText(getString(R.string.yes_continue));
      navBar.setRightClickListener(v -> {
        if (fromSep) {
          SilentModeResultActivity.open(this, true, mDeviceId, true);
        } else {
          SilentModeResultActivity.open(this, true, mDeviceId);
        }
        finish();
      });
    }
  }

  @Override protected int getContentView() {
    return R.layout.activity_silent_mode_setting;
  }

  @Override protected void initView() {
    initWifiZone();
    initAdapter();
    initMuteTimeAdapter();
    initSmartMuteDuration();
  }

  @Override protected void initData() {
    if (LocaleHelper.isRtl()) {
      rbAnyWifi.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      rbSpecifiedWifi.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
  }

  /**
   * The stored duration is in milliseconds and is cut down to whole minutes, e.g. 600000 / 60 /
   * 1000 = 10, shown as "10" followed directly by the plural unit.
   */
  private void initSmartMuteDuration() {
    int min =
        (int) (DataModel.getInstance().getUserHelper().getSmartMuteDuration() / 60 / 1000);
    String unit;
    // Zero minutes uses the plain unit string instead of a plural lookup.
    if (min == 0) {
      unit = getString(R.string.min);
    } else {
      unit = getResources().getQuantityString(R.plurals.plurals_min, min);
    }
    tvMuteForDuration.setText(min + unit);
  }

  /**
   * The radio button is checked from the stored flag before the listener is attached, so the
   * initial state is neither tracked nor synced.
   */
  private void initWifiZone() {
    if (DataModel.getInstance().getUserHelper().isMuteInAnyWifi()) {
      rbAnyWifi.setChecked(true);
    } else {
      rbSpecifiedWifi.setChecked(true);
    }
    rgWifi.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.rb_any_wifi) {
        EventTracker.trackEvent("separation_alert", TAG, "muteInAnyWifi", true);
        DataModel.getInstance().getUserHelper().setMuteInAnyWifi(true);
      } else {
        EventTracker.trackEvent("separation_alert", TAG, "muteInAnyWifi", false);
        DataModel.getInstance().getUserHelper().setMuteInAnyWifi(false);
        // Choosing specified Wi-Fi with no saved zones still stores the choice, but it shows a
        // reminder dialog with only an okay button.
        if (DataModel.getInstance().getUserHelper().getWifiZoneList().size() == 0) {
          new AlertDialog.Builder(SilentModeSettingActivity.this).setTitle(R.string.reminder)
              .setCancelable(false)
              .setMessage(R.string.delete_lasted_wifi_zone)
              .setPositiveButton(R.string.okay, null)
              .show();
        }
      }
      UpdateAndSyncApiUtil.getInstance().updateSettings();
    });
  }

  /**
   * Builds the zone list from the stored list; it is called again after a zone is added so the
   * adapter holds the current stored list.
   */
  private void initAdapter() {
    List<WifiZoneBean> list = DataModel.getInstance().getUserHelper().getWifiZoneList();
    mAdapter = new SilentZoneAdapter(list, this);
    // The count check stops repeated calls from stacking extra divider decorations.
    if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new ItemDividerDecoration(this));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemDeleteListener(new SilentZoneAdapter.OnItemDeleteListener() {
      @Override public void onItemDeleteListener(WifiZoneBean bean) {
        EventTracker.trackEvent("separation_alert", TAG, "wifiDelete");
        List<WifiZoneBean> wifiZoneList =
            DataModel.getInstance().getUserHelper().getWifiZoneList();
        boolean muteInAnyWifi = DataModel.getInstance().getUserHelper().isMuteInAnyWifi();
        // Deleting the only zone while muting is limited to listed zones goes through a
        // confirmation dialog; any other delete happens at once.
        if (wifiZoneList.size() == 1 && !muteInAnyWifi) {
          showDeleteLastedWifiDialog(bean);
        } else {
          DataModel.getInstance().getUserHelper().deleteSilentWifiZone(bean);
          UpdateAndSyncApiUtil.getInstance().updateSettings();
          mAdapter.notifyDataSetChanged();
          QuietZoneManager2.getInstance().recheckQuietZone();
        }
      }

      @Override public void onItemAddListener() {
        EventTracker.trackEvent("separation_alert", TAG, "wifiAdd");
        AddWiFiZoneActivity.open4Result(SilentModeSettingActivity.this, 119);
      }
    });
  }

  /**
   * Builds the time-period list the same way as initAdapter and is called again after each edit
   * comes back.
   */
  private void initMuteTimeAdapter() {
    List<SilentTimePeriod> list = DataModel.getInstance().getUserHelper().getMuteList();
    mMuteTimeAdapter = new SilentTimePeriodAdapter(this, list);
    if (rvMuteTime.getItemDecorationCount() == 0) rvMuteTime.addItemDecoration(new ItemDividerDecoration(this));
    rvMuteTime.setLayoutManager(new LinearLayoutManager(this));
    rvMuteTime.setAdapter(mMuteTimeAdapter);
    mMuteTimeAdapter.setOnItemClickListener(new SilentTimePeriodAdapter.OnItemClickListener() {
      @Override public void onItemClick(int position, SilentTimePeriod periodBean) {
        EventTracker.trackEvent("separation_alert", TAG, "muteTimeEdit");
        // Remember which row is being edited so the returned period replaces that entry.
        mPosition = position;
        SilentTimeSettingActivity.open(SilentModeSettingActivity.this, periodBean);
      }

      @Override public void onItemDelete(int position, SilentTimePeriod periodBean) {
        EventTracker.trackEvent("separation_alert", TAG, "muteTimeDelete");
        DataModel.getInstance().getUserHelper().deleteMuteTime(periodBean);
        UpdateAndSyncApiUtil.getInstance().updateSettings();
        mMuteTimeAdapter.notifyDataSetChanged();
        // After a period is deleted, the quiet-zone timers are cancelled instead of calling
        // recheckQuietZone.
        QuietZoneManager2.getInstance().cancelTimers();
      }

      @Override public void onItemAdd() {
        EventTracker.trackEvent("separation_alert", TAG, "muteTimeAdd");
        mPosition = -1;
        SilentTimeSettingActivity.open(SilentModeSettingActivity.this);
      }
    });
  }

  /**
   * The dialog cannot be cancelled and has only an okay button, which runs the same delete, sync,
   * refresh and recheck steps as a normal delete.
   */
  private void showDeleteLastedWifiDialog(WifiZoneBean bean) {
    new AlertDialog.Builder(this).setTitle(R.string.reminder)
        .setMessage(R.string.delete_lasted_wifi_zone)
        .setCancelable(false)
        .setPositiveButton(R.string.okay, (dialog, which) -> {
          DataModel.getInstance().getUserHelper().deleteSilentWifiZone(bean);
          UpdateAndSyncApiUtil.getInstance().updateSettings();
          mAdapter.notifyDataSetChanged();
          QuietZoneManager2.getInstance().recheckQuietZone();
        })
        .show();
  }

  /**
   * When opened from the tutorials, back also reopens the tutorial screen for the same device
   * before this screen closes.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    if (fromTutorials) {
      SilentModeTutorialsActivity.open(this, mDeviceId);
      finish();
    } else {
      finish();
    }
  }

  @OnClick(R.id.rl_mute_for) public void onMuteForClick() {
    // Stored duration in milliseconds, matched exactly against the six choices below; for example,
    // 1800000 gives index 4.
    long durationTime = DataModel.getInstance().getUserHelper().getSmartMuteDuration();
    long[] timeItem = new long[] {
        0L,
        60000L,
        300000L,
        600000L,
        1800000L,
        3600000L
    };
    // falls back to the third entry when the stored duration is not one of the choices
    int index = 2;
    for (int i = 0; i < timeItem.length; i++) {
      if (durationTime == timeItem[i]) {
        index = i;
        break;
      }
    }
    // Seed the pending value with the preselected entry so Save without a tap keeps the current or
    // fallback choice.
    checkedTime = timeItem[index];

    new AlertDialog.Builder(SilentModeSettingActivity.this).setTitle(R.string.smart_mute)
        .setSingleChoiceItems(R.array.smart_mute_time, index, (dialog, which) -> {
          // which indexes timeItem directly, so the smart_mute_time array must list six entries in
          // this same order.
          checkedTime = timeItem[which];
        })
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.save, (dialog, which) -> {
          DataModel.getInstance().getUserHelper().setSmartMuteDuration(checkedTime);
          // For example, 3600000 ms gives 60 minutes, and the 0 entry shows the plain unit string.
          int min = (int) (checkedTime / 60 / 1000);
          String str;
          if (min == 0) {
            str = getString(R.string.min);
          } else {
            str = getResources().getQuantityString(R.plurals.plurals_min, min);
          }
          tvMuteForDuration.setText(min + str);
          UpdateAndSyncApiUtil.getInstance().updateSettings();
          EventTracker.trackEvent("click_status", "smartMuteClick", min);
        })
        .show();
  }

  /**
   * Stores the zone, rebuilds the list, then rechecks the quiet zone before syncing.
   */
  @Subscribe public void onEvent(WifiZoneValue wifiZoneValue) {
    DataModel.getInstance().getUserHelper().setWifiZone(wifiZoneValue.getWifiZone());
    // A first zone starts a new stored list, so the adapter is given the stored one.
    initAdapter();
    QuietZoneManager2.getInstance().recheckQuietZone();
    UpdateAndSyncApiUtil.getInstance().updateSettings();
  }

  /**
   * Stores the period at mPosition, rebuilds the list, rechecks and syncs.
   */
  @Subscribe public void onEvent(SilentPeriodValue event) {
    DataModel.getInstance().getUserHelper().setMuteList(event.getSilentPeriod(), mPosition);
    initMuteTimeAdapter();
    QuietZoneManager2.getInstance().recheckQuietZone();
    UpdateAndSyncApiUtil.getInstance().updateSettings();
  }

  /**
   * Each FAQ icon opens the help center page at the section for its setting.
   */
  @OnClick(R.id.iv_faq1) public void faq1Click() {
    FaqWebViewActivity.open(this, getString(R.string.help_center),
        "https://support.example/pages/instructions#Silent_Wi-Fi_Zone");
  }

  @OnClick(R.id.iv_faq4) public void faq4Click() {
    FaqWebViewActivity.open(this, getString(R.string.help_center),
        "https://support.example/pages/instructions#Silent_Time_Period");
  }

  @OnClick(R.id.iv_faq5) public void faq5Click() {
    FaqWebViewActivity.open(this, getString(R.string.help_center),
        "https://support.example/pages/instructions#Smart_Mute");
  }
}
