package com.zenmebex.base_model.config;

import java.util.List;

/**
 * History of an object kept as JSON in SFObjectProfile.historyData: saved voltage statistics,
 * oldest first.
 */
public class HistoryData {
    private List<VoltageBean> voltageHistory;

    public List<VoltageBean> getVoltageHistory() {
        return voltageHistory;
    }

    public void setVoltageHistory(List<VoltageBean> voltageHistory) {
        this.voltageHistory = voltageHistory;
    }
}
