package com.landelio.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "MCQSdk";

    public static void d(String tag, String message) {
        Log.d(TAG, tag + " : " + message);
    }

    public static void e(String message) {
        Log.e(TAG, message == null ? "null" : message);
    }

    /**
     * "com.landelio.activity.X.method", names where a log line comes from.
     */
    public static String getClassPath(Class<?> aClass, String methodName) {
        return aClass.getName() + "." + methodName;
    }

    /**
     * Names the values that were missing, for the error log.
     */
    public static String leak(String... names) {
        StringBuilder builder = new StringBuilder("Missing : ");
        for (int i = 0; i < names.length; i++) {
            builder.append(i == 0 ? "" : ", ").append(names[i]);
        }
        return builder.toString();
    }
}
