package com.zenmebex.bus_ble.manager;

/**
 * One pending separation alert, run or queued by QuietZoneManager2.
 */
public interface ZoneTask {
    /**
     * Object id; queued tasks of an object that came back are removed by it.
     */
    String getUid();

    /**
     * Whether the alert is still due when it runs (the object is still away, its alert is on).
     */
    boolean shouldAlert();

    /**
     * The local alert on this phone.
     */
    void triggerAlert();

    /**
     * Records the alert for the account.
     */
    void reportAlert();

    void finish();
}
