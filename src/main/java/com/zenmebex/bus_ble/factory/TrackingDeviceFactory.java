/*
 * Maps advertised Bluetooth local names to factories that recognise scan results and build
 * BleDevice objects. registerDevices must run first: it builds a subclass for each configured
 * TrackingDeviceType according to its factory id, and stores that factory under each of its local
 * names in lower case. findFactory then looks a name up without regard to case and returns a
 * shallow clone of the stored factory.
 */
package com.zenmebex.bus_ble.factory;

import android.bluetooth.le.ScanResult;
import android.support.annotation.NonNull;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 工厂
 * 按设备广播名(localName)找到对应的工厂, 负责产生对应的设备对象
 */
public abstract class TrackingDeviceFactory implements Cloneable{

    public static final String carBeaconFactoryId = "carBeaconFactory";
    public static final String cubeFactoryId = "cubeFactory";
    public static final String ihereFactoryId = "ihereFactory";
    public static final String sfTagFactoryId = "sfTagFactory";
    public static final String sfTagNoServiceUuidFactoryId = "sfTagNoServiceUUIDFactory";
    public static final String trackrFactoryId = "trackrFactory";
    public static final String zusFactoryId = "zusFactory";
    public static final String sfCarFactoryId = "sfCarFactory";

    private static final String listSeparator = ",";

    /**
     * Static registry from lower-cased local name to factory, shared by all callers.
     * registerDevices rebuilds it from scratch.
     */
    private static HashMap<String, TrackingDeviceFactory> factoryCache = new HashMap<>(10);

    private TrackingDeviceType deviceType;

    public TrackingDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Built by splitting the type's local names on commas, so "A,B" gives {"A","B"}. The split
     * does not trim, so "A, B" keeps " B" with its leading space.
     */
    protected HashSet<String> localNameSet;
    protected String localNames;

    public TrackingDeviceFactory(@NonNull TrackingDeviceType deviceType) {
        this.deviceType = deviceType;
        localNameSet = new HashSet<>(Arrays.asList(deviceType.getLocalNames().split(listSeparator)));
        localNames = deviceType.getLocalNames();
    }

    public static void registerDevices(List<TrackingDeviceType> deviceTypeList) {
        // Clearing first means names of types missing from the new list are no longer found.
        factoryCache.clear();
        for (TrackingDeviceType type : deviceTypeList) {
            TrackingDeviceFactory factory = createFactory(type);
            // A type whose factory id matches no case in createFactory gets a null factory and is
            // skipped.
            if (factory != null) {
                for (String name : factory.localNameSet) {
                    // When two types share a local name, the type later in the list overwrites the
                    // earlier one.
                    factoryCache.put(name.toLowerCase(), factory);
                }
            }
        }
        DataModel.getInstance().getExternalUtils().initOwnerDevices();
    }

    private static TrackingDeviceFactory createFactory(@NonNull TrackingDeviceType type) {
        switch (type.getFactoryId()) {
            case carBeaconFactoryId:
                return new CarBeaconFactory(type);
            case cubeFactoryId:
                return new CubeFactory(type);
            case ihereFactoryId:
                return new IhereFactory(type);
            case sfTagFactoryId:
                return new SfTagFactory(type);
            case sfTagNoServiceUuidFactoryId:
                return new SfTagNoServiceUuidFactory(type);
            case trackrFactoryId:
                return new TrackrFactory(type);
            case zusFactoryId:
                return new ZusFactory(type);
            case sfCarFactoryId:
                return new SfCarFactory(type);
            default:
                return null;
        }
    }

    public static TrackingDeviceFactory findFactory(@NonNull String localName) {
        // Lower-casing here matches the keys that registerDevices stored, so "TAG" and "tag" find
        // the same factory. An unknown name returns null.
        TrackingDeviceFactory factory = factoryCache.get(localName.toLowerCase());
        if (factory == null) {
            return null;
        }
        //每次获取都返回一个新的Factory
        try {
            // Object.clone copies fields shallowly, so the copy shares deviceType and localNameSet
            // with the cached factory. Because the class implements Cloneable, Object.clone does
            // not throw here.
            return (TrackingDeviceFactory) factory.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The default implementation throws UnsupportedOperationException, so a subclass must override
     * it before scans can be matched against it.
     */
    public boolean matchesScan(@NonNull ScanResult result) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public BleDevice createDevice(@NonNull String macAddress, @NonNull String hardwareVersion) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public BleDevice createDeviceFromModel(@NonNull NearbyBluetoothModel device) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public String getTypeCode() {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
