package com.zenmebex.base_model.database.converter;

import com.google.gson.Gson;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Extended attributes of an object, in the same JSON form the old database kept. Stored as JSON text; an empty column reads back as null.
 */
public class ExtendedAttributesModelConverter implements PropertyConverter<ExtendedAttributesModel, String> {

    private final Gson gson = new Gson();

    @Override
    public ExtendedAttributesModel convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        return gson.fromJson(databaseValue, ExtendedAttributesModel.class);
    }

    @Override
    public String convertToDatabaseValue(ExtendedAttributesModel entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
