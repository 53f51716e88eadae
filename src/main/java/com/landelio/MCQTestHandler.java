/*
 * Fetches sub-categories, mock tests and questions with ConfigManager.getData and copies them into
 * MCQDbHelper. Each public call sends one GET and parses the reply with parseList. It then does
 * its database reads and writes inside TaskRunner.executeAsync and calls the listener only from
 * the TaskRunner callback. All question downloads go through the private downloadQuestions, whose
 * MCQCallback receives null when nothing came. On null, openWhenStored or downloadRandomMcqQue ask
 * checkCache whether the database can still serve the query. Listeners receive failures as an
 * Exception whose message getError picks.
 */
package com.landelio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.database.MCQDbHelper;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Downloads sub-categories, mock-test lists and questions from the category's host and keeps them
 * in the MCQ database; when the server can't be reached the stored copy is used.
 */
public class MCQTestHandler {

    /**
     * Endpoint names sent to getData together with the host; DEFAULT_HOST is used whenever a
     * caller passes a null or empty host.
     */
    private static final String API_CATEGORIES = "get-mcq-categories";
    private static final String API_MOCK_TESTS = "get-mcq-mock-tests";
    private static final String API_QUESTIONS = "get-mcq-questions";
    private static final String DEFAULT_HOST = "translater_host";

    /**
     * Held as the application context, so a handler kept longer than the Activity that built it
     * does not keep that Activity alive.
     */
    private final Context context;
    /**
     * One Gson instance reused by every parseList call.
     */
    private final Gson gson = new Gson();

    public MCQTestHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    private MCQDbHelper getDb() {
        return MCQDbHelper.getInstance(context);
    }

    /**
     * Example: getHost(null) and getHost("") both give DEFAULT_HOST; any other text is used as
     * given.
     */
    private String getHost(String host) {
        return TextUtils.isEmpty(host) ? DEFAULT_HOST : host;
    }

    /**
     * Request params for a query: "sub_cat_id IN (3,7)" gives sub_cat_id=3,7.
     */
    private Map<String, String> getQueryParams(String query) {
        // When MCQDbHelper.getQueryColumn does not recognise the query it returns null and the map
        // stays empty, so the request carries no filter of its own.
        Map<String, String> map = new HashMap<>();
        String column = MCQDbHelper.getQueryColumn(query);
        if (column != null) {
            map.put(column, MCQDbHelper.getQueryIds(query));
        }
        return map;
    }

    /**
     * A JSON array, or an object holding it under "data".
     */
    private <T> ArrayList<T> parseList(String data, Type type) {
        // A malformed reply throws here; every caller catches that, logs it and treats the reply
        // as no data.
        JsonElement element = JsonParser.parseString(data);
        // Example: {"data":[{...}]} is unwrapped to the array, while a bare [{...}] is used as it
        // stands.
        if (element.isJsonObject() && element.getAsJsonObject().has("data")) {
            element = element.getAsJsonObject().get("data");
        }
        // Anything that is not an array after unwrapping, such as {"status":0} or "data": null,
        // yields an empty list rather than an error.
        if (element == null || !element.isJsonArray()) {
            return new ArrayList<>();
        }
        ArrayList<T> list = gson.fromJson(element, type);
        // A successful parse therefore never hands null back to the caller.
        return list != null ? list : new ArrayList<T>();
    }

    /**
     * True only when ConnectivityManager reports an active network that is connected; a missing
     * service or no active network counts as offline.
     */
    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    private Exception getError() {
        // Connectivity is read when the failure is reported, not when the request was sent, so the
        // message reflects the device state at that moment.
        return new Exception(isConnected() ? "No data found" : "No internet connection");
    }

    /*=================================================
     *------------- Sub-categories
     *===============================================*/

