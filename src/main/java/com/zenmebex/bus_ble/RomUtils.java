/*
 * Reads the build display id through reflection and reports whether it contains a fixed marker;
 * any lookup failure yields an empty value and so false.
 */
package com.zenmebex.bus_ble;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtils {

    public static boolean isFlymeRom() {
        String system = getSystemProperty("ro.build.display.id", "");
        if(TextUtils.isEmpty(system)){
            return false;
        }
        // The lower-case check also covers the exact-case one, so mixed-case ids match as well.
        return system.contains("flyme") || system.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String property, String defaultValue) {
        try {
            // SystemProperties is not public API and is reached by reflection; any exception, such
            // as a missing class or method, returns defaultValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored.
            return (String) get.invoke(c, property, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
