package com.zenmebex.swiftfinder.component.family.event;

/**
 * The wifi name typed on the add-wifi screen, for the place being added or edited.
 */
public class AddWifiSsidEvent {
    private final String wifiName;

    public AddWifiSsidEvent(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiName() {
        return wifiName;
    }
}
