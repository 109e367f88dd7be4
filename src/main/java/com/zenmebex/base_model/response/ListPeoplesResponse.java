/*
 * Holds the two directions of a care relationship returned by the server. One list holds the
 * people this user cares for, and the other holds the people caring for this user.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.model.PeopleModel;

import java.util.List;

public class ListPeoplesResponse extends BaseResponse {
    /**
     * People this account looks after; null if the field was absent from the answer.
     */
    private List<PeopleModel> people_i_care_for_list;
    /**
     * People who look after this account; kept separate from the list above.
     */
    private List<PeopleModel> people_care_for_me_list;

    public List<PeopleModel> getPeopleICareForList() {
        return people_i_care_for_list;
    }

    public void setPeopleICareForList(List<PeopleModel> peopleICareForList) {
        this.people_i_care_for_list = peopleICareForList;
    }

    public List<PeopleModel> getPeopleCareForMeList() {
        return people_care_for_me_list;
    }

    public void setPeopleCareForMeList(List<PeopleModel> peopleCareForMeList) {
        this.people_care_for_me_list = peopleCareForMeList;
    }
}
