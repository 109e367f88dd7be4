package com.zenmebex.swiftfinder.event;

/**
 * Posted when the user asks the photo preview for a new parking photo, so the parking page
 * opens the camera.
 */
public class RetakeParkingPhotoEvent {
}
