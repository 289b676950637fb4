/*
 * Wraps one shared Gson instance for serialising and parsing, turning any parse exception into a
 * printed stack trace and a null result.
 */
package com.alleno.txutils.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 转换（Gson）；解析失败时返回 null
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * A null return can mean either a failure or JSON that decodes to null, so callers must
     * null-check.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The TypeToken keeps generic targets such as List<SectionBean> typed by element.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        try {
            return gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJsonType(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken);
    }
}
