package com.zenmebex.base_model.config;

/**
 * Live state of an object kept as JSON in SFObjectProfile.runtimeData: today's voltage statistics.
 */
public class RuntimeData {
    private VoltageBean voltage;

    public VoltageBean getVoltage() {
        return voltage;
    }

    public void setVoltage(VoltageBean voltage) {
        this.voltage = voltage;
    }
}
