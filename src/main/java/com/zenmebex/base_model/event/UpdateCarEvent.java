package com.zenmebex.base_model.event;

/**
 * EventBus event: a car object was created or got its device.
 */
public class UpdateCarEvent {
}
