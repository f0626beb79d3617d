/*
 * Converts between JSON text and objects through one shared Gson instance; jsonToBean turns parse
 * errors into null instead of throwing, so callers must check its result.
 */
package com.norrinor.library.parse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON解析
 */
public class JsonMananger {

    private static final Gson GSON = new Gson();

    /**
     * 把JSON文本转成对象，不是该对象的JSON时返回null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            // A null input also yields null here, without an exception.
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
