/*
 * Wraps one PlacesModel, held by reference, as the body of an add-place request.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.model.PlacesModel;

public class PlaceAddParam {
    private PlacesModel place;

    public PlacesModel getPlace() {
        return place;
    }

    public void setPlace(PlacesModel place) {
        this.place = place;
    }
}
