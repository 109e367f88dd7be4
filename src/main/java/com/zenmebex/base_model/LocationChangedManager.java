/*
 * Base for location sources: requestLocationUpdates stores the listener before calling start, and
 * removeUpdates calls stop before clearing it.
 */
package com.zenmebex.base_model;

public abstract class LocationChangedManager {
    protected LocationChangedListener listener;

    public void requestLocationUpdates(LocationChangedListener listener) {
        this.listener = listener;
        start();
    }

    public abstract void start();

    public abstract void stop();

    public void removeUpdates() {
        stop();
        this.listener = null;
    }
}
