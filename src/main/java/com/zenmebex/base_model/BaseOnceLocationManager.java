package com.zenmebex.base_model;

import android.content.Context;
import android.location.Location;

/**
 * Base of a one-shot location request: the subclass fetches one fix in start() and hands it to
 * locationListener.
 */
public abstract class BaseOnceLocationManager {

    /**
     * Receives the single fix.
     */
    public interface OnceLocationListener {
        void setLocationListener(Location location);
    }

    protected Context context;
    protected OnceLocationListener locationListener;

    public BaseOnceLocationManager(Context context) {
        this.context = context;
    }

    public void setLocationListener(OnceLocationListener listener) {
        this.locationListener = listener;
    }

    public abstract void start();

    public abstract void stop();
}
