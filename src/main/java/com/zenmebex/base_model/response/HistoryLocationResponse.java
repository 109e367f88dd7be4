/*
 * Carries a list of history location entries; PeopleHistoryLocationResponse holds the same element
 * type under a different field.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.HistoryLocationModel;

import java.util.List;

public class HistoryLocationResponse extends BaseResponse {
    private List<HistoryLocationModel> location_list;

    public List<HistoryLocationModel> getLocationList() {
        return location_list;
    }

    public void setLocationList(List<HistoryLocationModel> location_list) {
        this.location_list = location_list;
    }

}
