/*
 * Groups history location entries under one day string; it implements only Serializable rather
 * than extending BaseResponse, so it carries no status code.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.HistoryLocationModel;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationListDayModel implements Serializable{
    private String day;
    private ArrayList<HistoryLocationModel> historyLocationModels;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public ArrayList<HistoryLocationModel> getHistoryLocationModels() {
        return historyLocationModels;
    }

    public void setHistoryLocationModels(ArrayList<HistoryLocationModel> historyLocationModels) {
        this.historyLocationModels = historyLocationModels;
    }
}
