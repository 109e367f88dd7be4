/*
 * Wraps one private SharedPreferences file behind a cached helper. Reads go straight to the file.
 * The put methods queue the write with apply, the put*2 methods write with commit and return
 * whether it succeeded, and remove uses apply.
 */
package com.zenmebex.base_core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. The plain put methods write in the background (apply); the
 * put*2 methods write at once (commit), for values read again right away.
 */
public class PreferenceHelper {
    private static final String FILE_NAME = "swiftfinder_preferences";
    /**
     * volatile, so a helper stored on one thread is seen fully built by others; getInstance reads
     * it once into a local.
     */
    private static volatile PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One helper per application. Called from Application.attachBaseContext, where there is no
     * application context yet, it works on the given context (the same file).
     */
    public static PreferenceHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // getApplicationContext can return null early in the application's start, hence the
        // fallback to the given context.
        Context target = app != null ? app : context;
        PreferenceHelper current = instance;
        // A cached helper on another context is replaced. One made on the base context in
        // attachBaseContext gives way to one on the application context at the next call, and both
        // use the same file.
        if (current == null || current.context != target) {
            current = new PreferenceHelper(target);
            instance = current;
        }
        return current;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean putString2(String key, String value) {
        // commit finishes the write before returning, so a false result means the value was not
        // stored.
        return preferences.edit().putString(key, value).commit();
    }

    public boolean putBoolean2(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean putInt2(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean putLong2(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
