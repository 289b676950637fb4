/*
 * Converts between JSON and objects through one shared Gson instance; json2Object turns every
 * parse failure into null instead of an exception.
 */
package cn.org.bjca.signet.component.core.utils;

import com.google.gson.Gson;

/**
 * JSON与对象互转，字段名即JSON名
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 内容为空或无法解析时返回 null
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String object2Json(Object object) {
        return gson.toJson(object);
    }
}
