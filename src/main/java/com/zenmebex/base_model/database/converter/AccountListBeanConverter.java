package com.zenmebex.base_model.database.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmebex.base_model.bean.AccountListBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Owner / shared account lists of an object. Stored as JSON text; an empty column reads back as null.
 */
public class AccountListBeanConverter implements PropertyConverter<List<AccountListBean>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<AccountListBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        return gson.fromJson(databaseValue, new TypeToken<List<AccountListBean>>() { }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<AccountListBean> entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
