/*
 * Keeps the user's selected category ids as a JSON array string in a private preference file, with
 * a flag that tells whether that selection has been sent to the server. getSelectionCategoryIds
 * parses the stored string into integers, and isCategoryIdExistsInList builds on it to test one
 * id.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories the user picked as preferences, kept as a JSON array of category ids
 * (e.g. "[4918,4920]"), and whether that choice has reached the server.
 */
public class UserPreferenceManager {

    private static final String PREF_NAME = "user_preference";
    private static final String KEY_USER_PREFERENCE = "user_preference_json";
    private static final String KEY_SYNC_TO_SERVER = "user_preference_sync_to_server";

    private static SharedPreferences getPref(Context context) {
        // The file name is the package name, an underscore, then PREF_NAME, so this data stays
        // apart from the default preferences.
        return context.getSharedPreferences(context.getPackageName() + "_" + PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserPreference(Context context, String categoryIdsJson) {
        // The string is stored as given, without checks; apply writes to disk in the background,
        // while a read right after already sees the new value.
        getPref(context).edit().putString(KEY_USER_PREFERENCE, categoryIdsJson).apply();
    }

    public static String getUserPreference(Context context) {
        return getPref(context).getString(KEY_USER_PREFERENCE, "");
    }

    public static void setUserPreferenceSyncToServer(Context context, boolean isSync) {
        getPref(context).edit().putBoolean(KEY_SYNC_TO_SERVER, isSync).apply();
    }

    public static boolean isUserPreferenceSyncToServer(Context context) {
        // Stays false until setUserPreferenceSyncToServer(true) is called.
        return getPref(context).getBoolean(KEY_SYNC_TO_SERVER, false);
    }

    /**
     * The saved category ids; an empty list when nothing (or nothing readable) is saved.
     */
    public static List<Integer> getSelectionCategoryIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        String json = getUserPreference(context);
        if (!TextUtils.isEmpty(json)) {
            try {
                // A malformed string fails here and yields an empty list; a non-numeric element
                // fails in getInt and keeps the ids read before it, e.g. "[4918,\"x\"]" gives
                // [4918].
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    ids.add(array.getInt(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }

    public static boolean isCategoryIdExistsInList(Context context, int catId) {
        // Parses the stored JSON again on every call; catId is boxed, so contains compares values,
        // not positions.
        return getSelectionCategoryIds(context).contains(catId);
    }
}
