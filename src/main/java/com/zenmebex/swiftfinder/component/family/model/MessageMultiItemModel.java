package com.zenmebex.swiftfinder.component.family.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenmebex.base_model.model.MsgModel;

/**
 * A row in the message list: a day header (ITEM_DAY, carries the day title) or a message
 * (ITEM_MSG, carries the MsgModel). itemType is fixed at construction.
 */
public class MessageMultiItemModel implements MultiItemEntity {

    public static final int ITEM_DAY = 0;

    public static final int ITEM_MSG = 1;

    private String   day;
    private MsgModel placesModel;
    private int      itemType;

    public MessageMultiItemModel(int itemType) {
        this.itemType = itemType;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * The message of a message row; null for a day header.
     */
    public MsgModel getPlacesModel() {
        return placesModel;
    }

    public void setPlacesModel(MsgModel placesModel) {
        this.placesModel = placesModel;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
