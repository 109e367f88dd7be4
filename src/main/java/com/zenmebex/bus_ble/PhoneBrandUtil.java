package com.zenmebex.bus_ble;

import android.os.Build;

/**
 * Phone makers whose battery savers need the user's help to keep BLE tracking alive.
 */
public class PhoneBrandUtil {

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
