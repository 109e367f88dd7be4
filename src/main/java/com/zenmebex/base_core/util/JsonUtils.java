/*
 * Gson wrappers that share one Gson instance. fromJson returns null and fromJsonList returns an
 * empty list when the text is null, empty or fails to parse.
 */
package com.zenmebex.base_core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions. Reading gives null (or an empty list) for empty or malformed text.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The parameterized ArrayList type makes Gson build elements of cls instead of
                // generic maps; the text "null" parses to null and so also ends as an empty list.
                list = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
            } catch (JsonParseException | IllegalStateException e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<T>();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
