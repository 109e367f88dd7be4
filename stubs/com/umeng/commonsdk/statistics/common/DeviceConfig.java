// Stand-in for the Umeng common SDK's DeviceConfig (com.umeng.commonsdk.statistics.common): device id and MAC from the framework.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps cannot read the real MAC since Android 6; the framework answers this fixed value too. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
