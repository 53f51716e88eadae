package com.landelio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Play (challenge) level per category: starts at 1 and goes up when a play test is passed.
 */
public class MCQPreferences {

    private static final String PREF_NAME = "mcq_sdk_preferences";
    private static final String PLAY_LEVEL = "play_level_";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getPlayLevel(Context context, int catId) {
        return getPreferences(context).getInt(PLAY_LEVEL + catId, 1);
    }

    public static void setPlayLevel(Context context, int catId, int level) {
        getPreferences(context).edit().putInt(PLAY_LEVEL + catId, level).apply();
    }
}
