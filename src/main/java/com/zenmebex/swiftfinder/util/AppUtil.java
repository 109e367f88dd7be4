package com.zenmebex.swiftfinder.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.swiftfinder.BuildConfig;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;

import org.joda.time.DateTime;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * App-wide helpers: build edition and region, user and device information, and the formatting of
 * dates, distances and money the screens show.
 */
public class AppUtil {
    /** Distance unit value meaning miles (anything else is kilometres), as the drive settings use. */
    private static final int UNIT_MILES = 2;
    private static final double METERS_PER_MILE = 1609.34;
    /** A shooting within this distance of a location counts as near it. */
    private static final double SHOOTING_NEAR_METERS = METERS_PER_MILE;
    private static final String ANONYMOUS = "anonymous";
    private static final String FEEDBACK_EMAIL = "feedback@support.example";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    // ---- build edition: this build is the full edition ----

    public static boolean isSeekEdition() {
        return false;
    }

    public static boolean isNetworkEdition() {
        return false;
    }

    public static boolean isSafetyAbroadEdition() {
        return false;
    }

    public static boolean isAlternateFlavor() {
        return false;
    }

    public static boolean isFabricEnabled() {
        return false;
    }

    public static boolean isInternalBuild() {
        return BuildConfig.DEBUG;
    }

    public static boolean isVersionCheckEnabled() {
        return true;
    }

    public static boolean isFcmTokenIgnored() {
        return false;
    }

    public static boolean isTrackingDisabled() {
        return false;
    }

    public static boolean isBleEnabled() {
        return true;
    }

    // ---- region and user ----

    /** Users in China sign in with WeChat and get pushes through Umeng. */
    public static boolean isChinaRegion() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    /** True once the user has an account of their own (a token that is not the anonymous one). */
    public static boolean isLogin() {
        String token = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        return !TextUtils.isEmpty(token) && !ANONYMOUS.equals(token);
    }

    /** In China the app is used only after a WeChat sign-in; elsewhere it starts anonymously. */
    public static boolean needWxLogin() {
        return isChinaRegion() && !isLogin();
    }

    public static boolean shouldShowTutorial() {
        return !isSafetyAbroadEdition();
    }

    /** The first-run tutorial has been shown (the splash clears its flag when it opens it). */
    public static boolean isTutorialCompleted() {
        return !PreferenceHelper.getInstance(SFApplication.getAppContext()).getBoolean("new_feature_view", true);
    }

