/*
 * Single instance tied to the application context that forwards clear, final-data and availability
 * calls to ArticleStatsCreator. It also builds, without storing anything, the statistics JSON sent
 * with one article request by merging the current view into the stored list.
 */
package letest.ncertbooks.stats;

import android.content.Context;

import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.stats.article.ArticleStatsModel;

/**
 * The app's usage statistics for the uploader: the article views collected by
 * ArticleStatsCreator.
 */
public class AppStatsManager {

    private static AppStatsManager instance;
    private final Context context;

    private AppStatsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppStatsManager getInstance(Context context) {
        // Compares application contexts by reference and rebuilds the instance when a different
        // one arrives; the check is not synchronized.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppStatsManager(context);
        }
        return instance;
    }

    public void clear() {
        ArticleStatsCreator.clear(context);
    }

    public String getFinalStatsData() {
        return ArticleStatsCreator.getStatsJsonData(context);
    }

    public boolean isDataAvailable() {
        return ArticleStatsCreator.isDataAvailable(context);
    }

    /**
     * The pending article views plus this one (once per article id), as the statistics JSON sent
     * along with an article request. Nothing is stored here.
     */
    public String getArticleStatsData(ArticleStatsModel statsModel) {
        List<ArticleStatsModel> list = ArticleStatsCreator.getStatsListData(context);
        // Copies the stored list so adding the current view leaves ArticleStatsCreator's data
        // unchanged; a null list becomes empty.
        list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        boolean isNew = true;
        for (ArticleStatsModel model : list) {
            if (model.getId() == statsModel.getId()) {
                isNew = false;
                break;
            }
        }
        // Example: stored ids 5 and 7 with current id 7 give two entries, while current id 9 gives
        // three.
        if (isNew) list.add(statsModel);
        StatsLevelsModel<ArticleStatsModel> levelsModel = new StatsLevelsModel<>();
        levelsModel.setContentMode(1);
        levelsModel.setLevels(list);
        // The TypeToken keeps the generic element type, so the levels serialize as
        // ArticleStatsModel objects.
        return GsonParser.toJson(levelsModel, new TypeToken<StatsLevelsModel<ArticleStatsModel>>() {
        });
    }
}
