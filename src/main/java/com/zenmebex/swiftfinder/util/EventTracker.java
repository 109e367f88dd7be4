package com.zenmebex.swiftfinder.util;

import android.app.Activity;
import android.content.Context;

import com.zenmebex.gai.Analytics;
import com.zenmebex.swiftfinder.SFApplication;

/**
 * Sends the app's usage events to analytics: a category with the screen and action that
 * happened, e.g. ("click_status", "MainActivity", "people"), and page and session starts.
 */
public class EventTracker {

    private static Context context() {
        return SFApplication.getAppContext();
    }

    public static void trackEvent(String category, String label) {
        Analytics.onEvent(context(), category, label);
    }

    public static void trackEvent(String category, String screen, String action) {
        Analytics.onEvent(context(), category, screen + "_" + action);
    }

    public static void trackEvent(String category, String screen, String action, String value) {
        Analytics.onEvent(context(), category, screen + "_" + action + "_" + value);
    }

    public static void trackEvent(String category, String screen, String action, boolean value) {
        trackEvent(category, screen, action, String.valueOf(value));
    }

    /** A counted event, e.g. the minutes chosen for a smart mute. */
    public static void trackEvent(String category, String label, int value) {
        Analytics.onEventValue(context(), category, label, value);
    }

    public static void trackResume(Activity activity) {
        Analytics.onPageStart(activity.getClass().getSimpleName());
        Analytics.onResume(activity);
    }

    public static void trackPause(Activity activity) {
        Analytics.onPageEnd(activity.getClass().getSimpleName());
        Analytics.onPause(activity);
    }

    public static void trackSessionStart() {
        trackEvent("session", "start");
    }

    public static void trackSessionEnd() {
        trackEvent("session", "end");
    }

    /** Called each minute the app runs in the foreground. */
    public static void recordForegroundTime() {
        trackEvent("foreground_time", "minute", 1);
    }
}
