/*
 * Fetches app content from remote endpoints through the shared ConfigManager, parses the JSON
 * replies with Gson or org.json, and either hands the result to a caller's callback or stores it
 * through the ContentDao before reporting back. The category-tree loads run in two passes: a task
 * first builds the tree from local data, the task asks for a refresh, one server call is made, and
 * the parsed server list is fed into a second task run that produces the result. Per-instance
 * isFirstHit flags make sure each load makes at most one server call, so these loads need a
 * NetworkUtil instance, while most one-shot fetches are static. Static fetches report through
 * OnCustomResponse or Response.Callback, and many call the listener from inside the database
 * callable, after the write.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.config.util.Logger;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.network.BaseNetworkManager;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.helper.util.ListMaintainer;

import database.ContentDao;

import categorytree.SubCategoryTreeCallback;
import categorytree.SubCategoryTreeTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import letest.ncertbooks.AppConfig;
import letest.ncertbooks.R;
import letest.ncertbooks.model.AllIds;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance methods depend on the stored context and the per-load flags below. Static methods take
 * everything they need as arguments, so they can run without an instance.
 */
public class NetworkUtil extends BaseNetworkManager {
    /**
     * Used by instance methods for the package name, connectivity checks and preference writes.
     */
    private final Context context;
    /**
     * Shared by both sub-category tree flows on this instance. It is reset to true when a load
     * starts and cleared when the single server call is made. Starting another tree load on the
     * same instance resets it while an earlier load may still be running.
     */
    private boolean isFirstHitCategory = true;
    /**
     * Plays the same one-server-call role as isFirstHitCategory, but only for getCategoryDataById.
     */
    private boolean isFirstHitCategoryById = true;
    /**
     * Plays the same one-server-call role as isFirstHitCategory, but only for
     * getSubCategoriesTreeByIdsArray.
     */
    private boolean isFirstHitCategoryArray = true;

    /**
     * Sets the inherited JSON key names for image and pdf paths. fetchBooksPdfName reads these
     * same fields through BaseNetworkManager to pull the path prefixes out of its response.
     */
    public NetworkUtil(Context context) {
        this.context = context;
        keyImagePath = "image_path";
        keyPdfPath = "pdf_path";
    }

    /**
     * Uses the package name as the id and an empty title, so package_id is just the package name.
     * The version comes from the nc_version_number string resource.
     */
    public void getHomeData(Response.Callback<Boolean> callback) {
        getHomeData(context.getPackageName(), "", AppConfig.getContext().getResources().getString(R.string.nc_version_number), callback);
    }

    /**
     * The argument named packageId goes into the homeApiTitle slot, and the real package name is
     * used as the id. Example: package "p.q" and argument "Maths" give package_id "p.qMaths",
     * application_id "p.q" and the preference key "Maths".
     */
    public void getHomeData(String packageId, Response.Callback<Boolean> callback) {
        getHomeData(context.getPackageName(), packageId, AppConfig.getContext().getResources().getString(R.string.nc_version_number), callback);
    }

