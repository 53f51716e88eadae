/*
 * Stores history rows through the PDF history DAO of the PDF database. All database work runs off
 * the calling thread via TaskRunner, and results come back through callbacks. Article and video
 * entries are built by newHistory with a type code, a creation time and the source model
 * serialized with Gson, which HistoryActivity parses back. Trimming happens only in init; adding
 * entries never trims.
 */
package letest.ncertbooks.history;

import android.content.Context;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;
import com.helper.util.GsonParser;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.database.PDFHistoryDAO;
import com.pelvivik.model.PDFHistoryModel;
import com.ytplayer.adapter.YTVideoModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import letest.ncertbooks.model.DailyUpdatesModel;

/**
 * The reading history: articles read and videos watched, kept in the same history table as the
 * opened PDFs and trimmed to the newest MAX_RECORDS rows.
 */
public class HistoryManager {

    /**
     * Type codes stored in each row; HistoryActivity dispatches on these two values.
     */
    public static final int ITEM_TYPE_ARTICLE = 2;
    public static final int ITEM_TYPE_VIDEO = 3;
    private static final int MAX_RECORDS = 250;

    /**
     * Created on the first getInstance call and reused afterwards; the context of later calls is
     * ignored.
     */
    private static HistoryManager instance;
    private final PDFHistoryDAO historyDAO;

    private HistoryManager(Context context) {
        // Binds the database to the application context rather than to whichever activity first
        // asked.
        historyDAO = PDFDatabase.getInstance(context.getApplicationContext()).getPDFHistoryDAO();
    }

    public static HistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryManager(context);
        }
        return instance;
    }

    /**
     * Drops the rows older than the newest MAX_RECORDS.
     */
    public void init() {
        TaskRunner.getInstance().executeAsync(() -> {
            // Nothing is deleted at 250 rows or fewer; above that, the DAO supplies a boundary
            // auto id from the newest 250 rows, and rows below that id are cleared.
            if (historyDAO.getPDFHistoryRowCount() > MAX_RECORDS) {
                historyDAO.clearAllRecordsLessThanAutoId(historyDAO.getMinRowCountWithLimit(MAX_RECORDS));
            }
            return true;
        }, result -> {
        });
    }

    public void addHistory(DailyUpdatesModel model, int catId) {
        // Articles without an id are not recorded.
        if (model == null || model.getId() == null) return;
        // The whole article is stored as JSON alongside its id and title.
        PDFHistoryModel history = newHistory(model.getId(), model.getTitle(), ITEM_TYPE_ARTICLE, GsonParser.getGson().toJson(model));
        history.setCatId(catId);
        history.setViewCount(model.getViewCount());
        history.setViewCountFormatted(model.getViewCountFormatted());
        TaskRunner.getInstance().executeAsync(() -> historyDAO.insertHistory(history), result -> {
        });
    }

    public void addVideoHistory(YTVideoModel videoModel, TaskRunner.Callback<Boolean> callback) {
        if (videoModel == null) return;
        // Video rows are saved with id 0, and the video id goes into the subtitle.
        PDFHistoryModel history = newHistory(0, videoModel.getTitle(), ITEM_TYPE_VIDEO, GsonParser.getGson().toJson(videoModel));
        history.setSubTitle(videoModel.getVideoId());
        // The callback receives true only when insertHistory returns a value above zero; a null
        // callback is skipped.
        TaskRunner.getInstance().executeAsync(() -> historyDAO.insertHistory(history) > 0, result -> {
            if (callback != null) callback.onComplete(result);
        });
    }

    /**
     * The whole history, newest first.
     */
    public void getHistory(TaskRunner.Callback<List<HistoryModelResponse>> callback) {
        TaskRunner.getInstance().executeAsync(historyDAO::getPDFHistory, callback);
    }

    private PDFHistoryModel newHistory(int id, String title, int itemType, String jsonData) {
        PDFHistoryModel history = new PDFHistoryModel();
        history.setId(id);
        history.setTitle(title);
        history.setItemType(itemType);
        history.setJsonData(jsonData);
        // Formatted with the US locale so the digits and layout stay the same on any device;
        // HistoryActivity shows this text as the row's subtitle.
        history.setCreatedAt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return history;
    }
}
