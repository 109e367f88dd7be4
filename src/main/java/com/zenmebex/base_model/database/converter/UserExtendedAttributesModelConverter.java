/*
 * Maps one extended-attributes object to and from a text column for greenDAO with a per-converter
 * Gson instance. It reads by the class itself, since no generic type is involved.
 */
package com.zenmebex.base_model.database.converter;

import com.google.gson.Gson;
import com.zenmebex.base_model.bean.UserExtendedAttributesModel;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The user's settings and account attributes. Stored as JSON text; an empty column reads back as null.
 */
public class UserExtendedAttributesModelConverter implements PropertyConverter<UserExtendedAttributesModel, String> {

    private final Gson gson = new Gson();

    @Override
    public UserExtendedAttributesModel convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        return gson.fromJson(databaseValue, UserExtendedAttributesModel.class);
    }

    @Override
    public String convertToDatabaseValue(UserExtendedAttributesModel entityProperty) {
        // A non-null object serializes to at least "{}", so this side never writes an empty
        // string.
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
