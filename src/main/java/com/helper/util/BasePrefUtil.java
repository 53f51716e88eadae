/*
 * Reads and writes strings in one private SharedPreferences file shared by the helper classes.
 */
package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the helper library's own preferences file.
 */
public class BasePrefUtil {

    private static final String PREF_NAME = "helper_lib_pref";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        // apply() saves in the background, but the new value is readable at once.
        getPref(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key yields "" rather than null.
        return getPref(context).getString(key, "");
    }
}
