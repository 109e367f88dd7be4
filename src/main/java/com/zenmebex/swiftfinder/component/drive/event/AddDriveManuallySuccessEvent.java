package com.zenmebex.swiftfinder.component.drive.event;

/**
 * Posted once a drive added by hand is stored on the server; the drive records reload on it.
 */
public class AddDriveManuallySuccessEvent {
}