    public static String buildAuthToken(String uid, String name) {
        String raw = "wechat:" + uid + ":" + (name == null ? "" : name);
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ---- app and device information ----

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return TextUtils.isEmpty(name) ? BuildConfig.VERSION_NAME : name;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    public static String getAppName() {
        return BuildConfig.APP_NAME;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The phone's current offset from UTC in milliseconds (as map markers show other zones). */
    public static int getTimezone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Battery charge in percent, or -1 when unknown. */
    public static int getBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** Today's file of the xlog appender under filesDir/xlog. */
    public static String getLogFileName() {
        return "swift_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".xlog";
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** SSID of the connected Wi-Fi without its quotes, or "" when there is none. */
    public static String getWifiSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isWxInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .putExtra("app_package", context.getPackageName())
                .putExtra("app_uid", context.getApplicationInfo().uid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    // ---- places, safety and shootings ----

    /** Icon of a place type: 0 home, 1 school, 2 work, 3 gym, 4 grocery store, else other. */
    public static int getPlaceIcon(int placeType) {
        switch (placeType) {
            case 0:
                return R.drawable.map_ic_home;
            case 1:
                return R.drawable.map_ic_school;
            case 2:
                return R.drawable.map_ic_work;
            case 3:
                return R.drawable.map_ic_gym;
            case 4:
                return R.drawable.map_ic_grocery_store;
            default:
                return R.drawable.map_ic_other;
        }
    }

    /** Colour of a neighbourhood safety level 0 (a) to 5 (f), as NhView labels them. */
    public static int getSafetyColor(Context context, int level) {
        int color;
        switch (level) {
            case 0:
                color = R.color.bg_color58;
                break;
            case 1:
                color = R.color.bg_color52;
                break;
            case 2:
                color = R.color.bg_color57;
                break;
            case 3:
                color = R.color.bg_color56;
                break;
            case 4:
                color = R.color.bg_color55;
                break;
            default:
                color = R.color.bg_color54;
                break;
        }
        return ContextCompat.getColor(context, color);
    }

    public static ColorStateList getSafetyTintList(Context context, int level) {
        return ColorStateList.valueOf(getSafetyColor(context, level));
    }

    /** Label of a cared-for person's relation; "" when the relation is not set. */
    public static String getClassifyName(Context context, int classify) {
        switch (classify) {
            case 1:
                return "Family";
            case 2:
                return "Friend";
            case 3:
                return "Other";
            default:
                return "";
        }
    }

    /** The nearest known shooting within a mile of the location, or null. */
    public static ShootingModel getShootingModel(Context context, Location location) {
        return location == null ? null : nearestShooting(context, location.getLatitude(), location.getLongitude());
    }

    public static ShootingModel getShootingModel(Context context, SFLocationBean location) {
        return location == null ? null : nearestShooting(context, location.getLa(), location.getLo());
    }

    private static ShootingModel nearestShooting(Context context, double latitude, double longitude) {
        List<ShootingModel> shootings = ((SFApplication) context.getApplicationContext()).getShootingModels();
        ShootingModel nearest = null;
        float[] result = new float[1];
        double best = SHOOTING_NEAR_METERS;
        if (shootings == null) {
            return null;
        }
        for (ShootingModel shooting : shootings) {
            Location.distanceBetween(latitude, longitude, shooting.getLatitude(), shooting.getLongtitude(), result);
            if (result[0] <= best) {
                best = result[0];
                nearest = shooting;
            }
        }
        return nearest;
    }

    /** Highlights the views one after another with their texts (first run hints). */
    public static void showTutorial(Activity activity, View target, int textRes) {
        showTutorial(activity, new View[]{target}, new int[]{textRes});
    }

    public static void showTutorial(Activity activity, View target, int textRes, View target2, int textRes2) {
        showTutorial(activity, new View[]{target, target2}, new int[]{textRes, textRes2});
    }

    private static void showTutorial(Activity activity, View[] targets, int[] texts) {
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
        for (int i = 0; i < targets.length; i++) {
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
                    .setTarget(targets[i])
                    .setContentText(texts[i])
                    .setDismissText(R.string.got_it)
                    .build());
        }
        sequence.start();
    }

    /** Opens an e-mail to support about the error, tagged with where it happened. */
    public static void showError(Activity activity, String message, String tag) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, getAppName() + " " + getVersionName(activity) + " " + tag)
                .putExtra(Intent.EXTRA_TEXT, message == null ? "" : message);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no e-mail app
        }
    }

    // ---- formatting ----

    public static String formatDate(String pattern, DateTime dateTime) {
        return dateTime.toString(pattern, Locale.getDefault());
    }

    public static String formatTime(Context context, long timeMillis) {
        return DateUtils.formatDateTime(context, timeMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
    }

    private static boolean useMiles() {
        return DataModel.getInstance().getUserHelper().getDistanceUnit() == UNIT_MILES;
    }

    /** A drive distance given in metres, in the user's unit with one decimal, e.g. "12.3 mi". */
    public static CharSequence formatMileage(Context context, int meters) {
        return useMiles()
                ? String.format(Locale.getDefault(), "%.1f mi", meters / METERS_PER_MILE)
                : String.format(Locale.getDefault(), "%.1f km", meters / 1000.0);
    }

    /** A distance in metres: short ones in feet or metres, longer ones in miles or kilometres. */
    public static String formatDistance(Context context, double meters) {
        if (useMiles()) {
            double feet = meters * 3.28084;
            return feet < 1000 ? String.format(Locale.getDefault(), "%.0f ft", feet)
                    : String.format(Locale.getDefault(), "%.1f mi", meters / METERS_PER_MILE);
        }
        return meters < 1000 ? String.format(Locale.getDefault(), "%.0f m", meters)
                : String.format(Locale.getDefault(), "%.1f km", meters / 1000.0);
    }

    /**
     * What a drive may be claimed for: its metres times the rate per metre (business rate for
     * category 1, else the personal rate of the sub-category) plus extra costs, e.g. "12.40".
     */
    public static String formatMoney(Context context, int meters, int category, String subCategory, double extra) {
        double rate = 0;
        if (category == 1) {
            rate = DataModel.getInstance().getUserHelper().getBizRate();
        } else if (!TextUtils.isEmpty(subCategory)) {
            Map rates = JsonUtils.fromJson(PreferenceHelper.getInstance(context)
                    .getString("drive_sub_category_rate", ""), Map.class);
            Object value = rates == null ? null : rates.get(subCategory);
            if (value instanceof Number) {
                rate = ((Number) value).doubleValue();
            }
        }
        return String.format(Locale.getDefault(), "%.2f", meters * rate + extra);
    }
}
