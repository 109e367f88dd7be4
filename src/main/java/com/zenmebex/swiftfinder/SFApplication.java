/*
 * Bootstraps the app process: onCreate loads settings, starts analytics and crash reporting, and,
 * only in the main process, sets up Bluetooth, the data model, geofencing and call services. It
 * then wires lifecycle and foreground listeners, picks FCM or Umeng push from the region and
 * Google Play services status, registers sync jobs, applies the saved language, starts
 * ForegroundService and subscribes to EventBus for geofence events. The foreground listener
 * switches Bluetooth low-power mode, leash delay and server sync as the app enters or leaves the
 * foreground. Drive profiles and shooting models are kept here as shared in-memory state that
 * other components set and read.
 */
package com.zenmebex.swiftfinder;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.downloader.PRDownloader;
import com.evernote.android.job.JobManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.DriveApiHelper;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.event.GeoReceiverEvent;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.manager.StateNotifier;
import com.zenmebex.gai.Analytics;
import com.zenmebex.map.LocationHolder;
import com.zenmebex.swiftfinder.component.language.AppLanguageUtils;
import com.zenmebex.swiftfinder.manager.place.GeofenceHelper;
import com.zenmebex.swiftfinder.manager.location.LocationReporter;
import com.zenmebex.swiftfinder.manager.EmergencyCountryManager;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.service.CallServiceManager;
import com.zenmebex.swiftfinder.service.ForegroundService;
import com.zenmebex.swiftfinder.service.UmengPushService;
import com.zenmebex.swiftfinder.service.job.SyncJobCreator;
import com.zenmebex.swiftfinder.util.AppForegroundManager;
import com.zenmebex.swiftfinder.util.AppLifecycleCallbacks;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.BleSettings;
import com.zenmebex.swiftfinder.util.DataModelCallback;
import com.zenmebex.swiftfinder.util.DeviceInfoUtils;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.NotificationUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.android.agoo.huawei.HuaWeiRegister;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SFApplication extends MultiDexApplication {
    private static final String TAG = "SFApplication";
    /**
     * Set at the start of onCreate, so getAppContext and a() return null before then, for example
     * while attachBaseContext is still running.
     */
    private static Context appContext;
    private AppLifecycleCallbacks lifecycleCallbacks;
    private ArrayList<DriveProfile> driveProfiles;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so that static lookups through getAppContext() made
        // later in onCreate get this instance instead of null.
        appContext = this;
        XlogHelper.init(this);

        // Loaded before the rest of the setup because the store itself is passed to
        // BluetoothHelper and its settings key to DataModel.
        SettingsStore settingsStore = SettingsStore.getInstance(this);
        settingsStore.load();
        // Looked up once here; it is null when the running process list is unavailable or has no
        // entry for this pid, and then the main-process block below is skipped.
        String currentProcessName = getCurrentProcessName(this);
        Analytics.initUmeng(this);

        // Crashlytics is started when either flag is true; if both are false, crash reporting
        // stays off for the whole process.
        if (AppUtil.isFabricEnabled() || AppUtil.isInternalBuild()) {
            Fabric.with(this, new Crashlytics.Builder()
                    .core(new CrashlyticsCore.Builder()
                    .build())
                    .build());
        }

        // Only the process whose name equals the application id gets the Bluetooth, data model,
        // geofence and call setup. Every other process of the app, and the null case, skips it but
        // still runs the shared setup that follows.
        if (currentProcessName != null && currentProcessName.equals("com.zenmebex.swiftfinder")) {
            BluetoothHelper.getInstance().init(this, NotificationUtil.getNotificationConfig(this),
                    BleSettings.getConfig(), DeviceInfoUtils.getDeviceInfo(this), settingsStore, AppUtil.isBleEnabled());
            // DataModel is given both server URLs, the settings key, the device id and a client
            // id; on first run getOrCreateClientId also writes that id to preferences.
            DataModel.getInstance().init(this, BuildConfig.DEBUG, BuildConfig.APPLICATION_ID,
                    R.string.notification_language, BuildConfig.SERVER_URL_GLOBAL, BuildConfig.SERVER_URL_CN,
                    new DataModelCallback(), BuildConfig.APP_NAME, settingsStore.getSettingsKey(),
                    AppUtil.getDeviceId(this), getOrCreateClientId());

            EventTracker.trackSessionStart();

            GeofenceHelper.getInstance().init(this);
            CallServiceManager.getInstance().init(this);
        }

        PRDownloader.initialize(this);
        FacebookSdk.sdkInitialize(this);
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        // One AppLifecycleCallbacks instance is registered for both activity and component
        // callbacks and kept in the field so getLifecycleCallbacks can return it.
        lifecycleCallbacks = new AppLifecycleCallbacks();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        registerComponentCallbacks(lifecycleCallbacks);
        AppForegroundManager.init(this);
        // foregroundListener is a field initializer, so it is already assigned by the time
        // onCreate registers it here.
        AppForegroundManager.getInstance().addForegroundListener(foregroundListener);

        {
            Config.DEBUG = false;
            UMConfigure.setLogEnabled(false);
            UMShareAPI.get(this);
            PlatformConfig.setWeixin(getString(R.string.wx_app_id), getString(R.string.wx_app_key));
            UMConfigure.init(this, getString(R.string.umeng_app_key), BuildConfig.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, getString(R.string.umeng_push_key));

            // FCM counts as active only outside the China region and only when the status is 0.
            // Any non-zero status, or the China region, sends the app to Umeng push instead.
            boolean isGooglePlayServiceActive;
            // The raw status is kept because the fcm_status event below reports it even when the
            // region check alone decided the result.
            int googlePlayServiceStatusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            // 0 means Google Play services are available
            if (AppUtil.isChinaRegion() || googlePlayServiceStatusCode != 0) {
                isGooglePlayServiceActive = false;
            } else {
                isGooglePlayServiceActive = true;
            }

            if (isGooglePlayServiceActive) {
                // os_sub_type records the active push channel with the OS version, for example
                // "FCM/" followed by the version string; initUmengPush writes the "Umeng/" form
                // instead.
                PreferenceHelper.getInstance(this).putString2("os_sub_type", "FCM/" + AppUtil.getOsVersion());

            } else {
                initUmengPush();
            }

            // getErrorString turns the numeric status into its text name, so the event carries a
            // readable value and not just a number.
            EventTracker.trackEvent("fcm_status", GoogleApiAvailability.getInstance().getErrorString(googlePlayServiceStatusCode));
        }

        EmergencyCountryManager.getInstance().init(this);

        // The job manager is created with SyncJobCreator attached, so the jobs it runs are built
        // through that creator.
        JobManager.create(this).addJobCreator(new SyncJobCreator());

        // The saved language is applied again to the application's own resources here, after
        // attachBaseContext has already wrapped the base context.
        applyAppLanguage();

        // On Android O and later a background app must use startForegroundService, and the service
        // then has to call startForeground soon after; older versions use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ForegroundService.class));
        } else {
            startService(new Intent(this, ForegroundService.class));
        }

        LocationHolder.getInstance().initMapbox(this, getString(R.string.google_map_api_key), getString(R.string.google_map_directions_api_key));
        // Registered last, after the setup that onGeoReceiverEvent relies on. There is no matching
        // unregister, because the Application object lives for the whole process.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns a stable id for each install. A non-empty stored value is returned as it is;
     * otherwise "android-" plus a random UUID is created and saved, so later launches return the
     * same id.
     */
    private String getOrCreateClientId() {
        String clientId = PreferenceHelper.getInstance(this).getString("sf_swift_client_id", "");
        if (TextUtils.isEmpty(clientId)) {
            clientId = "android-" + UUID.randomUUID().toString();
            PreferenceHelper.getInstance(this).putString2("sf_swift_client_id", clientId);
        }
        return clientId;
    }

    /**
     * Finds this process's name by matching its own pid in ActivityManager's running process list.
     * It returns null when the list is null, when no entry matches, or when the matching entry has
     * no name.
     */
    private String getCurrentProcessName(Context context) {
        String currentProcessName = null;

        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }

        for (RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                if (processInfo.processName != null) {
                    currentProcessName = processInfo.processName;
                    return currentProcessName;
                }
            }
        }
        return currentProcessName;
    }

    public static Context getAppContext() {
        return appContext;
    }

    // Same as getAppContext(); the name LeashDistanceDialog calls.
    public static Context a() {
        return appContext;
    }

    public AppLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * Used only when FCM is not active. Registration is asynchronous: the device token arrives
     * later in onSuccess and is stored through saveClientToken, while a failure is only logged.
     */
    private void initUmengPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);

        //设置通知栏的LED灯亮灭
        mPushAgent.setNotificationPlayLights(1);
        //设置通知来时，是否调用系统的声音提示
        mPushAgent.setNotificationPlaySound(1);

        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                XlogHelper.logError(TAG, "友盟 device token " + deviceToken);
                saveClientToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                XlogHelper.logError(TAG, "友盟推送注册失败 " + s + " " + s1);
            }
        });

        //推送消息由 UmengPushService 处理
        mPushAgent.setPushIntentServiceClass(UmengPushService.class);

        // Registers the extra vendor push channel next to the Umeng agent, then records "Umeng/"
        // with the OS version as the push type.
        HuaWeiRegister.register(this);
        PreferenceHelper.getInstance(this).putString2("os_sub_type", "Umeng/" + AppUtil.getOsVersion());
    }

    /**
     * Always stores the token under client_token, but syncs with the server only when a user auth
     * token exists, so a logged-out user's token is kept only locally.
     */
    private void saveClientToken(String clientToken) {
        PreferenceHelper.getInstance(getAppContext()).putString2("client_token", clientToken);
        if (!TextUtils.isEmpty(DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken())) {
            UpdateAndSyncApiUtil.getInstance().syncObject();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the language is read straight from preferences through the
        // given base context, with "default" used when nothing is saved.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base, getAppLanguage(base)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the saved language after every configuration change, so a change to the system
        // locale does not replace the language chosen in the app.
        super.onConfigurationChanged(newConfig);
        applyAppLanguage();
    }

    private void applyAppLanguage() {
        // getSupportLanguage maps the stored value to one of the supported languages before it is
        // applied.
        AppLanguageUtils.changeAppLanguage(this, AppLanguageUtils.getSupportLanguage(getAppLanguage(this)));
    }

    private String getAppLanguage(Context base) {
        return PreferenceHelper.getInstance(base).getString("app_language", "default");
    }

    public void setDriveProfiles(ArrayList<DriveProfile> driveProfiles) {
        // Stores the caller's list as it is, without copying it, so every holder of the reference
        // sees the same list.
        this.driveProfiles = driveProfiles;
    }

    public ArrayList<DriveProfile> getDriveProfiles() {
        return driveProfiles;
    }

    /**
     * Starts as an empty list, so getShootingModels returns null only if setShootingModels has
     * been given null.
     */
    private List<ShootingModel> shootingModels = new ArrayList<>();

    public List<ShootingModel> getShootingModels() {
        return shootingModels;
    }

    public void setShootingModels(List<ShootingModel> shootingModels) {
        this.shootingModels = shootingModels;
    }

    @Subscribe
    public void onGeoReceiverEvent(GeoReceiverEvent geoReceiverEvent) {
        if (geoReceiverEvent.getType() == 1) {
            if (!GeofenceHelper.getInstance().getGeofenceIds().contains(geoReceiverEvent.getCustomId())) {
                XlogHelper.logError(TAG, "geofence init, geofenceId = " + geoReceiverEvent.getCustomId() + ", so return");
                GeofenceHelper.getInstance().addGeofenceId(geoReceiverEvent.getCustomId());
                return;
            }
        }
        LocationReporter.getInstance().requestLocation(this);
    }

    AppForegroundManager.AppForegroundListener foregroundListener = new AppForegroundManager.AppForegroundListener() {
        @Override
        public void onForeground() {
            // Entering the foreground clears leash_delay_time to 0; onBackground sets it to the
            // configured confirm time in seconds.
            PreferenceHelper.getInstance(BluetoothHelper.getInstance().getContext2()).putInt2("leash_delay_time", 0);
            if (!AppUtil.isTrackingDisabled()) {
                // The state sent is false in the foreground and true in the background, and
                // neither is sent when tracking is disabled.
                StateNotifier.getInstance().dispatchState(false);
            }

            // In both handlers the low-power switch comes before restartScan, so the scan restarts
            // with the mode that was just set.
            BluetoothHelper.getInstance().setLowPowerMode(false);

            // Drive upgrades run only for a logged-in user, meaning the auth token is non-empty.
            if (!TextUtils.isEmpty(DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken())) {
                DriveApiHelper.getInstance().upgradeDrives();
            }
            BluetoothHelper.getInstance().restartScan();
            EventTracker.trackSessionStart();
        }

        @Override
        public void onBackground() {
            // For example, a config value of 30 stores 30 as leash_delay_time, replacing the 0
            // that onForeground wrote.
            int leashTimeSec = AppConfigManager.getInstance().getBLEObjectOutOfLeashConfirmTimeInSecs();
            PreferenceHelper.getInstance(BluetoothHelper.getInstance().getContext2()).putInt2("leash_delay_time", leashTimeSec);

            if (!AppUtil.isTrackingDisabled()) {
                StateNotifier.getInstance().dispatchState(true);
            }

            // Going to the background with a logged-in user pushes object sync and drive upgrades
            // to the server.
            if (!TextUtils.isEmpty(DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken())) {
                UpdateAndSyncApiUtil.getInstance().syncObject();
                DriveApiHelper.getInstance().upgradeDrives();
            }
            // Settings are pushed only when the user helper reports them as dirty, whatever the
            // result of the auth token check above.
            if (DataModel.getInstance().getUserHelper().isDirty()) {
                UpdateAndSyncApiUtil.getInstance().updateSettings();
            }
            BluetoothHelper.getInstance().setLowPowerMode(true);
            BluetoothHelper.getInstance().restartScan();

            // Closes the session that trackSessionStart opened in onCreate or in onForeground.
            EventTracker.trackSessionEnd();
        }
    };
}
