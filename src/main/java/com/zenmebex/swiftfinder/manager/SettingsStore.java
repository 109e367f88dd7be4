/*
 * Keeps simple typed values in one private SharedPreferences file, behind a process-wide singleton
 * created on the first getInstance call. Each value getter and setter goes through prefs(), which
 * opens the file on first use, so calling load first is optional. Writes use apply, so readers see
 * the new value at once and it reaches disk in the background. Unset keys fall back to fixed
 * defaults: tips and notification toggles on, showcase off, counters zero, the reminder lead at 10
 * minutes and times at epoch 0.
 */
package com.zenmebex.swiftfinder.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmebex.base_core.util.AppSettings;

import org.joda.time.DateTime;

import java.util.Date;

/**
 * The app's own settings (showcase, install and rate-us counters, parking notifications), kept in
 * one SharedPreferences file whose name is the settings key handed to the data layer.
 */
public class SettingsStore implements AppSettings {
    private static final String SETTINGS_KEY = "swiftfinder_settings";
    /**
     * Set once; later getInstance calls ignore the context they pass.
     */
    private static SettingsStore instance;
    private final Context context;
    private SharedPreferences prefs;

    private SettingsStore(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity. The
        // passed context is used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    /**
     * Opens the settings file; getters call it themselves when it has not run yet.
     */
    public void load() {
        // Can run more than once. Within one process the same file name gives back the same
        // SharedPreferences object.
        prefs = context.getSharedPreferences(SETTINGS_KEY, Context.MODE_PRIVATE);
    }

    /**
     * The file name is also what AppSettings reports to the data layer, so renaming it would leave
     * earlier settings behind in the old file.
     */
    public String getSettingsKey() {
        return SETTINGS_KEY;
    }

    private SharedPreferences prefs() {
        if (prefs == null) {
            load();
        }
        return prefs;
    }

    private boolean get(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void put(String key, boolean value) {
        // apply updates memory now and writes later without reporting errors, unlike commit.
        prefs().edit().putBoolean(key, value).apply();
    }

    private void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean isShowcaseShown() {
        return get("showcase_shown", false);
    }

    public void setShowcaseShown(boolean shown) {
        put("showcase_shown", shown);
    }

    /**
     * Showing the instructions again means the showcase has not been seen.
     */
    public void setShowInstructions(boolean show) {
        // setShowInstructions(true) stores showcase_shown as false, and false stores true.
        setShowcaseShown(!show);
    }

    public boolean isShowTips() {
        return get("show_tips", true);
    }

    public void setShowTips(boolean show) {
        put("show_tips", show);
    }

    /** Epoch 0 when never set. */
    public DateTime getInstallTime() {
        // A millis value of 0 marks "never set", so callers can test getMillis() == 0.
        return new DateTime(prefs().getLong("install_time", 0));
    }

    public void setInstallTime(DateTime time) {
        put("install_time", time.getMillis());
    }

    public String getStoredVersion() {
        // An empty string means no version has been stored yet.
        return prefs().getString("stored_version", "");
    }

    public void setStoredVersion(String version) {
        prefs().edit().putString("stored_version", version).apply();
    }

    public int getLaunchCount() {
        // Counters start at 0 and are stored as given; the caller does the incrementing.
        return prefs().getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        prefs().edit().putInt("launch_count", count).apply();
    }

    public int getRatePromptCount() {
        return prefs().getInt("rate_prompt_count", 0);
    }

    public void setRatePromptCount(int count) {
        prefs().edit().putInt("rate_prompt_count", count).apply();
    }

    public DateTime getLastRatePromptTime() {
        return new DateTime(prefs().getLong("last_rate_prompt_time", 0));
    }

    public void setLastRatePromptTime(DateTime time) {
        put("last_rate_prompt_time", time.getMillis());
    }

    public boolean isIndoorParkingAlertEnabled() {
        return get("indoor_parking_alert", true);
    }

    public void setIndoorParkingAlertEnabled(boolean enabled) {
        put("indoor_parking_alert", enabled);
    }

    public boolean isParkingConfNotificationEnabled() {
        return get("parking_conf_notification", true);
    }

    public void setParkingConfNotificationEnabled(boolean enabled) {
        put("parking_conf_notification", enabled);
    }

    public boolean isParkingEditReminderEnabled() {
        return get("parking_edit_reminder", true);
    }

    public void setParkingEditReminderEnabled(boolean enabled) {
        put("parking_edit_reminder", enabled);
    }

    /** Minutes before the parking expiry at which the reminder fires (1..60, default 10). */
    public int getAboutToExpireMinutes() {
        return prefs().getInt("about_to_expire_minutes", 10);
    }

    public void setAboutToExpireMinutes(int minutes) {
        prefs().edit().putInt("about_to_expire_minutes", minutes).apply();
    }

    public boolean isAboutToExpireNotificationEnabled() {
        return get("about_to_expire_notification", true);
    }

    public void setAboutToExpireNotificationEnabled(boolean enabled) {
        put("about_to_expire_notification", enabled);
    }

    public boolean isExpiredNotificationEnabled() {
        return get("expired_notification", true);
    }

    public void setExpiredNotificationEnabled(boolean enabled) {
        put("expired_notification", enabled);
    }

    /** Parking notifications are held back until this time. */
    public Date getSnoozeTime() {
        // With no snooze stored, this reads as epoch 0, which lies in the past.
        return new Date(prefs().getLong("snooze_time", 0));
    }

    public void setSnoozeTime(Date time) {
        put("snooze_time", time.getTime());
    }
}
