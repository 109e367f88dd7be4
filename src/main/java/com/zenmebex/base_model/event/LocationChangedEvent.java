package com.zenmebex.base_model.event;

/**
 * EventBus event: the phone's last known location (LocationHolder) changed.
 */
public class LocationChangedEvent {
}
