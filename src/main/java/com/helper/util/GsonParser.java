/*
 * All four converters share one lazily built Gson with default settings. Each catches any
 * exception, prints it and returns null, so a failure cannot be told apart from a JSON null.
 */
package com.helper.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * One shared Gson and typed to/from JSON helpers; parse errors give null.
 */
public class GsonParser {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    public static <T> String toJsonAll(Object object, Class<T> classOfT) {
        try {
            return getGson().toJson(object, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJsonAll(String json, Class<T> classOfT) {
        try {
            // Null or empty input also gives null, since Gson returns null for it without
            // throwing.
            return getGson().fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A TypeToken carries generic types such as List<String> that a Class cannot.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        try {
            return getGson().fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> String toJson(Object object, TypeToken<T> typeToken) {
        try {
            return getGson().toJson(object, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
