package com.zenmebex.swiftfinder.component.family.event;

/**
 * A place was added, changed or deleted on the server; the places list reloads.
 */
public class AddPlaceSuccessEvent {
}
