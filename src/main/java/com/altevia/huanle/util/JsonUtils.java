/*
 * Wraps one shared Gson that reads only @Expose fields, plus a tree-based lookup of a single
 * top-level field. Each method turns a parse failure into a fallback value instead of throwing.
 */
package com.altevia.huanle.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 工具：只解析带 @Expose 的字段
 */
public class JsonUtils {

    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /** 取一个字段的文本；对象和数组给出 JSON 文本，没有时给出 "" */
    public static String getString(String json, String key) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            JsonElement element = object.get(key);
            if (element == null || element.isJsonNull()) {
                return "";
            }
            // Example: for {"a":1,"b":{"c":2}}, key a gives "1" and key b gives {"c":2}.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // Fields without @Expose keep their defaults.
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        try {
            // TypeToken.getParameterized builds List<cls> at run time, so Gson creates elements of
            // cls instead of maps.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
