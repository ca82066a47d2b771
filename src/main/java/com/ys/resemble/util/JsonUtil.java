/*
 * One shared Gson instance does all the parsing. canParse is a dry run for replies of unknown
 * shape: it parses the text as a tree, tries to bind it to clazz, and turns any parse or binding
 * failure into false. fromJson binds without that guard.
 */
package com.ys.resemble.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson parsing for replies that may not be well formed.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * True when json is an object of clazz, or an array whose every element is one.
     */
    public static boolean canParse(String json, Class<?> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    // An array with any element that is not an object, such as a number or null,
                    // fails; an empty array passes.
                    if (!item.isJsonObject()) {
                        return false;
                    }
                    gson.fromJson(item, clazz);
                }
                return true;
            }
            if (element.isJsonObject()) {
                gson.fromJson(element, clazz);
                return true;
            }
        } catch (RuntimeException e) {
            return false;
        }
        // A bare string, number, boolean or null is neither an array nor an object, so it gives
        // false.
        return false;
    }

    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
