package com.zenmebex.bus_ble.event;

/**
 * Posted on the EventBus when a tracked object's state, range or settings changed.
 */
public class BleObjectEvent {
    private final String objectId;

    public BleObjectEvent(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }
}
