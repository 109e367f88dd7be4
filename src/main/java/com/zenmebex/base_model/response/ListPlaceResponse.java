/*
 * Holds two separate lists of the same PlacesModel type, one from sf_guardian_place_list and one
 * from sf_place_list, with no merging or filtering of its own.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.model.PlacesModel;

import java.util.List;

public class ListPlaceResponse extends BaseResponse {
    private List<PlacesModel> sf_guardian_place_list;
    private List<PlacesModel> sf_place_list;

    public List<PlacesModel> getSfGuardianPlaceList() {
        return sf_guardian_place_list;
    }

    public void setSfGuardianPlaceList(List<PlacesModel> sf_guardian_place_list) {
        this.sf_guardian_place_list = sf_guardian_place_list;
    }

    public List<PlacesModel> getSfPlaceList() {
        return sf_place_list;
    }

    public void setSfPlaceList(List<PlacesModel> sf_place_list) {
        this.sf_place_list = sf_place_list;
    }

}
