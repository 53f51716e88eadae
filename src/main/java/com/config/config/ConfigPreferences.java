/*
 * Stores the library's values in one private SharedPreferences file: every getter and setter opens
 * that file through getSharedPreferences, and each write uses apply, so the change is queued to
 * disk without blocking the caller.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the config library: the last config received, flags taken from its metadata and
 * per-user popup flags.
 */
public class ConfigPreferences {

    private static final String PREF_NAME = "config_lib_pref";
    private static final String CONFIG_DATA = "config_data";
    private static final String ENABLE_STATISTICS = "enable_statistics";
    private static final String ADS_METADATA = "ads_metadata";
    /**
     * Package-visible so other classes in this package can pass these keys to getBoolean and
     * setBoolean.
     */
    static final String CLASS_CONFIRMATION_POPUP = "class_confirmation_popup";
    static final String CLASS_12_CONFIRMATION_POPUP = "class_12_confirmation_popup";

    /**
     * LastStats and CryptoUtil also use this to keep their own keys in the same file.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isEnableStatistics(Context context) {
        return getBoolean(context, ENABLE_STATISTICS);
    }

    static void setEnableStatistics(Context context, boolean value) {
        setBoolean(context, ENABLE_STATISTICS, value);
    }

    static String getConfigData(Context context) {
        // Returns null until a config has been stored.
        return getSharedPreferences(context).getString(CONFIG_DATA, null);
    }

    static void setConfigData(Context context, String value) {
        getSharedPreferences(context).edit().putString(CONFIG_DATA, value).apply();
    }

    static void setAdsMetadata(Context context, String value) {
        getSharedPreferences(context).edit().putString(ADS_METADATA, value).apply();
    }

    static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return getSharedPreferences(context).getBoolean(key, false);
    }

    static void setBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
