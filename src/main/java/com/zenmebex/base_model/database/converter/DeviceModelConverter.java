package com.zenmebex.base_model.database.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmebex.base_model.bean.DeviceModel;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Device list (type + MAC) of an object. Stored as JSON text; an empty column reads back as null.
 */
public class DeviceModelConverter implements PropertyConverter<List<DeviceModel>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<DeviceModel> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        return gson.fromJson(databaseValue, new TypeToken<List<DeviceModel>>() { }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<DeviceModel> entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
