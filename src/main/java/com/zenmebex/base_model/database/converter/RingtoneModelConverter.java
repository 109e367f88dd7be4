/*
 * Maps a list of ringtone models to and from one text column for greenDAO, using one Gson instance
 * per converter; a null list writes null and a null column reads null.
 */
package com.zenmebex.base_model.database.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmebex.base_model.config.RingtoneModel;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The user's custom ringtones. Stored as JSON text; an empty column reads back as null.
 */
public class RingtoneModelConverter implements PropertyConverter<List<RingtoneModel>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<RingtoneModel> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // RingtoneModel items.
        return gson.fromJson(databaseValue, new TypeToken<List<RingtoneModel>>() { }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<RingtoneModel> entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
