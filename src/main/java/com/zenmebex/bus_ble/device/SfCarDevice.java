package com.zenmebex.bus_ble.device;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.ObjectTypes;
import com.zenmebex.bus_ble.controller.ParkingController;

import java.util.UUID;

/**
 * The project's car charger: a car beacon that also reports the car battery voltage and drives
 * an FM transmitter.
 */
public class SfCarDevice extends BleFmDevice {

    /**
     * Car service: voltage notifications (uint16, little endian, 0.1 V) and the FM
     * characteristic (commands written, the tuned channel notified as uint16 MHz x 10).
     */
    private static final UUID CAR_SERVICE = uuid16(0xFFF0);
    private static final UUID VOLTAGE_CHAR = uuid16(0xFFF1);
    private static final UUID FM_CHAR = uuid16(0xFFF2);
    private static final byte FM_OFF = 0x00;
    private static final byte FM_ON = 0x01;
    private static final byte FM_SET_CHANNEL = 0x02;

    public SfCarDevice(String mac, String objectId, TrackingDeviceType type) {
        this(mac, objectId, null, type);
    }

    public SfCarDevice(String mac, String objectId, byte[] scanData, TrackingDeviceType type) {
        super(mac, objectId, scanData, type);
    }

    @Override
    public String getType() {
        return ObjectTypes.BP_TYPE;
    }

    private ParkingController parking() {
        return (ParkingController) controller;
    }

    public void startFm() {
        write(CAR_SERVICE, FM_CHAR, new byte[]{FM_ON});
    }

    /**
     * @param value the channel in MHz x 10, e.g. 985 for 98.5 MHz
     */
    public void setFmValue(int value) {
        write(CAR_SERVICE, FM_CHAR, new byte[]{FM_SET_CHANNEL, (byte) value, (byte) (value >> 8)});
    }

    public void stopFm() {
        write(CAR_SERVICE, FM_CHAR, new byte[]{FM_OFF});
    }

    @Override
    protected void onServicesReady() {
        super.onServicesReady();
        enableNotification(CAR_SERVICE, VOLTAGE_CHAR);
        enableNotification(CAR_SERVICE, FM_CHAR);
        if (parking().hasVoltageFeature()) {
            parking().startVoltageSampling();
        }
    }

    @Override
    protected void onLinkLost() {
        parking().stopVoltageSampling();
    }

    @Override
    protected void onValue(UUID uuid, byte[] value) {
        if (value != null && value.length >= 2 && (VOLTAGE_CHAR.equals(uuid) || FM_CHAR.equals(uuid))) {
            int reading = (value[0] & 0xFF) | (value[1] & 0xFF) << 8;
            if (VOLTAGE_CHAR.equals(uuid)) {
                parking().recordVoltage(reading);
            } else {
                parking().setMode(reading);
            }
            return;
        }
        super.onValue(uuid, value);
    }
}
