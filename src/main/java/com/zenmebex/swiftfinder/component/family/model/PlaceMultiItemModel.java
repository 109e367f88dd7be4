/*
 * List row for a multi-type places list, typed at construction as header, place or default place
 * and reporting that code through getItemType. Either model field may be null, and nothing ties
 * the type to which field is filled.
 */
package com.zenmebex.swiftfinder.component.family.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenmebex.base_model.model.PlacesModel;

public class PlaceMultiItemModel implements MultiItemEntity {

    public static final int ITEM_HEADER = 0;

    public static final int ITEM_PLACE = 1;

    public static final int ITEM_DEFAULT_PLACE = 2;

    private PlacesModel        placesModel;
    private DefaultPlacesModel defaultPlacesModel;
    /**
     * Has no setter, so a row's kind cannot change after construction.
     */
    private int                itemType;

    public PlacesModel getPlacesModel() {
        return placesModel;
    }

    public void setPlacesModel(PlacesModel placesModel) {
        this.placesModel = placesModel;
    }

    public DefaultPlacesModel getDefaultPlacesModel() {
        return defaultPlacesModel;
    }

    public void setDefaultPlacesModel(DefaultPlacesModel defaultPlacesModel) {
        this.defaultPlacesModel = defaultPlacesModel;
    }

    public PlaceMultiItemModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
