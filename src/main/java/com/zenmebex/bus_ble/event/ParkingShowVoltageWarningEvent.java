package com.zenmebex.bus_ble.event;

import java.util.List;

/**
 * Carries the latest car battery readings (0.1 V units, oldest first) after each new reading.
 */
public class ParkingShowVoltageWarningEvent {
    private final List<Integer> voltages;

    public ParkingShowVoltageWarningEvent(List<Integer> voltages) {
        this.voltages = voltages;
    }

    public List<Integer> getVoltages() {
        return voltages;
    }
}
