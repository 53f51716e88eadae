package com.helper.util;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Day mode unless the app has switched AppCompat to night mode.
 */
public class DayNightPreference {

    public static boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }
}
