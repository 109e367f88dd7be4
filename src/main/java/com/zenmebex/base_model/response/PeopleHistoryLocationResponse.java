/*
 * Holds the account_location_list entries from a reply, exposed as getLocationList so it reads
 * like HistoryLocationResponse despite the different field.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.HistoryLocationModel;

import java.util.List;

public class PeopleHistoryLocationResponse extends BaseResponse {
    private List<HistoryLocationModel> account_location_list;

    public List<HistoryLocationModel> getLocationList() {
        return account_location_list;
    }

    public void setLocationList(List<HistoryLocationModel> account_location_list) {
        this.account_location_list = account_location_list;
    }

}
