/*
 * Static methods store the download folder and auth headers in the "pdf_viewer" preferences and
 * build intents that carry the EXTRA_ keys to the three screens. The singleton holds settings made
 * through chained setters, plus the application context from init. savePdf does its database work
 * on TaskRunner's background thread and merges the caller's model with the stored row. It then
 * adds a history row and trims old history before handing the result back. openPdfViewerActivity
 * saves first and opens the reader only with the saved model.
 */
package com.pelvivik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.helper.task.TaskRunner;
import com.pelvivik.activity.PDFDownloadActivity;
import com.pelvivik.activity.PDFListActivity;
import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.database.PDFHistoryDAO;
import com.pelvivik.database.PDFViewerDAO;
import com.pelvivik.model.PDFHistoryModel;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Entry point of the PDF viewer library: its settings, and the screens that download, list and
 * open PDFs. Downloaded PDFs and their bookmarks are kept in pdf_viewer, every opening in
 * pdf_history.
 */
public class PDFViewer {
    private static final String TAG = "PDFViewer";
    /**
     * Preferences file for the download folder name and the two auth headers.
     */
    private static final String PREF_NAME = "pdf_viewer";
    private static final String KEY_DOWNLOAD_DIRECTORY = "download_directory";
    private static final String KEY_HEADER_AUTH = "header_auth";
    private static final String KEY_HEADER_AUTH_ENC = "header_auth_enc";
    /**
     * Folder name used until setDownloadDirectory stores another.
     */
    private static final String DEFAULT_DOWNLOAD_DIRECTORY = "PDF_DOWNLOADS";
    /**
     * Pattern of lastUpdate, updated_at and history createdAt; Locale.US keeps the digits ASCII,
     * and text in this pattern sorts in time order.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Extra keys shared by the launch methods here and the screens that read them, so both sides
     * must use these constants.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUB_TITLE = "sub_title";
    public static final String EXTRA_FILE_NAME = "file_name";
    public static final String EXTRA_PDF_URL = "pdf_url";
    public static final String EXTRA_FOLDER_NAME = "folder_name";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_IS_SHARE = "is_share";
    public static final String EXTRA_IS_DOWNLOAD = "is_download";
    public static final String EXTRA_HOST = "host";
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_IS_BOOKMARK = "is_bookmark";

    private static PDFViewer instance;

    /**
     * When true, each savePdf adds one to the view count and notifies statsListeners afterwards.
     */
    private boolean enableViewCount;
    /**
     * Number of history rows kept once a save pushes the count above it.
     */
    private int maxCountHistoryOldRecords = 100;
    private boolean debugMode;
    /**
     * Listeners are never removed, and one added twice is called twice.
     */
    private final List<PDFCallback.StatsListener> statsListeners = new ArrayList<>();
    private String fileProvider;
    private PDFCallback.DynamicShare dynamicShareListener;
    /**
     * Null until init; getDatabase then falls back to the caller's context.
     */
    private Context context;

    public static PDFViewer getInstance() {
        if (instance == null) {
            instance = new PDFViewer();
        }
        return instance;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setDownloadDirectory(Context context, String directory) {
        getPreferences(context).edit().putString(KEY_DOWNLOAD_DIRECTORY, directory).apply();
    }

    /**
     * The folder PDFs are downloaded into, inside the app's external files (internal files when
     * there is no external storage).
     */
    public static File getDownloadDirectory(Context context) {
        // The relative name is placed under the root, so the default gives PDF_DOWNLOADS inside
        // the external files folder; only a File is built, and no folder is created.
        String directory = getPreferences(context).getString(KEY_DOWNLOAD_DIRECTORY, DEFAULT_DOWNLOAD_DIRECTORY);
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, directory);
    }

    /**
     * Sent as the "Auth" header of every PDF download.
     */
    public static void setHeaderAuth(Context context, String headerAuth) {
        getPreferences(context).edit().putString(KEY_HEADER_AUTH, headerAuth).apply();
    }

    public static String getHeaderAuth(Context context) {
        // Null when never set.
        return getPreferences(context).getString(KEY_HEADER_AUTH, null);
    }

