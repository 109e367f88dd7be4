/*
 * Wraps a single neighbourhood model from the server. The getter returns null when the answer
 * carried no neighbourhood.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.model.NeighbourhoodModel;

public class NeighbourhoodResponse extends BaseResponse {
    private NeighbourhoodModel neighbourhood;

    public NeighbourhoodModel getNeighbourhood() {
        return neighbourhood;
    }

    public void setNeighbourhood(NeighbourhoodModel neighbourhood) {
        this.neighbourhood = neighbourhood;
    }
}
