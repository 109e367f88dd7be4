package com.zenmebex.bus_ble.manager;

import com.zenmebex.base_model.model.MsgModel;

/**
 * The app's notifications, as the BLE layer and the push handlers raise them.
 */
public interface MessageSink {
    /**
     * Whether the user lets the app post notifications.
     */
    boolean areNotificationsEnabled();

    /**
     * Shows notification {@code id} (e.g. 1, Bluetooth is off).
     */
    void showNotification(int id, String title, String msg);

    /**
     * The object was separated from the phone or reported lost.
     */
    void notifyDisconnected(String objectId, String s, String title, String body);

    void notifyObjectEvent(String objectId, String title, String body, String code);

    void showMsgNotification(String messageId, String jid, MsgModel msg);

    void showPeopleNotification(String name, String info);

    void cancelNotification(int id);

    void showNotification(int id, String title, String msg, String objectId);

    /**
     * Like showNotification, but kept apart per object, so one object's warning does not replace
     * another's or the foreground service notification with the same id.
     */
    void showWarningNotification(int id, String title, String msg, String objectId);
}