    /**
     * Sent as the "Auth-Enc" header of every PDF download.
     */
    public static void setHeaderAuthEnc(Context context, String headerAuthEnc) {
        getPreferences(context).edit().putString(KEY_HEADER_AUTH_ENC, headerAuthEnc).apply();
    }

    public static String getHeaderAuthEnc(Context context) {
        return getPreferences(context).getString(KEY_HEADER_AUTH_ENC, null);
    }

    public static void openPdfDownloadedListActivity(Activity activity) {
        Intent intent = new Intent(activity, PDFListActivity.class);
        // One list screen serves both downloads and bookmarks; this flag selects which.
        intent.putExtra(EXTRA_IS_BOOKMARK, false);
        activity.startActivity(intent);
    }

    public static void openPdfBookmarkActivity(Activity activity) {
        Intent intent = new Intent(activity, PDFListActivity.class);
        intent.putExtra(EXTRA_IS_BOOKMARK, true);
        activity.startActivity(intent);
    }

    /**
     * Opens a PDF the app has already stored, downloaded from pdfUrl; it is recorded like a
     * downloaded one.
     */
    public static void openPdfViewerActivity(Activity activity, int id, String subTitle, String title, Uri fileUri, String pdfUrl) {
        PDFModel model = new PDFModel();
        model.setId(id);
        model.setTitle(title);
        model.setSubTitle(subTitle);
        model.setPdfUrl(pdfUrl);
        // Uses the last path segment as the file name, so ".../docs/a.pdf" gives "a.pdf".
        model.setPdf(fileUri.getLastPathSegment());
        // file: URIs keep a plain path; other schemes, such as content:, keep the full URI text.
        model.setFilePath("file".equals(fileUri.getScheme()) ? fileUri.getPath() : fileUri.toString());
        // The reader opens only after the save completes, with the saved model, so it gets the
        // stored last page; sharing is on.
        getInstance().savePdf(activity, model, saved -> openReader(activity, saved, true));
    }

    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String pdfUrl,
                                               String folderName, boolean isShare, boolean isDownload, int page, String host) {
        // Same as the full overload, with a null tag.
        openPdfDownloadActivity(activity, id, title, fileName, pdfUrl, folderName, null, isShare, isDownload, page, host);
    }

    /**
     * Downloads pdfUrl into the download directory's folderName as fileName, unless it is there
     * already, then opens it (at page when it is above 0).
     */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String pdfUrl,
                                               String folderName, String tag, boolean isShare, boolean isDownload, int page, String host) {
        Intent intent = new Intent(activity, PDFDownloadActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_PDF_URL, pdfUrl);
        intent.putExtra(EXTRA_FOLDER_NAME, folderName);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_IS_SHARE, isShare);
        intent.putExtra(EXTRA_IS_DOWNLOAD, isDownload);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_HOST, host);
        activity.startActivity(intent);
    }

    /**
     * Opens the reader on a stored PDF, at its last page.
     */
    public static void openReader(Activity activity, PDFModel model, boolean isShare) {
        Intent intent = new Intent(activity, PDFViewerActivity.class);
        intent.putExtra(EXTRA_ID, model.getId());
        intent.putExtra(EXTRA_TITLE, model.getTitle());
        intent.putExtra(EXTRA_FILE_PATH, model.getFilePath());
        intent.putExtra(EXTRA_PAGE, model.getOpenPagePosition());
        intent.putExtra(EXTRA_IS_SHARE, isShare);
        activity.startActivity(intent);
    }

    /**
     * The setters return this so that configuration can be chained after getInstance().
     */
    public PDFViewer setEnableViewCount(boolean enableViewCount) {
        this.enableViewCount = enableViewCount;
        return this;
    }

    public PDFViewer setMaxCountHistoryOldRecords(int maxCountHistoryOldRecords) {
        this.maxCountHistoryOldRecords = maxCountHistoryOldRecords;
        return this;
    }

    public PDFViewer setDebugModeEnabled(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public PDFViewer addStatisticsCallbacks(PDFCallback.StatsListener listener) {
        statsListeners.add(listener);
        return this;
    }

    public PDFViewer setFileProvider(Context context, String fileProvider) {
        // Only the authority string is kept.
        this.fileProvider = fileProvider;
        return this;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    public PDFViewer setDynamicShareListener(PDFCallback.DynamicShare dynamicShareListener) {
        this.dynamicShareListener = dynamicShareListener;
        return this;
    }

    public PDFCallback.DynamicShare getDynamicShareListener() {
        return dynamicShareListener;
    }

    public void init(Context context) {
        // The application context is stored so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        log("init, downloads in " + getDownloadDirectory(this.context));
    }

    public PDFDatabase getDatabase(Context context) {
        // Prefers the context saved by init, so every caller reaches the same database instance.
        return PDFDatabase.getInstance(this.context != null ? this.context : context);
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    void log(String message) {
        // Debug text is written only in debug mode and dropped otherwise.
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    /**
     * Records an opened PDF in the background: the pdf_viewer row keyed by id and title (keeping
     * its bookmarks and page), and one pdf_history row, trimmed to the newest
     * maxCountHistoryOldRecords rows. The callback gets the stored model on the main thread.
     */
    public void savePdf(Context context, PDFModel model, TaskRunner.Callback<PDFModel> callback) {
        // Room work runs off the main thread; the second lambda receives the returned model.
        TaskRunner.getInstance().executeAsync(() -> {
            PDFDatabase database = getDatabase(context);
            PDFViewerDAO viewerDAO = database.getPDFViewerDAO();
            // Looks up by both id and title, so the same id under another title is a separate row.
            PDFModel stored = viewerDAO.getPdfById(model.getId(), model.getTitle());
            if (stored != null) {
                // Copying the stored autoId gives the new model the existing row's key.
                model.setAutoId(stored.getAutoId());
                // Bookmarks always come from storage, because callers such as
                // openPdfViewerActivity build fresh models that have none.
                model.setBookmarkPages(stored.getBookmarkPages());
                // A page of 0 or below means none was given, so the stored last page is kept.
                if (model.getOpenPagePosition() <= 0) {
                    model.setOpenPagePosition(stored.getOpenPagePosition());
                }
                // The higher count wins, so a fresh model's 0 does not reset it: stored 4 and new
                // 0 give 4, then 5 once incremented.
                model.setViewCount(Math.max(model.getViewCount(), stored.getViewCount()));
                if (model.getPdfUrl() == null) {
                    model.setPdfUrl(stored.getPdfUrl());
                }
            }
            if (enableViewCount) {
                model.setViewCount(model.getViewCount() + 1);
                model.setViewCountFormatted(model.getViewCount() + "");
            }
            String date = getCurrentDate();
            model.setLastUpdate(date);
            // updated_at is set only when no row exists, so it keeps the first-save time while
            // lastUpdate changes on every save.
            if (stored == null) {
                model.setUpdated_at(date);
            }
            viewerDAO.insertOnlySingleRecord(model);

            PDFHistoryModel history = new PDFHistoryModel();
            history.setId(model.getId());
            history.setTitle(model.getTitle());
            history.setSubTitle(model.getSubTitle());
            history.setViewCount(model.getViewCount());
            history.setViewCountFormatted(model.getViewCountFormatted());
            // Each history row keeps a full JSON snapshot of the model as saved.
            history.setJsonData(new Gson().toJson(model));
            history.setCreatedAt(date);
            PDFHistoryDAO historyDAO = database.getPDFHistoryDAO();
            historyDAO.insertHistory(history);
            // Trims only above the limit: with 100 kept, the 101st insert clears rows below the
            // autoId returned for that limit.
            if (historyDAO.getPDFHistoryRowCount() > maxCountHistoryOldRecords) {
                historyDAO.clearAllRecordsLessThanAutoId(historyDAO.getMinRowCountWithLimit(maxCountHistoryOldRecords));
            }
            log("saved " + model.getTitle() + " at " + model.getFilePath());
            return model;
        }, saved -> {
            // Listeners are notified even when the caller passes no callback.
            if (enableViewCount) {
                for (PDFCallback.StatsListener listener : statsListeners) {
                    listener.onStatsUpdated();
                }
            }
            // A null callback or a null result skips the completion call.
            if (callback != null && saved != null) {
                callback.onComplete(saved);
            }
        });
    }
}
