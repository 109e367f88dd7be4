/*
 * Holds one WifiZoneBean reference, replaceable with setWifiZone; getWifiZone returns the stored
 * object itself, not a copy.
 */
package com.zenmebex.swiftfinder.event;

import com.zenmebex.base_model.bean.WifiZoneBean;

public class WifiZoneValue {
    private WifiZoneBean wifiZone;

    public WifiZoneValue(WifiZoneBean wifiZone) {
        this.wifiZone = wifiZone;
    }

    public WifiZoneBean getWifiZone() {
        return wifiZone;
    }

    public void setWifiZone(WifiZoneBean wifiZone) {
        this.wifiZone = wifiZone;
    }
}
