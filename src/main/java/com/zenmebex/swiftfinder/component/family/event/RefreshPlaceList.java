package com.zenmebex.swiftfinder.component.family.event;

/**
 * PlaceInfoStore holds a new places list; the places tab redraws from it.
 */
public class RefreshPlaceList {
}
