/*
 * Converts a list of DriveLocationModel to and from a JSON array string with Gson, for storing it
 * in a single greenDAO text column.
 */
package com.zenmebex.base_model.database.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmebex.base_model.bean.DriveLocationModel;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Recorded points of a drive. Stored as JSON text; an empty column reads back as null.
 */
public class DriveLocationListConverter implements PropertyConverter<List<DriveLocationModel>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<DriveLocationModel> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        // The TypeToken carries the element type, which erasure removes from List.class. Without
        // it Gson would fill the list with generic maps instead of DriveLocationModel objects.
        return gson.fromJson(databaseValue, new TypeToken<List<DriveLocationModel>>() { }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<DriveLocationModel> entityProperty) {
        // A null list is stored as NULL, while an empty list becomes "[]". When read back, "[]"
        // gives an empty list and not null.
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
