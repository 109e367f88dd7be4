/*
 * Carries one SilentTimePeriod reference, set in the constructor or by setSilentPeriod; the getter
 * returns that same object, so changes to it are shared.
 */
package com.zenmebex.swiftfinder.event;

import com.zenmebex.base_model.config.SilentTimePeriod;

public class SilentPeriodValue {
    private SilentTimePeriod silentPeriod;

    public SilentPeriodValue(SilentTimePeriod silentPeriod) {
        this.silentPeriod = silentPeriod;
    }

    public SilentTimePeriod getSilentPeriod() {
        return silentPeriod;
    }

    public void setSilentPeriod(SilentTimePeriod silentPeriod) {
        this.silentPeriod = silentPeriod;
    }
}
