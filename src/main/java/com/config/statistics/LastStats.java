package com.config.statistics;

import android.content.Context;

import com.config.config.ConfigPreferences;
import com.config.config.ConfigManager;
import com.config.statistics.model.StatisticsLevel;

import java.util.List;

/**
 * The statistics levels of the screen the user saw last, kept as JSON in the config preferences.
 */
public class LastStats {

    private static final String KEY_LAST_STATS = "last_stats";

    static void save(Context context, List<StatisticsLevel> levels) {
        ConfigPreferences.getSharedPreferences(context).edit()
                .putString(KEY_LAST_STATS, ConfigManager.getGson().toJson(levels)).apply();
    }

    public static void clear(Context context) {
        ConfigPreferences.getSharedPreferences(context).edit().remove(KEY_LAST_STATS).apply();
    }
}
