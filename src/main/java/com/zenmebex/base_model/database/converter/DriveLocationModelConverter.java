package com.zenmebex.base_model.database.converter;

import com.google.gson.Gson;
import com.zenmebex.base_model.bean.DriveLocationModel;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Start or destination of a drive. Stored as JSON text; an empty column reads back as null.
 */
public class DriveLocationModelConverter implements PropertyConverter<DriveLocationModel, String> {

    private final Gson gson = new Gson();

    @Override
    public DriveLocationModel convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        return gson.fromJson(databaseValue, DriveLocationModel.class);
    }

    @Override
    public String convertToDatabaseValue(DriveLocationModel entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
