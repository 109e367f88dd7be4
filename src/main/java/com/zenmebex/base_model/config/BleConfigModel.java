/*
 * Holds scan and signal timing settings as six plain int fields with getter/setter pairs. No
 * method checks ranges or relations between them, for example that betweenScanPeriodInSecs is
 * positive. Unset fields read 0, so a consumer dividing by or scheduling on these values must
 * handle zero itself.
 */
package com.zenmebex.base_model.config;

public class BleConfigModel {
    private int outOfLeashConfirmTimeInSecs;
    private int scanPeriodInSecs;
    private int betweenScanPeriodInSecs;
    /**
     * The two rss thresholds are separate values, one for an unchanged reading and one for a
     * missing reading, and neither is derived from the other.
     */
    private int rssNotChangedThresholdInSecs;
    private int rssNotReadThresholdInSecs;
    /**
     * The only field with no unit in its name. It is independent of AppConfigModel's
     * heartbeatIntervalInMins.
     */
    private int heartbeatInterval;

    public int getOutOfLeashConfirmTimeInSecs() {
        return outOfLeashConfirmTimeInSecs;
    }

    public void setOutOfLeashConfirmTimeInSecs(int outOfLeashConfirmTimeInSecs) {
        this.outOfLeashConfirmTimeInSecs = outOfLeashConfirmTimeInSecs;
    }

    public int getScanPeriodInSecs() {
        return scanPeriodInSecs;
    }

    public void setScanPeriodInSecs(int scanPeriodInSecs) {
        this.scanPeriodInSecs = scanPeriodInSecs;
    }

    public int getBetweenScanPeriodInSecs() {
        return betweenScanPeriodInSecs;
    }

    public void setBetweenScanPeriodInSecs(int betweenScanPeriodInSecs) {
        this.betweenScanPeriodInSecs = betweenScanPeriodInSecs;
    }

    public int getRssNotChangedThresholdInSecs() {
        return rssNotChangedThresholdInSecs;
    }

    public void setRssNotChangedThresholdInSecs(int rssNotChangedThresholdInSecs) {
        this.rssNotChangedThresholdInSecs = rssNotChangedThresholdInSecs;
    }

    public int getRssNotReadThresholdInSecs() {
        return rssNotReadThresholdInSecs;
    }

    public void setRssNotReadThresholdInSecs(int rssNotReadThresholdInSecs) {
        this.rssNotReadThresholdInSecs = rssNotReadThresholdInSecs;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }
}
