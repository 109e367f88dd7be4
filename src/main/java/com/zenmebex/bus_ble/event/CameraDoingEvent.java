package com.zenmebex.bus_ble.event;

/**
 * Posted when a tag's button is pressed while the camera screen has put it in camera mode: the
 * camera takes a picture.
 */
public class CameraDoingEvent {
    private final String objectId;

    public CameraDoingEvent(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }
}
