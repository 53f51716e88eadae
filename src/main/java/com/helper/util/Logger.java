package com.helper.util;

import android.util.Log;

/**
 * Log helper of the helper library; every message goes to logcat under one tag.
 */
public class Logger {

    private static final String TAG = "HelperLib";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String key, String message) {
        Log.e(TAG, key + " : " + message);
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logIntegration(String className, String message) {
        Log.e(TAG, "Integration " + className + " : " + message);
    }
}
