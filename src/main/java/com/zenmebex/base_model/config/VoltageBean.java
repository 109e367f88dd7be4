package com.zenmebex.base_model.config;

import java.util.Map;

/**
 * Car battery voltage statistics of one day: sum and count of readings, max, min and the time of
 * the last reading (ms). Kept as JSON in an object's runtime and history data.
 */
public class VoltageBean {
    private int voltagesum;
    private int count;
    private int max;
    private int min;
    private long date;

    /**
     * Takes the start values by name: voltagesum, count, max, min (numbers) and date (ms).
     */
    public VoltageBean(Map<String, Object> values) {
        voltagesum = ((Number) values.get("voltagesum")).intValue();
        count = ((Number) values.get("count")).intValue();
        max = ((Number) values.get("max")).intValue();
        min = ((Number) values.get("min")).intValue();
        date = ((Number) values.get("date")).longValue();
    }

    public int getVoltagesum() {
        return voltagesum;
    }

    public void setVoltagesum(int voltagesum) {
        this.voltagesum = voltagesum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
