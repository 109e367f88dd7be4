package com.zenmebex.bus_ble;

/**
 * Type codes compared against BleDevice.getType(), for example BP_TYPE in getDrivingIds.
 */
public class ObjectTypes {

    public static final String SF_TYPE = "sf";
    public static final String BE_TYPE = "be";
    public static final String PK_TYPE = "pk";
    public static final String BP_TYPE = "bp";
    public static final String PW_TYPE = "pw";
}
