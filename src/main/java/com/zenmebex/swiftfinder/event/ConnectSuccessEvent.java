package com.zenmebex.swiftfinder.event;

/**
 * Posted when a newly added device has connected, so the device-type pickers close.
 */
public class ConnectSuccessEvent {
}
