package com.zenmebex.base_model.bean;

import java.io.Serializable;

/**
 * A Wi-Fi network in which alerts are muted. Two zones are the same zone when their SSIDs are equal.
 */
public class WifiZoneBean implements Serializable {

    private String ssid;
    private String zoneName;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Name shown for the zone in the quiet-zone list.
     */
    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WifiZoneBean)) {
            return false;
        }
        String other = ((WifiZoneBean) o).ssid;
        return ssid == null ? other == null : ssid.equals(other);
    }

    @Override
    public int hashCode() {
        return ssid == null ? 0 : ssid.hashCode();
    }
}
