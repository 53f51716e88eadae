/*
 * saveList writes a list as JSON under the key given, and getData reads the default key back
 * through GsonParser into the TypeToken's type.
 */
package com.helper.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps lists as JSON in the helper preferences, one key per list.
 */
public class ListMaintainer {

    private static final String DEFAULT_KEY = "list_maintainer_recent";

    public static <T> T getData(Context context, TypeToken<T> typeToken) {
        return getData(context, DEFAULT_KEY, typeToken);
    }

    private static <T> T getData(Context context, String key, TypeToken<T> typeToken) {
        String json = BasePrefUtil.getString(context, key);
        // An empty string reads as null; BasePrefUtil returns one for a missing key, and saveList
        // writes one for a null list.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GsonParser.fromJson(json, typeToken);
    }

    public static void saveList(Context context, String key, List<?> list) {
        BasePrefUtil.setString(context, key, list == null ? "" : GsonParser.getGson().toJson(list));
    }
}
