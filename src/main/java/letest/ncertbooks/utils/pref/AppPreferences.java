package letest.ncertbooks.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App settings kept in the default shared preferences: day/night mode, article font size, the
 * content base URL and the daily-update paging state.
 */
public class AppPreferences {

    private static final String DAY_MODE = "day_mode";
    private static final String WEB_FONT_SIZE = "webViewFontSize";
    private static final String BASE_URL = "base_url";
    private static final String MAX_ID_DAILY_UPDATE = "max_id_daily_update";
    private static final String URL_PREFIX_UPDATE_SLUG = "url_prefix_update_slug";
    private static final String DAILY_UPDATES_ARTICLE_OFFLINE_DATA = "daily_updates_article_offline_data";
    private static final String HOME_LIST_JSON = "home_list_json";

    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPref(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Day mode is the default.
     */
    public static boolean isDayMode(Context context) {
        return getPref(context).getBoolean(DAY_MODE, true);
    }

    /**
     * Stores the mode only; the app applies it at its next start (McqApplication.applyDayMode).
     */
    public static void setDayMode(Context context, boolean isDayMode) {
        getPref(context).edit().putBoolean(DAY_MODE, isDayMode).apply();
    }

    /**
     * Text zoom of the article web views in percent; 100 by default.
     */
    public static int getWebFontSize(Context context) {
        return getPref(context).getInt(WEB_FONT_SIZE, 100);
    }

    public static void setWebFontSize(Context context, int fontSize) {
        getPref(context).edit().putInt(WEB_FONT_SIZE, fontSize).apply();
    }

    /**
     * Base URL of the content API, ending with "/" (e.g. "https://host/api/v7/").
     */
    public static String getBaseUrl(Context context) {
        return getPref(context).getString(BASE_URL, "");
    }



    public static void setMaxIdDailyUpdate(Context context, int maxId) {
        getPref(context).edit().putInt(MAX_ID_DAILY_UPDATE, maxId).apply();
    }

    public static String getUrlPrefixUpdateSlug(Context context) {
        return getPref(context).getString(URL_PREFIX_UPDATE_SLUG, "");
    }

    public static void setUrlPrefixUpdateSlug(Context context, String urlPrefix) {
        getPref(context).edit().putString(URL_PREFIX_UPDATE_SLUG, urlPrefix).apply();
    }

    public static String getDailyUpdatesArticleOfflineData(Context context) {
        return getPref(context).getString(DAILY_UPDATES_ARTICLE_OFFLINE_DATA, "");
    }

    public static void setDailyUpdatesArticleOfflineData(Context context, String json) {
        getPref(context).edit().putString(DAILY_UPDATES_ARTICLE_OFFLINE_DATA, json).apply();
    }

    /**
     * Removes every stored home page JSON (one per home title), so the home list is built again
     * from the server or the bundled default.
     */
    public static void clearHomeListDataAppPref(Context context) {
        SharedPreferences.Editor editor = getPref(context).edit();
        for (String key : getPref(context).getAll().keySet()) {
            if (key.startsWith(HOME_LIST_JSON)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
