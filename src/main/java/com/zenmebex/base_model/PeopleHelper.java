/*
 * Holds two in-memory lists of people and an SOS model in one eagerly created instance.
 * savePeoples replaces the contents of both lists, and the getters hand out the live lists. The
 * lookups and the permission update scan those lists linearly by id.
 */
package com.zenmebex.base_model;

import android.text.TextUtils;

import com.zenmebex.base_model.bean.SosModel;
import com.zenmebex.base_model.model.PeopleModel;

import java.util.ArrayList;
import java.util.List;

public class PeopleHelper {

    private static PeopleHelper INSTANCE = new PeopleHelper();

    private List<PeopleModel> peopleICareForList;

    private List<PeopleModel> peopleCareForMeList;

    private SosModel sosModel;

    private PeopleHelper() {

        peopleICareForList = new ArrayList<>();

        peopleCareForMeList = new ArrayList<>();

    }

    public static PeopleHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Clears before copying, so passing back the lists returned by the getters leaves them empty.
     */
    public void savePeoples(List<PeopleModel> peopleICareForList,List<PeopleModel> peopleCareForMeList) {

        this.peopleICareForList.clear();
        this.peopleCareForMeList.clear();
        this.peopleICareForList.addAll(peopleICareForList);
        this.peopleCareForMeList.addAll(peopleCareForMeList);
    }

    /**
     * Returns the live list, so any change a caller makes alters the stored state.
     */
    public List<PeopleModel> getPeopleICareForList() {
        return peopleICareForList;
    }

    public List<PeopleModel> getPeopleCareForMeList() {
        return peopleCareForMeList;
    }

    /**
     * Returns the first match by id, or null. TextUtils.equals also treats two null ids as equal.
     */
    public PeopleModel getGuardianById(String id) {
        for (PeopleModel peopleModel : getPeopleCareForMeList()) {
            if (TextUtils.equals(peopleModel.getId(), id)) {
                return peopleModel;
            }
        }
        return null;
    }

    public PeopleModel getCareForById(String id) {
        for (PeopleModel peopleModel : getPeopleICareForList()) {
            if (TextUtils.equals(peopleModel.getId(), id)) {
                return peopleModel;
            }
        }
        return null;
    }

    /**
     * Changes only the first entry with that id and does nothing when no entry matches.
     */
    public void updateCareForMePeople(String id,int permission) {
        for (PeopleModel peopleModel : peopleCareForMeList) {
            if (TextUtils.equals(peopleModel.getId(), id)) {
                peopleModel.setPermission(permission);
                break;
            }
        }
    }

    public void setSosModel(SosModel sosModel) {
        this.sosModel = sosModel;
    }

    public SosModel getSosModel() {
        return sosModel;
    }
}
