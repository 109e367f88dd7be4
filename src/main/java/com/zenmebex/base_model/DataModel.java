package com.zenmebex.base_model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.database.DataBaseManager;

/**
 * Entry point of the data layer: keeps what the app passes at start (ids, endpoints, callback) and
 * opens the local store and the app config.
 */
public class DataModel {

    /**
     * When this JVM system property is set, both endpoints return its value instead of the URLs
     * given to init (used to point the app at a local server).
     */
    public static final String SERVER_PROPERTY = "swiftfinder.server";

    private static final String LAST_VERSION_USED = "last_version_used";

    private static final DataModel INSTANCE = new DataModel();

    private Context context;
    private boolean debug;
    private String applicationId;
    private int notificationLanguage;
    private String endPoint;
    private String endPoint2;
    private IExternalUtils externalUtils;
    private String appName;
    private String settingsKey;
    private String deviceId;
    private String clientId;

    private DataModel() {
    }

    public static DataModel getInstance() {
        return INSTANCE;
    }

    /**
     * The arguments are stored first because the database helpers, the HTTP client and the config
     * request read them while init runs. The previous version is read before the current one is
     * written, so the database migration and the config loader can see a version change.
     */
    public void init(Context context, boolean debug, String applicationId, int notificationLanguage,
                     String endPoint, String endPoint2, IExternalUtils externalUtils, String appName,
                     String settingsKey, String deviceId, String clientId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.debug = debug;
        this.applicationId = applicationId;
        this.notificationLanguage = notificationLanguage;
        this.endPoint = endPoint;
        this.endPoint2 = endPoint2;
        this.externalUtils = externalUtils;
        this.appName = appName;
        this.settingsKey = settingsKey;
        this.deviceId = deviceId;
        this.clientId = clientId;

        PreferenceHelper preferences = PreferenceHelper.getInstance(this.context);
        String oldVersion = preferences.getString(LAST_VERSION_USED, "");
        DataBaseManager.getInstance().init(this.context, oldVersion);
        AppConfigManager.getInstance().init(this.context, appName);
        preferences.putString2(LAST_VERSION_USED, getCurrentVersion());
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * String resource id of the notification language (a prefix of the client token).
     */
    public int getNotificationLanguage() {
        return notificationLanguage;
    }

    /**
     * The app's version name, "" when the package cannot be read.
     */
    public String getCurrentVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Global server. */
    public String getEndPoint() {
        return localServerOr(endPoint);
    }

    /** China server. */
    public String getEndPoint2() {
        return localServerOr(endPoint2);
    }

    private static String localServerOr(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        // Retrofit needs a base URL ending in "/".
        return server.endsWith("/") ? server : server + "/";
    }

    public IExternalUtils getExternalUtils() {
        return externalUtils;
    }

    public UserHelper getUserHelper() {
        return DataBaseManager.getInstance().getUserHelper();
    }

    public SFObjectHelper getSfObjectHelper() {
        return DataBaseManager.getInstance().getSfObjectHelper();
    }

    public DriveHelper getDriveHelper() {
        return DataBaseManager.getInstance().getDriveHelper();
    }
}
