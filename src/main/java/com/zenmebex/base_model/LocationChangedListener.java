package com.zenmebex.base_model;

import android.location.Location;

/**
 * Receives each fix of a continuous location request (LocationChangedManager).
 */
public interface LocationChangedListener {
    void onLocationChanged(Location location);
}
