package com.zenmebex.swiftfinder.event;

/**
 * Posted when the dialog shown after an SOS was sent is closed, so the send screen closes
 * too.
 */
public class SendSosSuccessEvent {
}
