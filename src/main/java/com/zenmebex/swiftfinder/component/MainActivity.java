/*
 * Hosts the app's main screen. It picks a bottom-tab layout for the build edition, then starts the
 * background service, resets version-scoped counters, considers the rating prompt and warns about
 * disabled Bluetooth. When online it requests a version check, login or sync, drive settings and
 * places; shooting and fake-call data are fetched regardless. The chosen tab is kept under the
 * "last_current_tab" preference and routed through FragmentNavController, and tab 4 opens an
 * action mask with SOS, fake call and similar entries. Global mute is stored as a millis deadline
 * in the user helper, with -999 meaning until cancelled, and a CountDownTimer redraws the mute
 * icon when a timed mute ends.
 */
package com.zenmebex.swiftfinder.component;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zenmebex.base_core.dialog.AppDialog;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.permission.OnPermissionDenied;
import com.zenmebex.base_core.permission.OnPermissionGranted;
import com.zenmebex.base_core.permission.PermissionRequest;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.bean.NaInfoListBean;
import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.event.UnReadMsgCountEvent;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.base_model.response.AppNewUpgradeModel;
import com.zenmebex.base_model.response.FakeCallUpdateResponse;
import com.zenmebex.base_model.response.ShootingEventResponse;
import com.zenmebex.base_model.util.BindDeviceExecutor;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.base_model.util.SosReqParamUtil;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.PhoneBrandUtil;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.map.impl.MapboxMainMap;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.event.FlagValue;
import com.zenmebex.swiftfinder.event.TextValue;
import com.zenmebex.swiftfinder.component.abroad.SendSosActivity;
import com.zenmebex.swiftfinder.component.abroad.ShootingActivity;
import com.zenmebex.swiftfinder.component.camouflage.FakeCallEditActivity;
import com.zenmebex.swiftfinder.component.camouflage.FakeCallShowActivity;
import com.zenmebex.swiftfinder.component.family.MsgActivity;
import com.zenmebex.swiftfinder.component.family.PlaceMsgHelper;
import com.zenmebex.swiftfinder.component.family.fragment.PeopleFragment;
import com.zenmebex.swiftfinder.component.family.fragment.PlacesFragment;
import com.zenmebex.swiftfinder.component.things.ThingListFragment;
import com.zenmebex.swiftfinder.dialog.BatterySettingDialog;
import com.zenmebex.swiftfinder.dialog.RingingPhoneDialog;
import com.zenmebex.swiftfinder.service.MsgNotificationHelper;
import com.zenmebex.swiftfinder.service.SFRunningService;
import com.zenmebex.swiftfinder.service.task.CrowdFindingTask;
import com.zenmebex.swiftfinder.service.task.StartupTask;
import com.zenmebex.swiftfinder.util.AlarmUtil;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.FragmentNavController;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.zenmebex.swiftfinder.util.NetworkUtil;
import com.zenmebex.swiftfinder.util.RateUsHelper;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class MainActivity extends BaseActivity implements EventBusAware {
    private static final String TAG = "MainActivity";
    /**
     * File name of the downloaded upgrade package, saved under the picture directory by
     * startDownload and looked up there again by startApk.
     */
    private static final String NEW_VERSION_APP = "newVersion.apk";

    /**
     * Starts this activity with a plain intent and no extras, so onResume finds no ringing flag
     * and showPlaceMsg finds no message model.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Built by whichever bottom-bar initializer matches the edition; in the safety-abroad edition
     * its positions 0 and 1 stand for the tab numbers 2 and 3 used by showFragment.
     */
    private FragmentNavController mNavController;

    /**
     * Hidden entirely in the seek edition, which has a single tab.
     */
    @BindView(R.id.bottomBar)
    View bottomBar;

    /**
     * Overlay of extra actions, shown by showMsgMask and hidden by closeMsg, onMsgClick and the
     * crime report, SOS and fake-call actions.
     */
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * Location permission banner; its visibility is recomputed by checkPermissionUI on each
     * resume.
     */
    @BindView(R.id.rl_permission)
    RelativeLayout rlPermission;
    /**
     * Global mute button; visible only on the things tab, with its icon set by saveMuteTime,
     * refreshMuteStatus and showIsInSilentMode.
     */
    @BindView(R.id.iv_mute_action)
    ImageView ivMute;
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    /**
     * At most one timer runs: startTimer cancels the previous one before creating a new one, so
     * choosing another mute length restarts the countdown.
     */
    private CountDownTimer mTimer;
    /**
     * These menu views are looked up with findViewById only by the bar setups whose layout has
     * them, so they stay null in other editions and every use is null-checked.
     */
    @Nullable
    private TextView tvPeople;
    @Nullable
    private TextView tvPlace;
    @Nullable
    private RelativeLayout rlMessage;
    @Nullable
    private TextView tvCar;
    @Nullable
    private TextView tvThings;
    @Nullable
    private ImageView ivMenuBadge;
    @Nullable
    private ImageView iv_badge_fake_call;
    /**
     * Unread message badge; counts above 99 are shown as "99+".
     */
    @BindView(R.id.tv_badge_count)
    TextView tvBadgeCount;

    /**
     * Last count received through UnReadMsgCountEvent.
     */
    private int unreadMsgNumber;
    /**
     * Id of the current PRDownloader task; starts at 0 and is replaced each time startDownload
     * begins a new download.
     */
    private int downloadId = 0;
    /**
     * Set by refreshFakeCall from the "fake_call_show" preference; decides whether the fake-call
     * action opens the viewer or the editor.
     */
    private boolean hasFakeCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
        //MainActivity do not have a title
    }

    @Override
    protected void initView() {
        // Exactly one bar setup runs, chosen by the edition checks in this order; showFragment
        // repeats the same order to pick the matching tab handler.
        if (AppUtil.isSeekEdition()) {
            initSeekBottomBar();
        } else if (AppUtil.isNetworkEdition()) {
            initNetworkBottomBar();
        } else if (AppUtil.isSafetyAbroadEdition()) {
            initSafetyAbroadBottomBar();
        } else {
            initBottomBar();
        }
        // The badge and mute icon are set after the bar setup, since showBadgeInCenter returns
        // early while ivMenuBadge is still null.
        showBadgeInCenter();
        refreshMuteStatus();
        // The first launch also presents the showcase. The flag is set right after, so it is shown
        // only once; the service start, sync, version check and the other setup below run on every
        // creation of this activity.
        if (!SettingsStore.getInstance(this).isShowcaseShown()) {
            presentShowcaseSequence();
            SettingsStore.getInstance(this).setShowcaseShown(true);
        }
            // The service start, picture directory and asset image copy run each time initView
            // runs; mkdirs just returns false when the directory already exists.
            startService(new Intent(getApplicationContext(), SFRunningService.class));
            new File(ImageFileHandler.getPicturePath(this)).mkdirs();
            ImageFileHandler.copyAssetImagesToExternalDir(this);

            // if install app and open it first time,set right timestamp
            if (SettingsStore.getInstance(this).getInstallTime().getMillis() == 0) {
                SettingsStore.getInstance(this).setInstallTime(new DateTime());
            }

            // a new app version restarts the stored timestamps and counters
            String storedVersion = SettingsStore.getInstance(this).getStoredVersion();
            String currentVersion = AppUtil.getVersionName(this);
            // When the stored version name differs from the running one, install time restarts at
            // now, both counters go to 0 and the last rate prompt time goes back to the zero
            // instant.
            if (!storedVersion.equals(currentVersion)) {
                SettingsStore.getInstance(this).setStoredVersion(currentVersion);
                SettingsStore.getInstance(this).setInstallTime(new DateTime());
                SettingsStore.getInstance(this).setLaunchCount(0);
                SettingsStore.getInstance(this).setRatePromptCount(0);
                SettingsStore.getInstance(this).setLastRatePromptTime(new DateTime(0));

            }
            //rateus
            RateUsHelper rateUsHelper = new RateUsHelper(this);
            rateUsHelper.recordLaunch();
            if (!AppConfigManager.getInstance().isDeclinedThisVersion()) {
                if (rateUsHelper.shouldShowRateDialog()) {
                    rateUsHelper.showRateDialog();
                }
            }


            // The Bluetooth warning is skipped in the safety-abroad edition; getDefaultAdapter
            // returns null on devices without Bluetooth, so the dialog only appears when an
            // adapter exists but is off, and its OK button just closes it.
            if (!AppUtil.isSafetyAbroadEdition()) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.bluetooth_title)
                            .setMessage(R.string.enable_bluetooth_guide)
                            .setPositiveButton(R.string.okay, null)
                            .setCancelable(false)
                            .show();
                }
            }

            // Every request in this block is skipped when offline; the shooting and fake-call
            // fetches further down are not gated this way.
            if (NetworkUtil.isNetworkConnected(this)) {
                if (AppUtil.isVersionCheckEnabled()) {
                    int flag = PreferenceHelper.getInstance(this).getInt("new_version_flag", 0);
                    long lastTime = PreferenceHelper.getInstance(this).getLong("new_version_time", 0);
                    // Checks again when the stored upgrade flag is 2, or when more than
                    // 24*60*60*1000 = 86,400,000 ms (one day) passed since the last stored check;
                    // with the defaults 0 and 0 the first run qualifies, since the elapsed time
                    // equals the current epoch millis.
                    if (flag == 2 || System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000) {
                        checkoutVersion();
                    }
                }

                // No stored auth token means login first; reqLogin then saves "anonymous" as the
                // token, so later runs take the sync path instead.
                if (TextUtils.isEmpty(DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken())) {
                    reqLogin();
                } else {
                    reqSync();
                }

                // Drive settings and the place list are requested whichever of login or sync was
                // chosen.
                reqDriveSettings();

                PlaceMsgHelper.refreshPlaceList();
            }
            // The tutorial appears while the "phone_brand_tutorials_not_show_again" flag is true,
            // which is its default, and the stored count is below 5; nothing here increments that
            // count.
            int phone_brand_tutorials_count = PreferenceHelper.getInstance(this).getInt("phone_brand_tutorials_count", 0);
            if (PreferenceHelper.getInstance(this).getBoolean("phone_brand_tutorials_not_show_again", true) && phone_brand_tutorials_count < 5) {
                showHWAndMITutorials();
            }
            XlogHelper.flush(false);
            // Shows the message model, if any, carried by the launching intent under "msg_model".
            showPlaceMsg();
            initShooting();
            initFackCall();
            // A map object is created for the fragment_map container; no reference to it is kept
            // here.
            new MapboxMainMap(this,R.id.fragment_map);
    }

    @Override
    protected void initData() {
        // Crowd finding starts only when the user has it enabled, while StartupTask starts
        // unconditionally.
        if (DataModel.getInstance().getUserHelper().getCrowdFindingStatus()) {
            CrowdFindingTask.start();
        }
        StartupTask.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two dialogs can appear: one when the intent carries the background-notification flag
        // while the phone ringer is ringing, and another when a ringing id names an object the
        // Bluetooth helper knows.
        boolean buttonClicked = getIntent().getBooleanExtra("alexa_background_notification", false);
        boolean isRinging = BluetoothHelper.getInstance().getPhoneRinger().isRinging();
        if (buttonClicked && isRinging) {
            new RingingPhoneDialog(this, "Alexa").show();
        }
        String id = BluetoothHelper.getInstance().getPhoneRinger().getRingingId();
        if (!TextUtils.isEmpty(id)) {
            if (BluetoothHelper.getInstance().getObject(id) != null) {
                new RingingPhoneDialog(this, id).show();
            }
        }
        // Both refreshes run on each resume, so permission changes made in system settings and
        // fake-call edits show up on return.
        checkPermissionUI();
        refreshFakeCall();

    }

    /**
     * Reads app-wide preferences; any non-empty "fake_call_show" value counts as a saved fake
     * call, and the badge view exists only in the safety-abroad layout.
     */
    private void refreshFakeCall() {
        PreferenceHelper manager = PreferenceHelper.getInstance(SFApplication.getAppContext());
        String value = manager.getString("fake_call_show", "");
        hasFakeCall = !TextUtils.isEmpty(value);
        if (iv_badge_fake_call != null) {
            iv_badge_fake_call.setVisibility(hasFakeCall ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.iv_close)
    public void closeMsg() {
        // Closing the mask re-evaluates the center badge, which showMsgMask has already switched
        // off.
        showBadgeInCenter();
        rlMsg.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_msg)
    public void onMsgClick() {
        rlMsg.setVisibility(View.GONE);
        MsgActivity.open(this);
    }

    @OnClick(R.id.iv_mute_action)
    public void muteClick() {
        // showUnMute true means no mute is in force, so the click offers durations; otherwise it
        // offers to clear the current mute.
        if (showUnMute()) {
            EventTracker.trackEvent("separation_alert", "MainActivity", "globalMuteClick", true);
            showAllDevicesMuteDialog();
        } else {
            EventTracker.trackEvent("separation_alert", "MainActivity", "globalMuteClick", false);
            showClearMuteTimeDialog();
        }
    }

    @OnClick(R.id.iv_settings)
    public void onSettingClick() {
        // When AppUtil.needWxLogin reports true, the login screen opens instead of settings.
        if (AppUtil.needWxLogin()) {
            WxLoginActivity.open(this);
        } else {
            SettingsActivity.open(this);
        }
    }

    @OnClick(R.id.btn_permission_allow)
    public void onPermissionAllow() {
        // Starts the request-code-5 location request whose result reaches callSuccess or
        // callFailure.
        startPermission();
    }

    @OnClick(R.id.iv_permission_close)
    public void onPermissionClose() {
        rlPermission.setVisibility(View.GONE);
    }

    /**
     * Controller positions are 0 tag, 1 car, 2 people, 3 places; the menu views pass the same
     * numbers to showFragment, and 4 opens the action mask instead of a fragment.
     */
    private void initBottomBar() {
        tvPeople = findViewById(R.id.menu_people);
        tvPlace = findViewById(R.id.menu_place);
        rlMessage = findViewById(R.id.menu_message);
        ivMenuBadge = findViewById(R.id.iv_menu_badge);
        tvCar = findViewById(R.id.menu_car);
        tvThings = findViewById(R.id.menu_things);

        ThingListFragment tagFragment = ThingListFragment.newInstance("device_tag");
        ThingListFragment carFragment = ThingListFragment.newInstance("device_car");
        PeopleFragment peopleFragment = new PeopleFragment();
        PlacesFragment placeFragment = new PlacesFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tagFragment);
        fragmentList.add(carFragment);
        fragmentList.add(peopleFragment);
        fragmentList.add(placeFragment);
        mNavController = new FragmentNavController(getSupportFragmentManager(), R.id.container, fragmentList);
        if (tvPeople != null) tvPeople.setOnClickListener(view -> showFragment(2));
        if (tvPlace != null) tvPlace.setOnClickListener(view -> showFragment(3));
        if (rlMessage != null) rlMessage.setOnClickListener(view -> showFragment(4));
        if (tvCar != null) tvCar.setOnClickListener(view -> showFragment(1));
        if (tvThings != null) tvThings.setOnClickListener(view -> showFragment(0));



        // Restores the last tab, defaulting to people (2) when nothing is stored.
        showFragment(PreferenceHelper.getInstance(this).getInt("last_current_tab", 2));
    }

    /**
     * Only tag (0) and car (1) exist in this edition, and the stored tab defaults to 0.
     */
    private void initNetworkBottomBar() {
        tvCar = findViewById(R.id.menu_car);
        tvThings = findViewById(R.id.menu_things);
        ThingListFragment tagFragment = ThingListFragment.newInstance("device_tag");
        ThingListFragment carFragment = ThingListFragment.newInstance("device_car");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tagFragment);
        fragmentList.add(carFragment);
        mNavController = new FragmentNavController(getSupportFragmentManager(), R.id.container, fragmentList);
        if (tvCar != null) tvCar.setOnClickListener(view -> showFragment(1));
        if (tvThings != null) tvThings.setOnClickListener(view -> showFragment(0));
        showFragment(PreferenceHelper.getInstance(this).getInt("last_current_tab", 0));
    }

    /**
     * A single tag fragment with the bottom bar hidden; showFragment takes no action in this
     * edition.
     */
    private void initSeekBottomBar() {
        ThingListFragment tagFragment = ThingListFragment.newInstance("device_tag");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(tagFragment);
        mNavController = new FragmentNavController(getSupportFragmentManager(), R.id.container, fragmentList);
        bottomBar.setVisibility(View.GONE);
        showFragment(0);
    }

    /**
     * Keeps tab numbers 2, 3 and 4 like the full edition, but the controller holds only people and
     * places, so showFragmentSafetyAbroad translates 2 and 3 to positions 0 and 1. The fake-call
     * badge view is looked up only here.
     */
    private void initSafetyAbroadBottomBar() {
        tvPeople = findViewById(R.id.menu_people);
        tvPlace = findViewById(R.id.menu_place);
        rlMessage = findViewById(R.id.menu_message);
        ivMenuBadge = findViewById(R.id.iv_menu_badge);
        iv_badge_fake_call = findViewById(R.id.iv_badge_fake_call);
        PeopleFragment peopleFragment = new PeopleFragment();
        PlacesFragment placeFragment = new PlacesFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(peopleFragment);
        fragmentList.add(placeFragment);
        mNavController = new FragmentNavController(getSupportFragmentManager(), R.id.container, fragmentList);
        if (tvPeople != null) tvPeople.setOnClickListener(view -> showFragment(2));
        if (tvPlace != null) tvPlace.setOnClickListener(view -> showFragment(3));
        if (rlMessage != null) rlMessage.setOnClickListener(view -> showFragment(4));
        showFragment(PreferenceHelper.getInstance(this).getInt("last_current_tab", 2));
    }


    private void showFragment(int index) {
        // Dispatches to the edition handler in the same order as initView.
        if (AppUtil.isSeekEdition()) {
        } else if (AppUtil.isNetworkEdition()) {
            showFragmentNetwork(index);
        } else if (AppUtil.isSafetyAbroadEdition()) {
            showFragmentSafetyAbroad(index);
        } else {
            showFragmentZenlyfe(index);
        }
    }

    public void showFragmentZenlyfe(int index) {
        // Each fragment case marks its menu item, clears the others, logs a click, stores the
        // index as the last tab and switches the controller. Case 4 opens the mask without
        // switching or storing, so the previous tab is still the one restored next launch.
        switch (index) {
            case 2:
                ivMute.setVisibility(View.GONE);
                if (tvPeople != null) tvPeople.setSelected(true);
                if (tvPlace != null) tvPlace.setSelected(false);
                if (tvCar != null) tvCar.setSelected(false);
                if (tvThings != null) tvThings.setSelected(false);
                EventTracker.trackEvent("click_status", "MainActivity", "people");
                PreferenceHelper.getInstance(getContext()).putInt("last_current_tab", 2);
                mNavController.switchTo(2);
                break;
            case 3:
                ivMute.setVisibility(View.GONE);
                if (tvPeople != null) tvPeople.setSelected(false);
                if (tvPlace != null) tvPlace.setSelected(true);
                if (tvCar != null) tvCar.setSelected(false);
                if (tvThings != null) tvThings.setSelected(false);
                EventTracker.trackEvent("click_status", "MainActivity", "places");
                PreferenceHelper.getInstance(getContext()).putInt("last_current_tab", 3);

                mNavController.switchTo(3);
                break;
            case 4:
                ivMute.setVisibility(View.GONE);
                showMsgMask();
                break;
            case 1:
                ivMute.setVisibility(View.GONE);
                if (tvPeople != null) tvPeople.setSelected(false);
                if (tvPlace != null) tvPlace.setSelected(false);
                if (tvCar != null) tvCar.setSelected(true);
                if (tvThings != null) tvThings.setSelected(false);
                EventTracker.trackEvent("click_status", "MainActivity", "cars");
                PreferenceHelper.getInstance(getContext()).putInt("last_current_tab", 1);
                mNavController.switchTo(1);
                break;
            case 0:
                ivMute.setVisibility(View.VISIBLE);
                if (tvPeople != null) tvPeople.setSelected(false);
                if (tvPlace != null) tvPlace.setSelected(false);
                if (tvCar != null) tvCar.setSelected(false);
                if (tvThings != null) tvThings.setSelected(true);
                EventTracker.trackEvent("click_status", "MainActivity", "things");
                PreferenceHelper.getInstance(getContext()).putInt("last_current_tab", 0);
                mNavController.switchTo(0);
                break;
        }
    }

    public void showFragmentNetwork(int index) {
        // Same pattern for the two network-edition tabs; people and place views are null here, so
        // only car and things change selection.
        switch (index) {
            case 1:
                ivMute.setVisibility(View.GONE);
                if (tvPeople != null) tvPeople.setSelected(false);
                if (tvPlace != null) tvPlace.setSelected(false);
                if (tvCar != null) tvCar.setSelected(true);
                if (tvThings != null) tvThings.setSelected(false);
                EventTracker.trackEvent("click_status", "MainActivity", "cars");
                PreferenceHelper.getInstance(getContext()).putInt("last_current_tab", 1);
                mNavController.switchTo(1);
                break;
            case 0:
                ivMute.setVisibility(View.VISIBLE);
                if (tvPeople != null) tvPeople.setSelected(false);
                if (tvPlace != null) tvPlace.setSelected(false);
                if (tvCar != null) tvCar.setSelected(false);
                if (tvThings != null) tvThings.setSelected(true);
                EventTracker.trackEvent("click_status", "MainActivity", "things");
                PreferenceHelper.getInstance(getContext()).putInt("last_current_tab", 0);
                mNavController.switchTo(0);
                break;
        }
    }

    public void showFragmentSafetyAbroad(int index) {
        // Tab numbers 2 and 3 are stored as given but switch the controller to positions 0 and 1
        // of its two-fragment list.
        switch (index) {
            case 2:
                ivMute.setVisibility(View.GONE);
                if (tvPeople != null) tvPeople.setSelected(true);
                if (tvPlace != null) tvPlace.setSelected(false);
                if (tvCar != null) tvCar.setSelected(false);
                if (tvThings != null) tvThings.setSelected(false);
                EventTracker.trackEvent("click_status", "MainActivity", "people");
                PreferenceHelper.getInstance(getContext()).putInt("last_current_tab", 2);
                mNavController.switchTo(0);
                break;
            case 3:
                ivMute.setVisibility(View.GONE);
                if (tvPeople != null) tvPeople.setSelected(false);
                if (tvPlace != null) tvPlace.setSelected(true);
                if (tvCar != null) tvCar.setSelected(false);
                if (tvThings != null) tvThings.setSelected(false);
                EventTracker.trackEvent("click_status", "MainActivity", "places");
                PreferenceHelper.getInstance(getContext()).putInt("last_current_tab", 3);

                mNavController.switchTo(1);
                break;
            case 4:
                ivMute.setVisibility(View.GONE);
                showMsgMask();
                break;
        }
    }

    /**
     * Opening the mask stores false for the center badge flag, after which showBadgeInCenter keeps
     * the badge hidden.
     */
    private void showMsgMask() {
        EventTracker.trackEvent("click_status", "MainActivity", "showMoreView");
        rlMsg.setVisibility(View.VISIBLE);
        PreferenceHelper.getInstance(this).putBoolean("show_badge_in_center_menu", false);
    }

    @Subscribe
    public void switchTab(TextValue event) {
        String name = event.getText();
        int targetTab;
        // Maps a device-type name to tab 0 or 1 and ignores any other text; in the safety-abroad
        // edition these numbers match no case in its handler.
        switch (name) {
            case "device_tag":
                targetTab = 0;
                break;
            case "device_car":
                targetTab = 1;
                break;
            default:
                return;
        }
        showFragment(targetTab);
    }

    @Subscribe
    public void onWifiStateChangeEvent(FlagValue event) {
        // The event's enabled flag is passed as the Wi-Fi state, so the icon can switch to or from
        // the Wi-Fi quiet variant.
        showIsInSilentMode(event.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUnReadMsgCount(UnReadMsgCountEvent event) {
        unreadMsgNumber = event.getUnReadMsgCount();
        showUnReadMsgNumber(unreadMsgNumber);
    }

    private void showHWAndMITutorials() {
        // The battery-setting guide is shown only for the two brands PhoneBrandUtil detects; other
        // phones get nothing.
        if (PhoneBrandUtil.isHuawei()) {
            BatterySettingDialog batterySettingDialog = BatterySettingDialog.newInstance("HUAWEI_v8");
            batterySettingDialog.show(getSupportFragmentManager(), "HW_V8");
        } else if (PhoneBrandUtil.isXiaomi()) {
            BatterySettingDialog batterySettingDialog = BatterySettingDialog.newInstance("MI");
            batterySettingDialog.show(getSupportFragmentManager(), "MI");
        }
    }

    private void showPlaceMsg() {
        Intent intent = getIntent();
        MsgModel model = intent.getParcelableExtra("msg_model");
        if (model != null) {
            MsgNotificationHelper.show(this, model);
        }
    }

    private void showUnReadMsgNumber(int unread) {
        if (tvBadgeCount != null) {
            // Example: 0 hides the badge, 7 shows "7", and 150 shows "99+".
            tvBadgeCount.setVisibility(unread == 0 ? View.GONE : View.VISIBLE);
            tvBadgeCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }
    }

    private void reqLogin() {
        // Wrapping the call in flatMap over a dummy item builds the login parameters when the
        // chain is subscribed, not when reqLogin is called.
        addSubscription(Observable.just("")
                .flatMap(s -> HttpHelper.getApiService().login(ReqParamUtil.getLoginParam()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(loginResponse -> {
                    // On success the response applies its data via doNext, then the stored token
                    // is replaced by "anonymous" and saved; that non-empty token is what makes
                    // initView choose sync next time.
                    if (loginResponse.success()) {
                        loginResponse.doNext();
                        UserProfile userInfo = DataModel.getInstance().getUserHelper().getUserInfo();
                        userInfo.setUserAuthToken("anonymous");
                        DataModel.getInstance().getUserHelper().save(userInfo);
                    } else {
                        XlogHelper.logError(TAG, "login error error msg : " + loginResponse.getErrorMsg());
                    }
                }, throwable -> XlogHelper.logError(TAG, "login throwable " + throwable)));
    }

    public void reqSync() {
        // Uses the same dummy-item pattern; reconciles server objects with local alarms, then
        // applies the response and clears pending apply records for ids the server added.
        addSubscription(Observable.just("")
                .flatMap(s -> HttpHelper.getApiService().syncObject(ReqParamUtil.getSyncParam()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(syncResponse -> {
                    if (syncResponse.success()) {
                        if (syncResponse.getSfObjectList() != null && syncResponse.getSfObjectList().size() > 0) {
                            for (SfObjectListBean sfObjectListBean : syncResponse.getSfObjectList()) {
                                if (TextUtils.equals(sfObjectListBean.getAction(), "server_add_obj") || TextUtils.equals(sfObjectListBean.getAction(), "server_add_device")) {
                                    SFObjectProfile sfObjectProfile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(sfObjectListBean.getId());
                                    if (sfObjectListBean.getDeviceinfolist() != null && sfObjectListBean.getDeviceinfolist().size() > 0) {
                                        String macAddress = sfObjectListBean.getDeviceinfolist().get(0).getMacAddr();
                                        // Only the first device entry's MAC is compared. Example:
                                        // local object stored with MAC A while the server reports
                                        // B, so onDeviceAdded runs for B; the same MAC A does
                                        // nothing, and an unknown object always triggers it.
                                        if (sfObjectProfile == null || !TextUtils.equals(sfObjectProfile.getAddress(), macAddress)) {

                                            AlarmUtil.onDeviceAdded(this, macAddress, sfObjectListBean);
                                        }
                                    }
                                }
                            }
                        }
                        if (syncResponse.getNaInfoList() != null && syncResponse.getNaInfoList().size() > 0) {
                            for (NaInfoListBean deletedInfoListBean : syncResponse.getNaInfoList()) {
                                // Every entry in the removed-device list triggers the removal hook
                                // by its MAC.
                                AlarmUtil.onDeviceRemoved(this, deletedInfoListBean.getMac_addr());

                            }
                        }
                        syncResponse.doNext();
                        // doServerAdd returns the ids whose pending apply records are deleted
                        // next.
                        List<String> ids = syncResponse.doServerAdd();
                        BindDeviceExecutor.getInstance().deleteApplyRecord(ids);

                    } else {
                        XlogHelper.logError(TAG, "sync failed in MainActivity failed msg : " + syncResponse.getErrorMsg());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    XlogHelper.logError(TAG, "sync error in MainActivity throwable msg is : " + throwable.toString());
                }, () -> {
                    // upgradeCar is called only from onCompleted, which RxJava runs after a normal
                    // finish and not after an error.
                    BindDeviceExecutor.getInstance().upgradeCar();
                }));
    }

    private void reqDriveSettings() {
        // Uploads the locally stored drive settings; loading is hidden on both success and error.
        addSubscription(HttpHelper.getApiService().driveSettings(ReqParamUtil.uploadDriveSettings(DataModel.getInstance().getUserHelper().getDriveSetting()))

                .compose(RxSchedulers.applySchedulers())
                .subscribe(driveSettingResponse -> {
                    hideLoading();
                    if (driveSettingResponse.success()) {
                        driveSettingResponse.donext();
                    } else {
                        XlogHelper.logError(TAG, "set drive settings failed " + driveSettingResponse.getErrorMsg());
                    }

                }, throwable -> {
                    hideLoading();
                    XlogHelper.logError(TAG, "set drive settings throwable " + throwable.toString());
                }));
    }


    private void initShooting() {
        // On success the shooting list is stored on the application object; errors only print a
        // stack trace.
        HttpHelper.getApiService().getShootingList(ReqParamUtil.getShootParam(0, 0)).compose(RxSchedulers.applySchedulers()).subscribe((ShootingEventResponse response) -> {
            if (response.success()) {
                ((SFApplication) getApplication()).setShootingModels(response.getShootingList());

            } else {
                XlogHelper.logError(TAG, "get shoot list failed  " + response.getErrorMsg());
            }
        }, (Throwable throwable) -> {
            throwable.printStackTrace();
        });
    }

    private void initFackCall() {
        // Stores the fake-call data as JSON under "fake_call_string" in app-wide preferences;
        // failures are only logged or printed.
        HttpHelper.getApiService().fakeCallQuery(SosReqParamUtil.getFakeCallQueryParam())
                .compose(RxSchedulers.applySchedulers())
                .subscribe((FakeCallUpdateResponse response) -> {
                    if (response.success()) {
                        String data = JsonUtils.toJson(response.getFakecall());
                        PreferenceHelper.getInstance(SFApplication.getAppContext()).putString("fake_call_string", data);
                    } else {
                        XlogHelper.logError(TAG, "get fack call list failed  " + response.getErrorMsg());
                    }
                }, (Throwable throwable) -> {
                    throwable.printStackTrace();
                });
    }

    private void checkPermissionUI() {
        // The banner is hidden only when both fine and coarse location are granted.
        if (PermissionRequest.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionRequest.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            rlPermission.setVisibility(View.GONE);
        } else {
            rlPermission.setVisibility(View.VISIBLE);
        }
    }

    private void startPermission() {
        // Request code 5 ties this request to the handlers annotated with the same code below.
        PermissionRequest.from(this)
                .requestCode(5)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }

    @OnPermissionGranted(requestCode = 5)
    private void callSuccess() {
        // After a grant, crowd finding starts again if enabled and Bluetooth scanning begins,
        // which the platform ties to location permission.
        if (DataModel.getInstance().getUserHelper().getCrowdFindingStatus()) {
            CrowdFindingTask.start();
        }
        BluetoothHelper.getInstance().startScan();
        (rlPermission).setVisibility(View.GONE);
    }

    @OnPermissionDenied(requestCode = 5)
    private void callFailure() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.functionality_limited)
                .setCancelable(false)
                .setMessage(R.string.location_permission_denied)
                .setPositiveButton(android.R.string.ok, null)
                .show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionRequest together with the request code, so the code-5
        // handlers can be reached.
        PermissionRequest.dispatchResult(this, requestCode, permissions);
    }

    private void showAllDevicesMuteDialog() {
        // Durations are in milliseconds: 1,800,000 is 30 minutes and 3,600,000 one hour, so the
        // 8-hour entry passes 28,800,000; -999 is the sentinel for mute until cancelled.
        AppDialog appDialog = new AppDialog.DialogBuilder(getContext())
                .setLayout(R.layout.dialog_all_devices_mute)
                .setFromBottom(true)
                .setFullWidth()
                .show();
        appDialog.setOnClickListener(R.id.tv_cancel, v -> appDialog.dismiss());
        appDialog.setOnClickListener(R.id.tv_mute_thirty_mins, v -> {
            EventTracker.trackEvent("separation_alert", "MainActivity", "chooseGlobalMuteTime", "半小时");
            saveMuteTime(1800000);
            appDialog.dismiss();
        });
        appDialog.setOnClickListener(R.id.tv_mute_1_hour, v -> {
            String time = "1小时";
            EventTracker.trackEvent("separation_alert", "MainActivity", "chooseGlobalMuteTime", time);
            saveMuteTime(3600000);
            appDialog.dismiss();
        });
        appDialog.setOnClickListener(R.id.tv_mute_2_hours, v -> {
            String time = "2小时";
            EventTracker.trackEvent("separation_alert", "MainActivity", "chooseGlobalMuteTime", time);
            saveMuteTime(3600000 * 2);
            appDialog.dismiss();
        });
        appDialog.setOnClickListener(R.id.tv_mute_4_hours, v -> {
            String time = "4小时";
            EventTracker.trackEvent("separation_alert", "MainActivity", "chooseGlobalMuteTime", time);
            saveMuteTime(3600000 * 4);
            appDialog.dismiss();
        });
        appDialog.setOnClickListener(R.id.tv_mute_8_hours, v -> {
            String time = "8小时";
            EventTracker.trackEvent("separation_alert", "MainActivity", "chooseGlobalMuteTime", time);
            saveMuteTime(3600000 * 8);
            appDialog.dismiss();
        });
        appDialog.setOnClickListener(R.id.tv_mute_until_cancelled, v -> {
            String time = "静音直到取消";
            EventTracker.trackEvent("separation_alert", "MainActivity", "chooseGlobalMuteTime", time);
            saveMuteTime(-999);
            appDialog.dismiss();
        });
    }

    public boolean showUnMute() {
        long muteUntilDate = DataModel.getInstance().getUserHelper().getMuteUntilDate();
        // True when no mute is in force. Example: a deadline of 0 or a past time gives true; a
        // future deadline or the -999 sentinel gives false.
        return muteUntilDate >= 0 && System.currentTimeMillis() > muteUntilDate;
    }

    private void showClearMuteTimeDialog() {
        AppDialog appDialog = new AppDialog.DialogBuilder(getContext())
                .setLayout(R.layout.dialog_clear_mute_time)
                .setFullWidth()
                .show();
        // The title shows the open-ended text for the sentinel, otherwise the deadline formatted
        // as HH:mm.
        long muteTime = DataModel.getInstance().getUserHelper().getMuteUntilDate();
        if (muteTime == -999) {
            appDialog.setText(R.id.tv_title, getString(R.string.mute_until_title_full));
        } else {
            String time = dateToTime(muteTime);
            appDialog.setText(R.id.tv_title, getString(R.string.mute_until_title, time));
        }
        appDialog.setOnClickListener(R.id.tv_sure, v -> {
            EventTracker.trackEvent("separation_alert", "MainActivity", "chooseGlobalMuteTime", "取消全局mute功能");
            // A zero offset stores the current time as the deadline, which ends the mute, and
            // startTimer(0) cancels the pending refresh.
            saveMuteTime(0);
            showIsInSilentMode();
            appDialog.dismiss();
        });
        appDialog.setOnClickListener(R.id.tv_cancel, v -> appDialog.dismiss());
    }

    private String dateToTime(long time) {
        // Formats the millis value in the device's default time zone; example: a deadline at half
        // past two in the afternoon gives "14:30".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(time);
    }

    private void saveMuteTime(long time) {
        // The icon switches to muted first. Timed mutes store now plus the offset and start the
        // timer; the sentinel is stored as is with no timer. Quiet zones are rechecked and a
        // settings update is triggered either way.
        ivMute.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_mute));
        if (time != -999) {
            DataModel.getInstance().getUserHelper().setMuteUntilDate(System.currentTimeMillis() + time);
            startTimer(time);
        } else {
            DataModel.getInstance().getUserHelper().setMuteUntilDate(time);
        }
        QuietZoneManager2.getInstance().recheckQuietZone();
        UpdateAndSyncApiUtil.getInstance().updateSettings();
    }

    private void startTimer(long time) {
        // A zero length only cancels the running timer, which is how clearing the mute stops the
        // scheduled icon refresh.
        if (time == 0) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            return;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Ticks every 25 minutes (1,500,000 ms) do nothing; only onFinish matters. Example: a
        // 30-minute mute finishes after 1,800,000 ms, then redraws the icon and rechecks quiet
        // zones.
        mTimer = new CountDownTimer(time, 25 * 60 * 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The view and context are checked because the timer can finish after the activity
                // is gone.
                if (null != MainActivity.this.ivMute && null != MainActivity.this.getContext()) {
                    showIsInSilentMode();
                }
                QuietZoneManager2.getInstance().recheckQuietZone();
            }
        }.start();
    }

    private void presentShowcaseSequence() {
        // A one-step tour pointing at the settings button, with a 500 ms delay set in both the
        // shared config and the item and 36 padding around the target.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);

        int margin = 36;
        int titleColor = ContextCompat.getColor(this, R.color.colorDismissText);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this);
        sequence.setConfig(config);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(ivSettings)
                .setShapePadding(margin)
                .setDismissText(R.string.got_it)
                .setDismissTextColor(titleColor)
                .setContentText(R.string.tu_main_activity_2)
                .setDelay(500)
                .build());
        sequence.start();
    }

    public void refreshMuteStatus() {
        // With no mute in force the icon follows schedule or Wi-Fi quiet zones; otherwise it shows
        // the plain muted icon.
        if (showUnMute()) {
            showIsInSilentMode();
        } else {
            ivMute.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_mute));
        }
    }

    private void showIsInSilentMode() {
        // Uses the current Wi-Fi connection; the overload below takes the state from an event
        // instead.
        showIsInSilentMode(NetworkUtil.isWifiConnected(this));
    }


    private void showIsInSilentMode(boolean isOnWifi) {
        QuietZoneManager2 manager2 = QuietZoneManager2.getInstance();
        // A mute schedule takes priority over Wi-Fi muting, and the unmute icon shows only when
        // neither applies.
        if (manager2.isInMuteSchedule()) {
            ivMute.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_mute_in_timezone));
        } else if (manager2.isMutedOnWifi(isOnWifi)) {
            ivMute.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_mute_in_wifizone));
        } else {
            ivMute.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unmute));
        }
    }

    /**
     * Asks the server for a newer version and offers a store link for it.
     */
    private void checkoutVersion() {
        // Play services availability is read once here and captured by the update handlers to
        // choose between the https store link and the market scheme.
        final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Observable<AppNewUpgradeModel> observable;
        observable = HttpHelper.getApiService().
                getAppNewUpgrade(ReqParamUtil.getNewUpgradeParam(AppUtil.getVersionName(this), getString(R.string.notification_language)))
                .subscribeOn(Schedulers.io());

        addSubscription(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(appNewUpgradeModel -> {

                    // A missing body, nonzero status code or absent upgrade info ends quietly
                    // without storing a check time, so the next qualifying launch asks again.
                    if (appNewUpgradeModel == null || 0 != appNewUpgradeModel.getStatus_code()
                            || appNewUpgradeModel.getUpgradeInfo() == null) {
                        return;
                    }
                    // The stored flag and time drive the check in initView: flag 2 forces a check
                    // on every launch, other flags wait a day.
                    PreferenceHelper.getInstance(this).putInt("new_version_flag", appNewUpgradeModel.getUpgradeInfo().getUpgradeFlag());
                    PreferenceHelper.getInstance(this).putLong("new_version_time", System.currentTimeMillis());
                    // Flag 2 gives a non-cancelable dialog with no cancel button; flag 1 gives a
                    // cancelable one with a cancel button; any other flag shows nothing.
                    if (2 == appNewUpgradeModel.getUpgradeInfo().getUpgradeFlag()) {
                        AppDialog dialog = new AppDialog.DialogBuilder(this)
                                .setLayout(R.layout.dialog_new_version2)
                                .setCancelable(false)
                                .setText(R.id.tv_new_version_code, appNewUpgradeModel.getUpgradeInfo().getVersionName())
                                .setText(R.id.tv_new_version_description, appNewUpgradeModel.getUpgradeInfo().getDescription())
                                .show();
                        dialog.setOnClickListener(R.id.btn_update, v -> {
                            EventTracker.trackEvent("click_status", "MainActivity", "updateApk");

                            if (resultCode == ConnectionResult.SUCCESS) {
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            } else {
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                            }
                        });
                    } else if (1 == appNewUpgradeModel.getUpgradeInfo().getUpgradeFlag()) {

                        AppDialog dialog = new AppDialog.DialogBuilder(this)
                                .setLayout(R.layout.dialog_new_version1)
                                .setCancelable(true)
                                .setText(R.id.tv_new_version_code, appNewUpgradeModel.getUpgradeInfo().getVersionName())
                                .setText(R.id.tv_new_version_description, appNewUpgradeModel.getUpgradeInfo().getDescription())
                                .show();
                        dialog.setOnClickListener(R.id.btn_cancel, v -> dialog.dismiss());
                        dialog.setOnClickListener(R.id.btn_update, v -> {
                            EventTracker.trackEvent("click_status", "MainActivity", "updateApk");
                            if (resultCode == ConnectionResult.SUCCESS) {
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            } else {
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                            }
                        });
                    }


                }, Throwable::printStackTrace));

    }

    /**
     * Downloads the new version apk with a progress dialog and installs it.
     */
    private void startDownload(String url) {
        // A new dialog is built on every call but is shown only when the download starts or
        // resumes through the listener.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.new_version_title));
        progressDialog.setMessage("download");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Calling again while the download runs pauses it, and calling while paused resumes it;
        // otherwise a new download starts and replaces downloadId.
        if (Status.RUNNING == PRDownloader.getStatus(downloadId)) {
            PRDownloader.pause(downloadId);
            return;
        }

        if (Status.PAUSED == PRDownloader.getStatus(downloadId)) {
            PRDownloader.resume(downloadId);
            return;
        }

        downloadId = PRDownloader.download(url, ImageFileHandler.getPicturePath(this), NEW_VERSION_APP)
                .build()
                .setOnStartOrResumeListener(progressDialog::show)
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Percent as an int; example: 512 of 2,048 bytes gives 51,200 / 2,048 =
                        // 25.
                        int receiverCount = (int) (progress.currentBytes * 100 / progress.totalBytes);
                        progressDialog.setProgress(receiverCount);
                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        progressDialog.dismiss();
                        // The finished package saved under NEW_VERSION_APP is handed to the
                        // installer.
                        startApk(getContext(), NEW_VERSION_APP);

                    }

                    @Override
                    public void onError(Error error) {
                        progressDialog.dismiss();
                        showToast("download failure");
                    }
                });
    }

    private void startApk(Context context, String file) {
        final File target = new File(ImageFileHandler.getPicturePath(this), file);
        // Returns quietly if the downloaded file is missing.
        if (!target.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 handing a file URI to another app throws, so a FileProvider content URI with
        // a read grant is used; older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getString(R.string.file_authority), target);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(target);
        }
        // The package-archive MIME type directs the view intent to the system installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void showBadgeInCenter() {
        if (ivMenuBadge == null) {
            return;
        }
        // The badge shows until showMsgMask stores false; ivMenuBadge exists only in editions that
        // look it up.
        if (PreferenceHelper.getInstance(this).getBoolean("show_badge_in_center_menu", true)) {
            ivMenuBadge.setVisibility(View.VISIBLE);
        } else {
            ivMenuBadge.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_crime_report)
    public void onCrimeClick() {
        // Crime report closes the mask before opening its screen.
        rlMsg.setVisibility(View.GONE);
        ShootingActivity.open(this);
    }

    @OnClick(R.id.tv_sos)
    public void sosClick() {
        rlMsg.setVisibility(View.GONE);
        // SOS needs at least one person in the care-for-me list; a null or empty list shows a
        // blocking alert instead.
        List<?> peopleCareForMeList = PeopleHelper.getInstance().getPeopleCareForMeList();
        if (peopleCareForMeList == null || peopleCareForMeList.size() == 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(getString(R.string.abroad_sos_no_people_care_for_me))
                    .setPositiveButton(R.string.okay, null)
                    .setCancelable(false)
                    .show();
        } else {
            SendSosActivity.open(getContext());
        }
    }

    @OnClick(R.id.tv_siren)
    public void sirenClick() {
        // Siren, recorder and fake voice only show the coming-soon dialog and leave the mask open.
        showCommingSoonDialog();
    }

    @OnClick(R.id.tv_Harassment_recorder)
    public void harassmentClick() {
        showCommingSoonDialog();
    }

    @OnClick(R.id.tv_fake_call)
    public void fakeCallClick() {
        rlMsg.setVisibility(View.GONE);
        // hasFakeCall comes from the last resume: a saved call opens the viewer, otherwise the
        // editor.
        if (hasFakeCall) {
            FakeCallShowActivity.open(this);
        } else {
            FakeCallEditActivity.open(this);
        }
    }

    @OnClick(R.id.tv_fake_voice)
    public void fakeVoiceClick() {
        showCommingSoonDialog();
    }

    private void showCommingSoonDialog() {
        // A plain dialog closed by its OK view.
        AppDialog commingSoonDialog = new AppDialog.DialogBuilder(getContext())
                .setLayout(R.layout.dialog_comming_soon)
                .show();
        commingSoonDialog.setOnClickListener(R.id.tv_ok, view -> commingSoonDialog.dismiss());
    }
}
