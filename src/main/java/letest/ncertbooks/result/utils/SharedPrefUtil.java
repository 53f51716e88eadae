/*
 * Static wrappers around the app's default SharedPreferences, fetched through AppConfig's
 * application context on each call. They cover typed getters and setters, host names, per-category
 * home-list JSON and a stored version marker. When a key is absent, getters return fixed defaults:
 * false, 0, an empty string or a string resource. Every setter writes with apply, except
 * setString, which uses commit.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.landelio.R;

import letest.ncertbooks.AppConfig;

public class SharedPrefUtil {

    private static final String NEW_VERSION_UPDATE = "is_new_version_update";

    private static final String TAG = "SharedPrefUtil";
    private static final String HOME_LIST_JSON = "home_list_json";


    public static void clearPreferences() {
        SharedPreferences.Editor sharedPrefEditor = getDefaultSharedPref().edit();

        // clear removes every key in the default store, including the saved font size, the
        // home-list JSON and the version marker.
        sharedPrefEditor.clear();
        sharedPrefEditor.apply();
    }

    public static String getAppHostName() {
        // This default is returned until an "app_host" value is stored.
        return getDefaultSharedPref().getString("app_host", "https://boards.example/");
    }

    public static String getBoardHostName() {
        return getDefaultSharedPref().getString("board_host", "https://boards.example:8081/");
    }

    public static String getBoardImageUrl(String imgUrl) {
        // Only concatenates, with no encoding. A null name is appended as the text "null".
        return "https://www.boards.example/uploads/boards/images/" + imgUrl;
    }


    public static boolean getBoolean(String key) {
        return getDefaultSharedPref().getBoolean(key, false);
    }

    private static SharedPreferences getDefaultSharedPref() {
        return PreferenceManager.getDefaultSharedPreferences(AppConfig.getAppContext());
    }

    public static float getFloat(String key) {
        return getDefaultSharedPref().getFloat(key, 0f);
    }

    public static String getHomeListJson() {
        return getHomeListJson("");
    }

    public static String getHomeListJson(String catId) {
        // The key is HOME_LIST_JSON followed by catId, so each category gets its own entry and the
        // no-argument form uses the bare key. When no entry exists, the app_json string resource
        // is returned.
        return getString(HOME_LIST_JSON + catId, AppConfig.getAppContext().getString(R.string.app_json));
    }

    public static int getInt(String key) {
        return getDefaultSharedPref().getInt(key, 0);
    }

    public static long getLong(String key) {
        return getDefaultSharedPref().getLong(key, 0L);
    }

    public static SharedPreferences getSharedPreference(Context context) {
        // The file name is the package name plus "_preferences", which is the name Android gives
        // the default preferences file. This therefore reads the same store as
        // getDefaultSharedPref.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        String data;

        data = getDefaultSharedPref().getString(key, defaultValue);

        return data;
    }

    public static boolean isNewVersionUpdate() {
        String newVerUpdate = getDefaultSharedPref().getString(NEW_VERSION_UPDATE, "");

        // Returns true whenever the stored marker differs from the fixed string, including when
        // nothing is stored yet. After setNewVersionUpdate writes that string, this returns false.
        return !newVerUpdate.equalsIgnoreCase("3.56");
    }

    public static void removeKey(String key) {
        getDefaultSharedPref().edit().remove(key).apply();
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor sharedPrefEditor = getDefaultSharedPref().edit();

        sharedPrefEditor.putBoolean(key, value);
        sharedPrefEditor.apply();
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor sharedPrefEditor = getDefaultSharedPref().edit();

        sharedPrefEditor.putFloat(key, value);
        sharedPrefEditor.apply();
    }

    public static void setHomeListJson(String json) {
        setHomeListJson("", json);
    }

    public static void setHomeListJson(String catId, String json) {
        setString(HOME_LIST_JSON + catId, json);
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor sharedPrefEditor = getDefaultSharedPref().edit();

        sharedPrefEditor.putInt(key, value);
        sharedPrefEditor.apply();
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor sharedPrefEditor = getDefaultSharedPref().edit();

        sharedPrefEditor.putLong(key, value);
        sharedPrefEditor.apply();
    }

    public static void setNewVersionUpdate() {
        setString(NEW_VERSION_UPDATE, "3.56");
    }

    public static void setString(String key, String value) {
        SharedPreferences.Editor sharedPrefEditor = getDefaultSharedPref().edit();

        sharedPrefEditor.putString(key, value);
        // commit writes synchronously and reports success, unlike apply in the other setters.
        // Every setString call, including setHomeListJson and setNewVersionUpdate, blocks until
        // the write finishes.
        sharedPrefEditor.commit();
    }
}
