package com.zenmebex.swiftfinder;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zenmebex.swiftfinder";
    public static final String BUILD_TYPE = "release";
    public static final String UMENG_CHANNEL = "swiftFinderUmeng";
    public static final int VERSION_CODE = 171;
    public static final String VERSION_NAME = "5.8.1";

    public static final String SERVER_URL_GLOBAL = "https://global-api.example/api_be/release/v2/v201/";
    public static final String SERVER_URL_CN = "https://cn-api.example/api_be/release/v2/v201/";
    public static final String SETTINGS_URL = "https://settings.example/android-version.json";
    public static final int DATA_VERSION = 1;
    public static final String APP_NAME = "SwiftFinder";
}