    public void getHomeData(String packageId, String homeApiTitle, String versionNumber, Response.Callback<Boolean> callback) {
        // Checks connectivity before building the request, so an offline call fails at once with
        // "No Internet Connection" and sends no request.
        if (ConfigUtil.isConnected(context)) {
            Map map = new HashMap(1);
            // The title is appended with no separator, so each title asks the server for its own
            // home JSON. With an empty title, package_id equals application_id.
            map.put("package_id", packageId + homeApiTitle);
            map.put("application_id", packageId);
            map.put("version_number", versionNumber);
            AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-homepage-json-by-package-id", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String result) {
                    // A failed call and an empty body are both reported as "No internet
                    // connection.".
                    if (success && !SupportUtil.isEmptyOrNull(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString returns "" for a missing key, so a missing or empty
                            // home_json is treated as "No Data". Otherwise the JSON is cached
                            // under homeApiTitle, so different titles keep separate copies.
                            if (!SupportUtil.isEmptyOrNull(jsonObject.optString("home_json"))) {
                                SharedPrefUtil.setHomeListJson(homeApiTitle, jsonObject.optString("home_json"));
                                callback.onSuccess(true);
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        }
                    } else {
                        callback.onFailure(new Exception("No internet connection."));
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable t) {
                    // Retries are handed to the caller unchanged, and onFailure is not called for
                    // them.
                    callback.onRetry(retry);
                }
            });
        } else {
            callback.onFailure(new Exception("No Internet Connection"));
        }
    }

    /**
     * Resets the flag so this load may make one server call, then starts from the local tree with
     * no preloaded list.
     */
    public void getSubCategoriesTree(String packageId, int catId, SubCategoryTreeCallback callback) {
        isFirstHitCategory = true;
        getDataFromCache(packageId, catId, null, callback);
    }

    /**
     * The flag is passed by value when the task is built. The first pass sees true; the rerun from
     * getDataFromServer sees false because the flag was cleared before the request.
     */
    private void getDataFromCache(String packageId, int catId, ArrayList<ClassModel> mList, SubCategoryTreeCallback callback) {
        new SubCategoryTreeTask(isFirstHitCategory, AppConfig.getInstance().getDbHelper(), mList, catId, new SubCategoryTreeCallback() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onDataRefreshFromServer(boolean isDataFromLocal) {
                // Checking the flag here means that a refresh request from the second pass, made
                // after the server list has arrived, does nothing.
                if (isFirstHitCategory) {
                    // Passes a null AppCallback and this callback as the second callback, so
                    // callBackHandle and the rerun both route back through the SubCategoryTreeTask
                    // overload.
                    if (AppConfig.isNetworkAvailable()) {
                        getDataFromServer(packageId, catId, false, null, callback);
                    } else {
                        //We need first internet connection, after that hit api.
                        AppConfig.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(callback.hashCode(),
                                (hasInternet, isInternetAvailableChanged) -> {
                                    // The listener is keyed by the caller's hashCode. It fires
                                    // only on a change to connected, not on every "connected"
                                    // report. It fetches once and then unregisters itself.
                                    if (hasInternet && isInternetAvailableChanged) {
                                        //internet available after lost internet
                                        getDataFromServer(packageId, catId, false, null, callback);
                                        AppConfig.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(callback.hashCode());
                                    }
                                });
                    }
                }
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> list, String[] columnHeader, ClassModel currentParent) {
                // The column header array from the task is passed through untouched.
                callback.onSuccess(list, columnHeader, currentParent);
            }
        }).start();
    }

    /**
     * Uses the plain sub-category endpoint rather than the mapping one.
     */
    public void getSubCategoriesTree(String packageId, int catId, AppCallback.SubCatCallback callback) {
        getSubCategoriesTree(packageId, catId, false, callback);
    }

    /**
     * isMappingCategory is carried through to getDataFromServer, where it picks the endpoint.
     */
    public void getSubCategoriesTree(String packageId, int catId, boolean isMappingCategory, AppCallback.SubCatCallback callback) {
        isFirstHitCategory = true;
        getDataFromCache(packageId, catId, null, null, isMappingCategory, callback);
    }

    /**
     * On the first pass imagePath and mList are null. On the rerun they hold the server's
     * image_path and parsed list.
     */
    private void getDataFromCache(String packageId, int catId, String imagePath, ArrayList<ClassModel> mList, boolean isMappingCategory, AppCallback.SubCatCallback callback) {
        new TaskGetSubCatTree(
                isFirstHitCategory,
                AppConfig.getInstance().getDbHelper(),
                imagePath,
                mList,
                catId,
                true,
                new AppCallback.SubCatCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onDataRefreshFromServer(boolean isDataFromLocal) {
                        // There is no flag check here. The guard inside getDataFromServer stops
                        // the second pass from triggering another call.
                        getDataFromServer(packageId, catId, isMappingCategory, callback);
                    }

                    @Override
                    public void onSuccess(ArrayList<ClassModel> mainList, ClassModel currentParent) {
                        callback.onSuccess(mainList, currentParent);
                    }
                }).execute();
    }

    /**
     * Overload for the AppCallback flow: with callback2 null, all failures and retries go to
     * callback1.
     */
    private void getDataFromServer(String packageId, int catId, boolean isMappingCategory, AppCallback.SubCatCallback callback1) {
        getDataFromServer(packageId, catId, isMappingCategory, callback1, null);
    }

    /**
     * Makes the only server call of a tree load, and only while isFirstHitCategory is still true.
     * On usable data it reruns the matching cache task with the parsed list instead of answering
     * the caller directly.
     */
    private void getDataFromServer(String packageId, int catId, boolean isMappingCategory, AppCallback.SubCatCallback callback1, SubCategoryTreeCallback callback2) {
        if (isFirstHitCategory) {
            // The flag is cleared before the request goes out, so a refresh request arriving
            // during the call or from the second pass returns here without a second request.
            isFirstHitCategory = false;
            Map map = new HashMap(1);
            // id and parent_id both carry catId, and children_level is fixed at "1". For catId 42
            // the query holds id=42, parent_id=42, children_level=1.
            map.put("id", catId + "");
            map.put("parent_id", catId + "");
            map.put("children_level", "1");
            // The mapping flag only changes the endpoint; the parameters and parsing are the same.
            String api = isMappingCategory ? "get-mapping-categories" : "get-subcategories-tree-v2";
            AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, packageId, api, map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String result) {
                    if (success && !SupportUtil.isEmptyOrNull(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!SupportUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                                // image_path reaches the second pass only in the AppCallback flow,
                                // because the SubCategoryTreeTask rerun takes no image path.
                                String imagePath = jsonObject.optString("image_path");
                                Type type = new TypeToken<List<ClassModel>>() {
                                }.getType();
                                ArrayList<ClassModel> dataList = ConfigManager.getGson().fromJson(jsonObject.optString("data"), type);
                                if (dataList != null && dataList.size() > 0) {
                                    // Which callback is non-null decides which task type reruns,
                                    // so the caller gets its result through the same callback type
                                    // it passed in.
                                    if (callback2 == null) {
                                        getDataFromCache(packageId, catId, imagePath, dataList, isMappingCategory, callback1);
                                    } else {
                                        getDataFromCache(packageId, catId, dataList, callback2);
                                    }
                                } else {
                                    // A data field that parses to null or an empty list is
                                    // reported as "No data" rather than rerunning the task.
                                    callBackHandle(callback1, callback2, false, new Exception("No data"), null);
                                }
                            } else {
                                callBackHandle(callback1, callback2, false, new Exception("No data"), null);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callBackHandle(callback1, callback2, false, e, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBackHandle(callback1, callback2, false, e, null);
                        }
                    } else {
                        callBackHandle(callback1, callback2, false, new Exception("No internet connection."), null);
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable t) {
                    // The flag is already false here, so a retry cannot start a second call
                    // through refresh requests. The retry object goes to whichever callback is
                    // active.
                    isFirstHitCategory = false;
                    callBackHandle(callback1, callback2, true, null, retry);
                }
            });
        }
    }


    /**
     * Loads the unique titles for a category, past maxContentId, as SubjectModel rows and saves
     * them against id. The listener gets only a success flag and an empty string.
     */
    public static void fetchMiscellaneousPdfName(int id, int maxContentId, final OnCustomResponse onCustomResponse) {
        Map postData = new HashMap();
        postData.put("id", id + "");
        postData.put("max_content_id", maxContentId + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-ncert-unique-title-by-cat-id", postData, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<SubjectModel>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<SubjectModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<SubjectModel> contentList) {
                            // An empty list reports failure without touching the database.
                            if (contentList.size() > 0) {
                                ContentDao dbHelper = AppConfig.getInstance().getDbHelper();
                                // The listener is called inside the same callable, after
                                // saveSubjects returns, so success means the rows have been handed
                                // to the database.
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        dbHelper.saveSubjects(contentList, id);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                onCustomResponse.onRetry(retry);
            }
        });
    }

    /**
     * Loads sub-category titles for id, then replaces the stored sub-categories for it with the
     * fetched list.
     */
    public static void fetchSubjectTitle(int id, final OnCustomResponse onCustomResponse) {
        Map map = new HashMap();
        map.put("id", id + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-sub-cats-titles-with-ids-v2", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<SubjectModel>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<SubjectModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<SubjectModel> contentList) {
                            if (contentList.size() > 0) {
                                ContentDao dbHelper = AppConfig.getInstance().getDbHelper();
                                dbHelper.callDBFunction(new Callable<Void>() {

                                    @Override
                                    public Void call() {
                                        // deleteExtraCategory runs with the fetched list before
                                        // saveSubCategories, both inside one callDBFunction
                                        // callable, and the listener is told only after both.
                                        dbHelper.deleteExtraCategory(contentList, id, BaseDatabaseHelper.DataType.SUBJECT);
                                        dbHelper.saveSubCategories(contentList, id);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                onCustomResponse.onRetry(retry);
            }
        });
    }

    /**
     * Sends the ids as one string from Arrays.toString. For {"3","7"} id_array is "[3, 7]", and a
     * null array gives "null".
     */
    public static void fetchHomeArticleArrayId(String[] arrayId, final OnCustomResponse onCustomResponse) {
        Map map = new HashMap();
        map.put("id_array", "" + Arrays.toString(arrayId));

        // This call has no onRetry override, so the listener's onRetry is never used here.
        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-content-by-product-ids-array", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<HomeModel>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<HomeModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<HomeModel> contentList) {
                            if (contentList.size() > 0) {
                                ContentDao dbHelper = AppConfig.getInstance().getDbHelper();
                                dbHelper.callDBFunction(new Callable<Void>() {

                                    @Override
                                    public Void call() {
                                        // The models are inserted, not replaced, unlike
                                        // fetchContentImportantID.
                                        dbHelper.insertHomeModels(contentList);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }
        });
    }

    /**
     * Fire-and-forget: nothing is reported back. Failures, parse errors and empty lists all end
     * silently, and the only effect is the insertAllIds write.
     */
    public static void fetchHomeLatestIds(int catId, int maxContentId, int id) {
        Map postData = new HashMap();
        postData.put("id", catId + "");
        postData.put("max_content_id", maxContentId + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-content-id-and-subcat-ids-by-cat-id", postData, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<AllIds>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<AllIds>>() {
                        // Parse failures are dropped here because there is no listener to inform.
                        @Override
                        public void onFailure(Exception e) {
                        }

                        @Override
                        public void onSuccess(List<AllIds> contentList) {
                            if (contentList != null && contentList.size() > 0) {
                                final ContentDao dataCreationBridge = AppConfig.getInstance().getDbHelper();
                                dataCreationBridge.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        dataCreationBridge.insertAllIds(contentList);
                                        return null;
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * catId is sent as max_content_id, and id is sent as id.
     */
    public static void fetchHomeQuotes(final int id, int catId, final OnCustomResponse onCustomResponse) {
        Map postData = new HashMap();
        postData.put("id", id + "");
        postData.put("max_content_id", catId + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-next-content-by-cat-id", postData, new ConfigManager.OnNetworkCall() {

            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<HomeModel>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<HomeModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<HomeModel> contentList) {
                            if (contentList.size() > 0) {
                                final ContentDao dbHelper = AppConfig.getInstance().getDbHelper();
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        // With id 9 the fetched models are inserted; with any
                                        // other id they go through replaceHomeModels.
                                        if (id == 9)
                                            dbHelper.insertHomeModels(contentList);
                                        else
                                            dbHelper.replaceHomeModels(contentList);

                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                onCustomResponse.onRetry(retry);
            }
        });
    }

    /**
     * On success, the result string is the description of the first returned item, not an empty
     * string. This call has no onRetry override.
     */
    public static void fetchContentImportantID(int id, final OnCustomResponse onCustomResponse) {
        Map map = new HashMap();
        map.put("id", id + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-content-by-id", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<HomeModel>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<HomeModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<HomeModel> contentList) {
                            if (contentList.size() > 0) {
                                ContentDao dbHelper = AppConfig.getInstance().getDbHelper();
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        dbHelper.replaceHomeModels(contentList);
                                        // Safe from an empty list because the size check above has
                                        // passed. Only the first item's description is returned,
                                        // though every item is written.
                                        onCustomResponse.onCustomResponse(true, contentList.get(0).getDescription());
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }
        });
    }

    /**
     * Fetches one content item by id, optionally sending view statistics, and stores the result as
     * daily updates.
     */
    public static void fetchDailyUpdatesID(Context context, int id, String dataViewStats, final OnCustomResponse onCustomResponse) {
        Map map = new HashMap();
        map.put("id", id + "");
        // Statistics are sent only when they are enabled in the config preferences and the string
        // is non-empty. Otherwise the request holds only the id.
        if (ConfigPreferences.isEnableStatistics(context) && !TextUtils.isEmpty(dataViewStats)) {
            map.put("data_view_stats", dataViewStats);
        }
        // Logged on every call, even when the stats were not added to the request.
        Logger.stats("get-content-by-id", dataViewStats);

        // This call passes an extra true argument to getData that the other fetches do not. Its
        // completion is a single lambda, with no retry hook.
        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-content-by-id",
                map, true, (success, result) -> {

                    // clear runs first on every completion, whether the request succeeded or not.
                    ArticleStatsCreator.clear(context);
                    if (success && !SupportUtil.isEmptyOrNull(result)) {
                        // Parsed from the "data" key with the parser that also yields header name
                        // and id, which this method ignores.
                        BaseNetworkManager.parseConfigData(result, "data", new TypeToken<List<DailyUpdatesModel>>() {
                        }.getType(), new BaseNetworkManager.ParserConfigData<List<DailyUpdatesModel>>() {
                            @Override
                            public void onFailure(Exception e) {
                                onCustomResponse.onCustomResponse(false, "");
                            }

                            @Override
                            public void onSuccess(List<DailyUpdatesModel> contentList, String categoryHeaderName, String categoryHeaderId) {
                                if (contentList.size() > 0) {
                                    ContentDao dbHelper = AppConfig.getInstance().getDbHelper();
                                    dbHelper.callDBFunction(() -> {
                                        dbHelper.insertDailyUpdates(contentList);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    });
                                } else {
                                    onCustomResponse.onCustomResponse(false, "");
                                }
                            }
                        });
                    } else {
                        onCustomResponse.onCustomResponse(false, "");
                    }
                });
    }

    /**
     * Writes the models on a background task, then always reports success. The result is
     * "load_more_false" when fewer than limitSize items came back. With limitSize 20, 12 items
     * give "load_more_false" and 20 give "". With limitSize 0 the result is always "".
     */
    public static void insertUpdateArticles(final List<DailyUpdatesModel> contentModels, final int limitSize,
                                            final NetworkUtil.OnCustomResponse onCustomResponse) {
        // Database errors are caught and printed inside the background work, so the completion
        // callback still reports success after a failed write.
        TaskRunner.getInstance().executeAsync(() -> {
            try {
                final ContentDao dbHelper = letest.ncertbooks.AppConfig.getInstance().getDbHelper();
                dbHelper.callDBFunction(() -> {
                    dbHelper.insertDailyUpdates(contentModels);
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }, bool -> onCustomResponse.onCustomResponse(true, contentModels.size() < limitSize ? "load_more_false" : ""));
    }

    /**
     * Fetches daily updates for a string of category ids past maxContentId. It records paging
     * state in preferences, then hands the list to insertUpdateArticles.
     */
    public static void fetchDailyUpdates(final String catIds, int maxContentId, final OnCustomResponse onCustomResponse, final Context context) {
        Map map = new HashMap();
        map.put("ids", catIds + "");
        map.put("max_content_id", maxContentId + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-ncrt-daily-updates-v4", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                            // optInt gives 0 when limit_count is missing, which makes
                            // insertUpdateArticles never report "load_more_false".
                            int limitSize = jsonObject.optInt("limit_count");
                            String imgPath = jsonObject.optString("update_pre_url");
                            Type type = new TypeToken<List<DailyUpdatesModel>>() {
                            }.getType();
                            List<DailyUpdatesModel> resultList = GsonParser.getGson().fromJson(jsonObject.optString("data"), type);
                            if (resultList != null) {
                                if (resultList.size() > 0) {
                                    // The first item's id is saved as the daily-update max id, and
                                    // the URL prefix is saved, both before the rows are written.
                                    AppPreferences.setMaxIdDailyUpdate(context, resultList.get(0).getId());
                                    AppPreferences.setUrlPrefixUpdateSlug(context, imgPath);
                                    // insertUpdateArticles reports to the listener itself, so this
                                    // branch makes no listener call of its own.
                                    insertUpdateArticles(resultList, limitSize, onCustomResponse);
                                } else {
                                    onCustomResponse.onCustomResponse(false, "");
                                }
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        } else {
                            onCustomResponse.onCustomResponse(false, "");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        onCustomResponse.onCustomResponse(false, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onCustomResponse.onCustomResponse(false, "");
                    }
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                onCustomResponse.onRetry(retry);
            }
        });
    }

    /**
     * Like fetchDailyUpdates, but for one category id, with the list parsed by BaseNetworkManager.
     * It writes directly, without the load-more signal, and has no onRetry override.
     */
    public static void fetchDailyUpdatesByCat(int catIds, int maxContentId, final OnCustomResponse onCustomResponse,
                                              final Context context) {
        Map map = new HashMap();
        // The single int is sent as the ids_array value, for example "5" for category 5.
        map.put("ids_array", catIds + "");
        map.put("max_content_id", maxContentId + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-ncrt-daily-updates-by-ids-array", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<DailyUpdatesModel>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<DailyUpdatesModel>>() {
                        @Override
                        public void onFailure(Exception e) {
                            onCustomResponse.onCustomResponse(false, "");
                        }

                        @Override
                        public void onSuccess(List<DailyUpdatesModel> contentList) {
                            if (contentList.size() > 0) {
                                // The max id is stored from the first item before the database
                                // write starts.
                                AppPreferences.setMaxIdDailyUpdate(context, contentList.get(0).getId());
                                final ContentDao dbHelper = AppConfig.getInstance().getDbHelper();
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        dbHelper.insertDailyUpdates(contentList);
                                        onCustomResponse.onCustomResponse(true, "");
                                        return null;
                                    }
                                });
                            } else {
                                onCustomResponse.onCustomResponse(false, "");
                            }
                        }
                    });
                } else {
                    onCustomResponse.onCustomResponse(false, "");
                }
            }
        });
    }

    /**
     * Fetches a page of up to 100 book entries for catId past maxContentId, prefixes their paths
     * and saves them. It reports only through the three-argument onCustomResponse, which is a
     * no-op unless the listener overrides it.
     */
    public static void fetchBooksPdfName(int catId, int maxContentId, final OnCustomResponse onCustomResponse) {
        Map map = new HashMap();
        map.put("id", catId + "");
        map.put("max_content_id", maxContentId + "");
        // The page size is fixed at "100". The hasMore decision below uses the "limit" value from
        // the response, not this one.
        map.put("limit", "100");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-ncert-content-v4", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                            // The key names come from the BaseNetworkManager fields that the
                            // constructor sets to "image_path" and "pdf_path".
                            final String imgPath = jsonObject.optString(BaseNetworkManager.keyImagePath);
                            final String pdfPath = jsonObject.optString(BaseNetworkManager.keyPdfPath);
                            // optInt gives 0 when "limit" is absent, and then hasMore is always
                            // true for a non-empty list.
                            int limitSize = jsonObject.optInt("limit");
                            Type type = new TypeToken<List<SubjectModel>>() {
                            }.getType();
                            final List<SubjectModel> resultList = GsonParser.getGson().fromJson(jsonObject.optString("data"), type);
                            if (resultList != null && resultList.size() > 0) {
                                final int finalLimitSize = limitSize;
                                // Path prefixing and the save run on a background task. The
                                // listener is called from inside the database callable after
                                // saveSubjects.
                                TaskRunner.getInstance().executeAsync(() -> {
                                    // There may be more pages when the page came back full. With
                                    // limit 100, 100 rows give true and 40 rows give false.
                                    boolean hasMore = finalLimitSize <= resultList.size();
                                    // The image and pdf prefixes are added to each entry before it
                                    // is saved, so stored rows hold the prefixed paths.
                                    BaseNetworkManager.addBaseUrlOnList(resultList, imgPath, pdfPath);
                                    final ContentDao dataCreationBridge = AppConfig.getInstance().getDbHelper();
                                    dataCreationBridge.callDBFunction(() -> {
                                        dataCreationBridge.saveSubjects(resultList, catId);
                                        if (onCustomResponse != null) {
                                            onCustomResponse.onCustomResponse(true, "Success", hasMore);
                                        }
                                        return null;
                                    });
                                    return null;
                                });
                            } else {
                                // Failures also use the three-argument form with hasMore false, so
                                // a listener overriding only the two-argument method never hears
                                // them.
                                onCustomResponse.onCustomResponse(false, "", false);
                            }
                        } else {
                            onCustomResponse.onCustomResponse(false, "", false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onCustomResponse.onCustomResponse(false, "", false);
                    }
                } else {
                    onCustomResponse.onCustomResponse(false, "", false);
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                onCustomResponse.onRetry(retry);
            }
        });
    }

    /**
     * Fetches the boards under parentId from the fastresult host and passes the parsed list
     * straight to the callback, without storing it. A failed or empty reply becomes "No data".
     */
    public static void fetchBoards(int parentId, Response.Callback<List<Boards>> callback) {
        Map map = new HashMap();
        map.put("parent_id", parentId + "");
        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "host_fastresult", "get-sub-categories-by-category-id", map, (success, result) -> {
            if (success && !SupportUtil.isEmptyOrNull(result)) {
                BaseNetworkManager.parseConfigData(result, new TypeToken<List<Boards>>() {
                }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<Boards>>() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess(List<Boards> boards) {
                        callback.onSuccess(boards);
                    }
                });
            } else {
                callback.onFailure(new Exception("No data"));
            }
        });
    }

    /**
     * Fetches the result data for one board category as a single ResultDataModel and passes it to
     * the callback, without storing it.
     */
    public static void getBoardContentByCategoryId(int id, Response.Callback<ResultDataModel> callback) {
        Map map = new HashMap();
        map.put("category_id", id + "");
        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "host_fastresult", "get-result-by-category-id", map, (success, result) -> {
            if (success && !SupportUtil.isEmptyOrNull(result)) {
                BaseNetworkManager.parseConfigData(result, new TypeToken<ResultDataModel>() {
                }.getType(), new BaseNetworkManager.ParserConfigDataSimple<ResultDataModel>() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess(ResultDataModel resultDataModel) {
                        callback.onSuccess(resultDataModel);
                    }
                });
            } else {
                callback.onFailure(new Exception("No data"));
            }
        });
    }

    /**
     * Resets its own flag and loads one category by id through the same two-pass pattern: local
     * task first, at most one server call, then a task rerun with the server object.
     */
    public void getCategoryDataById(String packageId, int catId, Response.Callback<ClassModel> callback) {
        isFirstHitCategoryById = true;
        getCategoryDataByIdFromCache(packageId, catId, null, null, callback);
    }

    private void getCategoryDataByIdFromCache(String packageId, int catId, String imagePath, ArrayList<ClassModel> mList, Response.Callback<ClassModel> callback) {
        // Unlike the tree loads, this task is built with false as its sixth argument, and the
        // caller receives only the first element of its result.
        new TaskGetSubCatTree(
                isFirstHitCategoryById,
                AppConfig.getInstance().getDbHelper(),
                imagePath,
                mList,
                catId,
                false,
                new AppCallback.SubCatCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onDataRefreshFromServer(boolean dataFromLocal) {
                        getCategoryDataByIdFromServer(packageId, catId, callback);
                    }

                    @Override
                    public void onSuccess(ArrayList<ClassModel> tempList, ClassModel c) {
                        // An empty or null result produces no callback at all, so the caller may
                        // never hear back from that pass.
                        if (tempList != null && tempList.size() > 0) {
                            callback.onSuccess(tempList.get(0));
                        }
                    }
                }).execute();
    }

    private void getCategoryDataByIdFromServer(String packageId, int catId, Response.Callback<ClassModel> callback) {
        // Guard and clearing work as in getDataFromServer, using isFirstHitCategoryById.
        if (isFirstHitCategoryById) {
            isFirstHitCategoryById = false;
            Map map = new HashMap(1);
            map.put("category_id", catId + "");
            AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, packageId, "get-category-data-by-id", map, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String result) {
                    try {
                        if (success && !SupportUtil.isEmptyOrNull(result)) {
                            Type type = new TypeToken<ClassModel>() {
                            }.getType();
                            // The whole response body is parsed as one ClassModel, with no data
                            // wrapper, unlike the list endpoints.
                            ClassModel c = ConfigManager.getGson().fromJson(result, type);
                            if (c != null) {
                                ArrayList<ClassModel> tempList = new ArrayList<>();
                                // The parsed category is marked with isActive 5 and wrapped in a
                                // one-element list before the second pass.
                                c.setIsActive(5);
                                tempList.add(c);
                                // The rerun sees the flag as false, so its refresh request makes
                                // no further call.
                                getCategoryDataByIdFromCache(packageId, catId, null, tempList, callback);
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } else {
                            callback.onFailure(new Exception("No data"));
                        }
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                        callback.onFailure(new Exception("No Data"));
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable t) {
                    callback.onRetry(retry);
                }
            });
        }
    }

    /**
     * Resets the array flag and loads sub-categories for a string of category ids through the
     * two-pass pattern. mTabList is passed to both task runs.
     */
    public void getSubCategoriesTreeByIdsArray(String packageId, String catIds, ArrayList<ClassModel> mTabList, Response.Callback<ArrayList<ClassModel>> callback) {
        isFirstHitCategoryArray = true;
        getSubCategoriesTreeByIdsArrayCache(packageId, catIds, null, null, mTabList, callback);
    }

    private void getSubCategoriesTreeByIdsArrayCache(String packageId, String catIds, String imagePath, ArrayList<ClassModel> subCategories, ArrayList<ClassModel> mTabList, Response.Callback<ArrayList<ClassModel>> callback) {
        new TaskGetSubCatTreeByIds(
                isFirstHitCategoryArray,
                AppConfig.getInstance().getDbHelper(),
                imagePath,
                subCategories,
                catIds,
                true,
                mTabList,
                new AppCallback.SubCatCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onDataRefreshFromServer(boolean dataFromLocal) {
                        // mTabList goes to the server call only so it can be handed to the second
                        // task run.
                        getSubCategoriesTreeByIdsArrayServer(packageId, catIds, mTabList, callback);
                    }

                    @Override
                    public void onSuccess(ArrayList<ClassModel> tempList, ClassModel c) {
                        // An empty or null result produces no callback.
                        if (tempList != null && tempList.size() > 0) {
                            callback.onSuccess(tempList);
                        }
                    }
                }).execute();
    }

    private void getSubCategoriesTreeByIdsArrayServer(String packageId, String catIds, ArrayList<ClassModel> mTabList, Response.Callback<ArrayList<ClassModel>> callback) {
        if (isFirstHitCategoryArray) {
            isFirstHitCategoryArray = false;
            Map map = new HashMap(1);
            map.put("category_ids", catIds + "");
            // max_id is always sent as "0".
            map.put("max_id", 0 + "");
            AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, packageId, "get-subcategories-by-cat-ids-array", map, new ConfigManager.OnNetworkCall() {

                @Override
                public void onComplete(boolean success, String result) {
                    if (success && !SupportUtil.isEmptyOrNull(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // This endpoint returns its list under mapping_sub_categories and its
                            // image prefix under whiteboard_image_path, not data and image_path.
                            if (!SupportUtil.isEmptyOrNull(jsonObject.optString("mapping_sub_categories"))) {
                                String imgPath = jsonObject.optString("whiteboard_image_path");
                                Type type = new TypeToken<List<ClassModel>>() {
                                }.getType();
                                ArrayList<ClassModel> tempList = ConfigManager.getGson().fromJson(jsonObject.optString("mapping_sub_categories"), type);
                                if (tempList != null && tempList.size() > 0) {
                                    getSubCategoriesTreeByIdsArrayCache(packageId, catIds, imgPath, tempList, mTabList, callback);
                                } else {
                                    // A list that is present but parses empty is reported as "No
                                    // Data".
                                    callback.onFailure(new Exception("No Data"));
                                }
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        }
                    } else {
                        callback.onFailure(new Exception("No internet connection."));
                    }
                }
            });
        }
    }

    /**
     * Uses the same endpoint and parameters as fetchMiscellaneousPdfName, but parses CategoryBean
     * items and passes them straight to the callback, without storing them.
     */
    public static void getTestListMCQ(int id, int maxContentId, Response.Callback<List<CategoryBean>> callback) {
        Map postData = new HashMap();
        postData.put("id", id + "");
        postData.put("max_content_id", maxContentId + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-ncert-unique-title-by-cat-id", postData, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<CategoryBean>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<CategoryBean>>() {
                        @Override
                        public void onFailure(Exception e) {
                            callback.onFailure(e);
                        }

                        @Override
                        public void onSuccess(List<CategoryBean> categoryBeans) {
                            callback.onSuccess(categoryBeans);
                        }
                    });
                } else {
                    callback.onFailure(new Exception("No data"));
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                callback.onRetry(retry);
            }
        });
    }

    /**
     * Routes a failure or a retry to whichever callback is in use. callback2 wins when it is
     * non-null. isDataRefreshFromServer true means retry, in which case e is null; false means
     * failure, in which case retry is null.
     */
    private void callBackHandle(AppCallback.SubCatCallback callback1, SubCategoryTreeCallback callback2, boolean isDataRefreshFromServer, Exception e, NetworkListener.Retry retry) {
        if (callback2 == null) {
            if (!isDataRefreshFromServer) {
                callback1.onFailure(e);
            } else {
                callback1.onRetry(retry);
            }
        } else {
            if (!isDataRefreshFromServer) {
                callback2.onFailure(e);
            } else {
                callback2.onRetry(retry);
            }
        }
    }

    /**
     * Uses the same endpoint and parameters as fetchSubjectTitle, but returns CategoryBean items
     * to the callback without any database write.
     */
    public static void getSubCatForMCQ(int id, Response.Callback<List<CategoryBean>> callback) {
        Map postData = new HashMap();
        postData.put("id", id + "");

        AppConfig.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-sub-cats-titles-with-ids-v2", postData, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String result) {
                if (success && !SupportUtil.isEmptyOrNull(result)) {
                    BaseNetworkManager.parseConfigData(result, new TypeToken<List<CategoryBean>>() {
                    }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<CategoryBean>>() {
                        @Override
                        public void onFailure(Exception e) {
                            callback.onFailure(e);
                        }

                        @Override
                        public void onSuccess(List<CategoryBean> categoryBeans) {
                            callback.onSuccess(categoryBeans);
                        }
                    });
                } else {
                    callback.onFailure(new Exception("No data"));
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                callback.onRetry(retry);
            }
        });
    }

    /**
     * Only the two-argument method is abstract, so the listener can be a lambda. The
     * three-argument form and onRetry are no-ops unless overridden.
     */
    public interface OnCustomResponse {
        /**
         * fetchBooksPdfName reports only through this overload, so listeners for it must override
         * it.
         */
        default void onCustomResponse(boolean success, String result, boolean hasMore) {

        }

        void onCustomResponse(boolean success, String result);

        /**
         * Called by fetches that forward retries. Listeners that do not override it ignore
         * retries.
         */
        default public void onRetry(NetworkListener.Retry retry) {

        }
    }

    /**
     * With no firebase id the preference is saved only on the device and success is reported at
     * once. Otherwise it is sent to the server first, and saved locally only when the server
     * confirms.
     */
    public void saveUserPreferences(String firebaseId, String categoryIdsJson, List<ClassModel> mList, Response.Callback<Boolean> callback) {
        // This local-only branch does not set the sync-to-server flag, unlike the server branch.
        if (TextUtils.isEmpty(firebaseId)) {
            UserPreferenceManager.saveUserPreference(context, categoryIdsJson);
            if (mList != null) {
                // The list is saved only when given; the category JSON is always saved.
                ListMaintainer.saveList(context, "UserPreference", mList);
            }
            callback.onSuccess(true);
        } else if (ConfigUtil.isConnected(context)) {
            Map<String, String> map = new HashMap<>(3);
            map.put("package_id", context.getPackageName());
            map.put("firebase_id", firebaseId);
            map.put("category_ids_json", categoryIdsJson);
            // Uses method code 1 instead of ConfigManager.GET and the host_preferences host. There
            // is no retry override.
            AppConfig.getInstance().getConfigManager().getData(
                    1,
                    "host_preferences",
                    "save-user-preferences",
                    map,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String result) {
                            if (success && !SupportUtil.isEmptyOrNull(result)) {
                                try {
                                    // A missing or non-boolean "success" counts as false and
                                    // becomes "Error, please try later.".
                                    boolean isSuccess = new JSONObject(result).optBoolean("success", false);
                                    if (isSuccess) {
                                        UserPreferenceManager.saveUserPreference(context, categoryIdsJson);
                                        // The preference is saved and marked as synced before the
                                        // callback, so both are set by the time onSuccess runs.
                                        UserPreferenceManager.setUserPreferenceSyncToServer(context, true);
                                        if (mList != null) {
                                            ListMaintainer.saveList(context, "UserPreference", mList);
                                        }
                                        callback.onSuccess(true);
                                    } else {
                                        callback.onFailure(new Exception("Error, please try later."));
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFailure(e);
                                }
                            } else {
                                // A failed call and an empty body are both reported as "No
                                // internet connection.".
                                callback.onFailure(new Exception("No internet connection."));
                            }
                        }
                    });
        } else {
            callback.onFailure(new Exception("No Internet Connection"));
        }
    }
}
