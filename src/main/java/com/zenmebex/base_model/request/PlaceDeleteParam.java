/*
 * Holds the sf_place_id of the one place to delete.
 */
package com.zenmebex.base_model.request;

public class PlaceDeleteParam {
    private String sf_place_id;

    public String getSfPlaceId() {
        return sf_place_id;
    }

    public void setSfPlaceId(String sfPlaceId) {
        this.sf_place_id = sfPlaceId;
    }
}
