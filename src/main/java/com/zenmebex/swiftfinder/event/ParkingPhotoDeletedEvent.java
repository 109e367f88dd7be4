package com.zenmebex.swiftfinder.event;

/**
 * Posted after the server has deleted the parking photo, so the parking page shows it is gone.
 */
public class ParkingPhotoDeletedEvent {
}
