/*
 * A singleton that is registered once through init and counts activities between start and stop.
 * It calls the listeners only when that count goes from 0 to 1 or from 1 to 0. getInstance returns
 * null until init has run.
 */
package com.zenmebex.swiftfinder.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the started activities and tells its listeners when the app comes to the front (0 to 1)
 * or goes to the back (1 to 0).
 */
public class AppForegroundManager implements Application.ActivityLifecycleCallbacks {
    private static AppForegroundManager instance;
    private final List<AppForegroundListener> listeners = new ArrayList<>();
    /**
     * When the app moves from one activity to the next, the new one starts before the old one
     * stops. The count then goes 1→2→1, so no background event fires.
     */
    private int startedCount;

    public interface AppForegroundListener {
        void onForeground();

        void onBackground();
    }

    private AppForegroundManager() {
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new AppForegroundManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static AppForegroundManager getInstance() {
        return instance;
    }

    public void addForegroundListener(AppForegroundListener listener) {
        // Adding the same listener twice, as judged by equals, is ignored, so it is called only
        // once per transition.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedCount == 1) {
            // Listeners are called from a copy of the list, so a callback can add listeners
            // without a ConcurrentModificationException.
            for (AppForegroundListener l : new ArrayList<>(listeners)) {
                l.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The >0 guard keeps the count from going negative when a stop has no matching start, such
        // as an activity started before init registered these callbacks.
        if (startedCount > 0 && --startedCount == 0) {
            for (AppForegroundListener l : new ArrayList<>(listeners)) {
                l.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
