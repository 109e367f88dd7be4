/*
 * Holds low/high bounds for two voltage bands and classifies an int reading against them, all
 * bounds inclusive.
 */
package com.zenmebex.base_model.config;

public class CarVoltageLimitModel {
    private int v12Low;
    private int v12High;
    private int v24Low;
    private int v24High;

    public int getV12Low() {
        return v12Low;
    }

    public void setV12Low(int v12Low) {
        this.v12Low = v12Low;
    }

    public int getV12High() {
        return v12High;
    }

    public void setV12High(int v12High) {
        this.v12High = v12High;
    }

    public int getV24Low() {
        return v24Low;
    }

    public void setV24Low(int v24Low) {
        this.v24Low = v24Low;
    }

    public int getV24High() {
        return v24High;
    }

    public void setV24High(int v24High) {
        this.v24High = v24High;
    }

    /**
     * True when the reading falls inside either band. With v12 bounds 110..150 and v24 bounds
     * 220..290, for example, 150 and 220 are healthy and 160 is not.
     */
    public boolean isVoltageHealthy(int voltage) {
        return (voltage >= v12Low && voltage <= v12High) ||
                (voltage >= v24Low && voltage <= v24High);
    }

    /**
     * Picks the band by the reading itself: 100..200 uses v12High, anything else uses v24High. A
     * reading equal to v12High is both healthy and high.
     */
    public boolean isVoltageHigh(int voltage) {
        if (voltage >= 100 && voltage <= 200) {
            return voltage >= v12High;
        } else {
            return voltage >= v24High;
        }
    }

    /**
     * Same band choice as isVoltageHigh. A reading of 50 falls outside 100..200, so it is compared
     * against v24Low.
     */
    public boolean isVoltageLow(int voltage) {
        if (voltage >= 100 && voltage <= 200) {
            return voltage <= v12Low;
        } else {
            return voltage <= v24Low;
        }
    }
}
