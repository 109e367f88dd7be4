/*
 * Holds a neighbourhood model and a people model from a user info reply as plain fields with
 * getters and setters, with status handling from BaseResponse.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.model.NeighbourhoodModel;
import com.zenmebex.base_model.model.PeopleModel;

public class GetUserInfoResponse extends BaseResponse {
    private NeighbourhoodModel neighbourhood;
    private PeopleModel people;

    public NeighbourhoodModel getNeighbourhood() {
        return neighbourhood;
    }

    public void setNeighbourhood(NeighbourhoodModel neighbourhood) {
        this.neighbourhood = neighbourhood;
    }

    public PeopleModel getPeople() {
        return people;
    }

    public void setPeople(PeopleModel people) {
        this.people = people;
    }

}
