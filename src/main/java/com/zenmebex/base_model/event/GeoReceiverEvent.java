package com.zenmebex.base_model.event;

/**
 * EventBus event: a geofence transition for the place with this custom id.
 */
public class GeoReceiverEvent {

    private final String customId;
    private final int type;

    public GeoReceiverEvent(String customId, int type) {
        this.customId = customId;
        this.type = type;
    }

    public String getCustomId() {
        return customId;
    }

    public int getType() {
        return type;
    }
}
