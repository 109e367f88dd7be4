/*
 * Converts a DriveExtendedAttributesModel to and from JSON text with Gson, for storing it in a
 * single greenDAO text column.
 */
package com.zenmebex.base_model.database.converter;

import com.google.gson.Gson;
import com.zenmebex.base_model.bean.DriveExtendedAttributesModel;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Extended attributes of a drive. Stored as JSON text; an empty column reads back as null.
 */
public class DriveExtendedAttributesModelConverter implements PropertyConverter<DriveExtendedAttributesModel, String> {

    private final Gson gson = new Gson();

    @Override
    public DriveExtendedAttributesModel convertToEntityProperty(String databaseValue) {
        // Both null and "" give null, so a NULL column and an empty one read back the same way.
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        return gson.fromJson(databaseValue, DriveExtendedAttributesModel.class);
    }

    @Override
    public String convertToDatabaseValue(DriveExtendedAttributesModel entityProperty) {
        // A null object is stored as a NULL column. Reading that column back gives null again.
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
