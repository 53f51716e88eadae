/*
 * Writes to the Android log under one tag; stats messages use that tag plus "-Stats", so they can
 * be filtered apart.
 */
package com.config.util;

import android.util.Log;

/**
 * Log helper of the config library.
 */
public class Logger {

    private static final String TAG = "ConfigLib";

    public static void e(String key, String message) {
        Log.e(TAG, key + " : " + message);
    }

    public static void d(String message) {
        // String.valueOf turns a null message into "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void stats(String endPoint, String statsData) {
        Log.d(TAG + "-Stats", endPoint + " : " + statsData);
    }
}
