package com.zenmebex.base_model.bean;

import java.io.Serializable;

/**
 * State of one point of a location history: status, time (ms) and the period text shown for it.
 */
public class PointStateModel implements Serializable {

    private int status;
    private long timestamp;
    private String timePeriod;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }
}
