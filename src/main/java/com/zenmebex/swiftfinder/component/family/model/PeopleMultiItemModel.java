/*
 * List row for a multi-type people list; the constructor fixes which of the seven row kinds it is,
 * and getItemType reports that code to the adapter. A row can carry a PeopleModel, a
 * DefaultPeopleModel or neither, each set separately and null until set.
 */
package com.zenmebex.swiftfinder.component.family.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenmebex.base_model.model.PeopleModel;

public class PeopleMultiItemModel implements MultiItemEntity {

    /**
     * View-type codes 0 to 6 must stay distinct because rows are told apart only by this number.
     */
    public static final int ITEM_ADD_PEOPLE = 0;

    public static final int ITEM_I_CARE_FOR = 1;

    public static final int ITEM_CARE_FOR_DEFAULT = 2;

    public static final int ITEM_ACCEPT_REQUEST = 3;

    public static final int ITEM_WHO_CARES_FOR_ME = 4;

    public static final int ITEM_CARES_FOR_ME_DEFAULT = 5;

    public static final int ITEM_ME = 6;

    private DefaultPeopleModel defaultPeople;

    public PeopleModel getPeople() {
        return people;
    }

    public void setPeople(PeopleModel people) {
        this.people = people;
    }

    private PeopleModel people;

    public DefaultPeopleModel getDefaultPeople() {
        return defaultPeople;
    }

    public void setDefaultPeople(DefaultPeopleModel defaultPeople) {
        this.defaultPeople = defaultPeople;
    }

    private int itemType;

    public PeopleMultiItemModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
