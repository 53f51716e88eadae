/*
 * Static access to a private SharedPreferences file. Each call looks up the preferences again.
 * Writes use apply, so new values are visible in memory at once while the disk write happens
 * later.
 */
package gk.mokerlib.paid.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the paid mock module (test language, parent id).
 */
public class SettingPreference {

    private static final String PREF_NAME = "mocker_paid_setting";
    private static final String KEY_LANGUAGE_ENGLISH = "is_language_english";
    private static final String KEY_PARENT_ID = "parent_id";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLanguageEnglish(Context context) {
        // English is assumed when the setting has never been written.
        return getPref(context).getBoolean(KEY_LANGUAGE_ENGLISH, true);
    }

    public static void setLanguageEnglish(Context context, boolean isEnglish) {
        getPref(context).edit().putBoolean(KEY_LANGUAGE_ENGLISH, isEnglish).apply();
    }

    public static int getParentId(Context context) {
        // 0 when no parent id has been stored.
        return getPref(context).getInt(KEY_PARENT_ID, 0);
    }

    public static void setParentId(Context context, int parentId) {
        getPref(context).edit().putInt(KEY_PARENT_ID, parentId).apply();
    }
}
