/*
 * Keeps a list of article statistics as one JSON string in app preferences. saveStatsData reads
 * that string, adds the entry if no stored entry has the same id, writes it back and notifies the
 * application's stats listeners. getStatsJsonData reads the same string and wraps the list in a
 * StatsLevelsModel with content mode 1, and clear empties it. Every method works only on that
 * single preference value, so no in-memory copy can go stale.
 */
package letest.ncertbooks.stats.article;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.utils.pref.AppPreferences;

public class ArticleStatsCreator {
    /**
     * Statistics must be enabled according to ConfigPreferences before the stored list is blanked;
     * after a clear, isDataAvailable returns false.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context))
            AppPreferences.setDailyUpdatesArticleOfflineData(context, "");
    }

    public static String getArticleJsonData(Context context) {
        return AppPreferences.getDailyUpdatesArticleOfflineData(context);
    }

    private static List<ArticleStatsModel> getArticleListData(String json) {
        return GsonParser.fromJson(json, new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    /**
     * Returns null when nothing is stored or the parsed list is empty, so callers can tell there
     * is nothing to send.
     */
    public static String getStatsJsonData(Context context) {
        List<ArticleStatsModel> offlineArticleStatsList = getStatsListData(context);
        if (offlineArticleStatsList == null || offlineArticleStatsList.size() == 0)
            return null;

        StatsLevelsModel<ArticleStatsModel> dailyUpdatesStatsModel = new StatsLevelsModel<>();
        dailyUpdatesStatsModel.setContentMode(1);
        dailyUpdatesStatsModel.setLevels(offlineArticleStatsList);
        return GsonParser.toJson(dailyUpdatesStatsModel, new TypeToken<StatsLevelsModel<ArticleStatsModel>>() {
        });
    }

    public static List<ArticleStatsModel> getStatsListData(Context context) {
        String json = AppPreferences.getDailyUpdatesArticleOfflineData(context);
        return GsonParser.fromJson(json, new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    /**
     * Only checks that the raw stored string is non-empty; it does not parse it.
     */
    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getArticleJsonData(context));
    }

    /**
     * Does nothing while ConfigManager reports statistics disabled; listeners are told only after
     * a non-empty JSON has been written.
     */
    public static void saveStatsData(Context context, ArticleStatsModel statsModel) {
        if (!ConfigManager.getInstance().isEnableStatistics()) {
            return;
        }

        String json = updateArticleList(context, statsModel);
        if (!TextUtils.isEmpty(json)) {
            AppPreferences.setDailyUpdatesArticleOfflineData(context, json);
            McqApplication.getApp().notifyStatsListeners();
        }
    }

    /**
     * A null parse result starts a fresh list. Entries are matched by id and the first save of an
     * id wins, so a later save with the same id does not replace it. For example, with stored ids
     * 3 and 5, saving id 5 writes back the same two entries, while saving id 7 writes 3, 5, 7.
     */
    private static String updateArticleList(Context context, ArticleStatsModel statsModel) {
        List<ArticleStatsModel> list = getArticleListData(AppPreferences.getDailyUpdatesArticleOfflineData(context));
        if (list == null) {
            list = new ArrayList<>();
        }

        boolean isNewArticle = true;
        for (ArticleStatsModel storedModel : list) {
            if (storedModel.getId() == statsModel.getId()) {
                isNewArticle = false;
            }
        }

        if (isNewArticle) {
            list.add(statsModel);
        }

        if (list.size() == 0) {
            return "";
        }

        return GsonParser.toJson(list, new TypeToken<List<ArticleStatsModel>>() {
        });
    }

}
