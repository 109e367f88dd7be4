package com.zenmebex.swiftfinder.component.family.event;

/**
 * The people list changed on the server; the people tab reloads it.
 */
public class RefreshPeopleList {
}
