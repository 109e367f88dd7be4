package com.zenmebex.base_core.util;

/**
 * The app's settings store as the BLE layer holds it (BluetoothHelper keeps and returns it).
 */
public interface AppSettings {
}