    /**
     * Sub-categories of catId from the server (kept in the database), or the stored ones when the
     * server fails.
     */
    public void fetchMockCategoryList(MCQCategoryProperty categoryProperty, final int catId, int imageResId, String query, String host, String extra, final MCQNetworkListListener<MCQCategoryBean> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("cat_id", String.valueOf(catId));
        MCQSdk.getInstance().getConfigManager().getData(ConfigManager.GET, getHost(host), API_CATEGORIES, map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // Stays null when the request fails, the body is empty or parsing throws; all
                // three lead to the stored copy below.
                ArrayList<MCQCategoryBean> list = null;
                if (status && !TextUtils.isEmpty(data)) {
                    try {
                        list = parseList(data, new TypeToken<ArrayList<MCQCategoryBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
                final ArrayList<MCQCategoryBean> result = list;
                // The database write or read runs inside the Callable, and the listener is called
                // only from the Callback once that work has finished.
                TaskRunner.getInstance().executeAsync(new Callable<ArrayList<MCQCategoryBean>>() {
                    @Override
                    public ArrayList<MCQCategoryBean> call() {
                        // A non-empty download is stored under catId and returned directly,
                        // without rereading the database.
                        if (result != null && result.size() > 0) {
                            getDb().insertCategories(result, catId);
                            return result;
                        }
                        // An empty or failed download falls back to whatever was stored for catId
                        // earlier, which may itself be empty.
                        return getDb().fetchCategories(catId);
                    }
                }, new TaskRunner.Callback<ArrayList<MCQCategoryBean>>() {
                    @Override
                    public void onComplete(ArrayList<MCQCategoryBean> categories) {
                        // onDataRefresh(true) fires before onSuccess and only for a non-empty
                        // download, telling the listener that server data arrived.
                        if (result != null && result.size() > 0) {
                            listener.onDataRefresh(true);
                        }
                        if (categories != null && categories.size() > 0) {
                            listener.onSuccess(categories);
                        } else {
                            // Reached when neither the server nor the database has sub-categories
                            // for catId.
                            listener.onFailure(getError());
                        }
                    }
                });
            }
        });
    }

    /*=================================================
     *------------- Mock tests
     *===============================================*/

    /**
     * Tests of the category property's query ("cat_id=12" / "sub_cat_id=4") from the server (kept
     * in the database), or the stored ones when the server fails.
     */
    public void fetchMockTestList(MCQCategoryProperty categoryProperty, final MCQNetworkListListener<MCQMockHomeBean> listener) {
        // The query string is used twice: getQueryParams turns it into request parameters, and
        // fetchMockTests receives it unchanged.
        final String query = categoryProperty.getQuery();
        MCQSdk.getInstance().getConfigManager().getData(ConfigManager.GET, getHost(categoryProperty.getHost()), API_MOCK_TESTS, getQueryParams(query), new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                ArrayList<MCQMockHomeBean> list = null;
                if (status && !TextUtils.isEmpty(data)) {
                    try {
                        list = parseList(data, new TypeToken<ArrayList<MCQMockHomeBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
                final ArrayList<MCQMockHomeBean> result = list;
                TaskRunner.getInstance().executeAsync(new Callable<ArrayList<MCQMockHomeBean>>() {
                    @Override
                    public ArrayList<MCQMockHomeBean> call() {
                        // Downloaded tests are stored first, and the list is then always read back
                        // with fetchMockTests(query), so the listener gets the database rows for
                        // the query rather than the raw download.
                        if (result != null && result.size() > 0) {
                            getDb().insertMockTests(result);
                        }
                        return getDb().fetchMockTests(query);
                    }
                }, new TaskRunner.Callback<ArrayList<MCQMockHomeBean>>() {
                    @Override
                    public void onComplete(ArrayList<MCQMockHomeBean> tests) {
                        // Any parsed reply, even an empty list, counts as a refresh here; only a
                        // failed or unparseable request skips onDataRefresh.
                        if (result != null) {
                            listener.onDataRefresh(true);
                        }
                        if (tests != null && tests.size() > 0) {
                            listener.onSuccess(tests);
                        } else {
                            // Example: offline with nothing stored gives onFailure with "No
                            // internet connection".
                            listener.onFailure(getError());
                        }
                    }
                });
            }
        });
    }

    /*=================================================
     *------------- Questions
     *===============================================*/

    /**
     * Downloads the questions of query (at most count, 0 = all; random picks when random) and
     * stores them. Questions without a category get catId / subCatId / catName.
     */
    private void downloadQuestions(String host, final String query, int count, boolean random, final int catId, final int subCatId, final String catName, final MCQCallback<List<MCQBaseMockTestBean>> callback) {
        // limit is left out when count is 0 or negative, while random is sent on every request.
        Map<String, String> map = getQueryParams(query);
        if (count > 0) {
            map.put("limit", String.valueOf(count));
        }
        map.put("random", random ? "1" : "0");
        MCQSdk.getInstance().getConfigManager().getData(ConfigManager.GET, getHost(host), API_QUESTIONS, map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                ArrayList<MCQBaseMockTestBean> list = null;
                if (status && !TextUtils.isEmpty(data)) {
                    try {
                        list = parseList(data, new TypeToken<ArrayList<MCQBaseMockTestBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }
                // Nothing is written for an empty or failed download; the callback gets null,
                // which every caller reads as "ask the cache".
                if (list == null || list.size() == 0) {
                    callback.onCallback(null);
                    return;
                }
                final ArrayList<MCQBaseMockTestBean> result = list;
                // Zero ids and empty names count as missing. Example: handleNormalMcqQue20 with
                // catId 12 and title "History" turns a bean with cat id 0 and no name into cat id
                // 12 and name "History", while its sub-category id stays 0.
                for (MCQBaseMockTestBean bean : result) {
                    if (bean.getCatId() == 0) {
                        bean.setCategoryId(catId);
                    }
                    if (bean.getSubCatId() == 0) {
                        bean.setSubCatId(subCatId);
                    }
                    if (TextUtils.isEmpty(bean.getCatName())) {
                        bean.setCatName(catName);
                    }
                }
                // The callback runs only after insertQuestions returns, so the rows are stored
                // before anyone opens the query. The downloaded list, not a database read, is
                // handed on, and the Boolean is ignored.
                TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        getDb().insertQuestions(result);
                        return true;
                    }
                }, new TaskRunner.Callback<Boolean>() {
                    @Override
                    public void onComplete(Boolean saved) {
                        callback.onCallback(result);
                    }
                });
            }
        });
    }

    /**
     * Tells whether the database holds questions for query.
     */
    private void checkCache(final String query, final MCQCallback<Boolean> callback) {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Availability is whether fetchQuestions(query, 1) returns any row.
                return getDb().fetchQuestions(query, 1).size() > 0;
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean isAvailable) {
                callback.onCallback(isAvailable);
            }
        });
    }

    /**
     * After a download: opens query when the questions came, else when the database holds some.
     */
    private MCQCallback<List<MCQBaseMockTestBean>> openWhenStored(final String query, final MCQTest.DownloadWithQuery listener) {
        return new MCQCallback<List<MCQBaseMockTestBean>>() {
            @Override
            public void onCallback(List<MCQBaseMockTestBean> list) {
                // A downloaded list means the rows were just stored, so the query is opened
                // without checking the database.
                if (list != null) {
                    listener.openMCQ(true, query);
                } else {
                    // After a failed download the outcome depends only on the database; openMCQ
                    // gets false when nothing is stored, so the listener must handle both values.
                    checkCache(query, new MCQCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean isAvailable) {
                            listener.openMCQ(isAvailable, query);
                        }
                    });
                }
            }
        };
    }

    /**
     * Downloads the questions of query into the database, then reports whether the database has
     * questions for it.
     */
    public void downloadQuestions(String host, final String query, int count, final MCQTest.DownloadWithQuery listener) {
        // Passes 0 for catId and subCatId and a null name, so the fill-in step adds no category;
        // questions are requested without random order.
        downloadQuestions(host, query, count, false, 0, 0, null, openWhenStored(query, listener));
    }

    /**
     * count random questions of query. The downloaded list goes to onDownload; when the server
     * fails but the database has questions for query, openMCQ(true, query) is called instead.
     */
    public void downloadRandomMcqQue(String host, boolean isMainHost, String catIds, String query, int count, final MCQCallback.OnDownload listener) {
        // A query whose column MCQDbHelper recognises is used as given; otherwise one is built
        // from catIds. Example: an unrecognised query with catIds "4,9" gives "cat_id IN (4,9)",
        // which is used for both the request and the cache check.
        final String mQuery = MCQDbHelper.getQueryColumn(query) != null ? query : "cat_id IN (" + catIds + ")";
        downloadQuestions(host, mQuery, count, true, 0, 0, null, new MCQCallback<List<MCQBaseMockTestBean>>() {
            @Override
            public void onCallback(List<MCQBaseMockTestBean> list) {
                if (list != null) {
                    // On this path the second onDownload argument is null.
                    listener.onDownload(list, null);
                } else {
                    checkCache(mQuery, new MCQCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean isAvailable) {
                            if (isAvailable) {
                                listener.openMCQ(true, mQuery);
                            } else {
                                // The listener sees an error only when the download fails and the
                                // database also has nothing for mQuery.
                                listener.onError(getError());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The latest 20 questions of catId; the listener gets the query "cat_id=<catId>".
     */
    public void handleNormalMcqQue20(String host, boolean isMainHost, final int catId, String title, final MCQTest.DownloadWithQuery listener) {
        final String query = "cat_id=" + catId;
        // Downloaded beans missing a category take catId, and title becomes their name where it is
        // empty.
        downloadQuestions(host, query, 20, false, catId, 0, title, openWhenStored(query, listener));
    }

    /**
     * count questions of query ("cat_id=12", "sub_cat_id IN (3,7)") under category catId.
     */
    public void downloadMCQCategoryForGrandCatID(String host, final String query, int subCatId, int catId, int count, final MCQTest.DownloadWithQuery listener) {
        // Beans missing ids take catId and subCatId; no category name is filled in.
        downloadQuestions(host, query, count, false, catId, subCatId, null, openWhenStored(query, listener));
    }
}
