package com.zenmebex.base_model.database;

/**
 * Who holds (or last held) the object's BLE connection, as worked out by SFObjectHelper from the
 * server's last connect info.
 */
public enum ConnectedInfo {
    CONNECTED_BY_SELF,
    CONNECTED_BY_SELF_ANOTHER_PHONE,
    CONNECTED_BY_OTHER,
    DISCONNECTED_BY_SELF,
    DISCONNECTED_BY_SELF_ANOTHER_PHONE,
    DISCONNECTED_BY_OTHER
}
