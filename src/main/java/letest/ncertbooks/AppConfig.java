package letest.ncertbooks;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.adssdk.AdsSDK;
import com.appfeature.AppFeature;
import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;
import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.notification.ConfigNotificationUtil;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import database.ContentDao;
import database.SqliteHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

/**
 * Application base of the app. It owns the app-wide singletons (config/network client, login SDK,
 * content database, ads SDK, notification inbox) and keeps track of the activity in front.
 */
public class AppConfig extends Application {

    private static final int REQUEST_NOTIFICATION_PERMISSION = 1101;

    private static AppConfig instance;

    protected ConfigManager configManager;
    protected LoginSdk loginSdk;
    private SqliteHelper sqliteHelper;
    private AdsSDK adsSDK;
    private ConfigNotificationUtil configNotificationUtil;
    private Activity currentActivity;
    private Analytics analytics;
    private FcmManager fcmManager;

    public static AppConfig getInstance() {
        return instance;
    }

    public static AppConfig getApplicationInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * The content database holder; getContentDao() gives its DAO.
     */
    public static AppConfig getAppDatabase() {
        return instance;
    }

    public static boolean isNetworkAvailable() {
        return instance != null && ConfigUtil.isConnected(instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * Creates the singletons the screens need from their first use on. Subclasses call super
     * first.
     */
    public void init() {
        getConfigManager();
        getContentDao();
        initAdsSdk();
        initPush();
    }

    /**
     * Push notifications: one that arrives while the app is in front is shown as a dialog, a
     * tapped one opens the app on its screen.
     */
    private void initPush() {
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));
        OneSignal.getNotifications().addForegroundLifecycleListener(event -> {
            event.preventDefault();
            SupportUtil.handleForegroundNotificationUI(event.getNotification());
        });
        OneSignal.getNotifications().addClickListener(event -> SupportUtil.handleNotificationClick(event.getNotification()));
    }

    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = ConfigManager.getInstance(this, SupportUtil.getSecurityCode(this));
        }
        return configManager;
    }

    public ContentDao getContentDao() {
        if (sqliteHelper == null) {
            sqliteHelper = new SqliteHelper(this);
        }
        return sqliteHelper.getContentDao();
    }

    public ContentDao getDbHelper() {
        return getContentDao();
    }

    public ContentDao getDatabase() {
        return getContentDao();
    }

    public AdsSDK getAdsSdk() {
        return adsSDK;
    }

    public void initAdsSdk() {
        if (adsSDK == null) {
            adsSDK = AdsSDK.getInstance();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Base address of the app links that shares point to (deep links open the app there).
     */
    public String getShareUrl() {
        return getString(R.string.share_url);
    }

    public void onAppLaunch() {
        getConfigManager().sendEvent("app_launch");
    }

    /**
     * Operations that need the loaded config: ads and the login state.
     */
    public void initAppOperations() {
        initAdsSdk();
        if (loginSdk != null && !SupportUtil.isEmptyOrNull(loginSdk.getUserId())) {
            getFcmManager().sendFCMTokenUserToServer();
        }
    }

    /**
     * Registers the activity for the app-version check (App Update item).
     */
    public void attachActivity(Activity activity) {
        if (activity instanceof VersionCallback) {
            AppFeature.getInstance(this).addVersionCallback(activity.hashCode(), (VersionCallback) activity);
        }
    }

    /**
     * Registers the activity for the remote config result (in-app review after it).
     */
    public void registerActivity(Activity activity) {
        if (activity instanceof RemoteCallback) {
            getRemoteConfig(activity).addRemoteCallback(activity.hashCode(), (RemoteCallback) activity);
        }
    }

    public AppFeature getRemoteConfig(Activity activity) {
        return AppFeature.getInstance(activity.getApplicationContext());
    }

    public AppConfig getConfig() {
        return this;
    }

    public ConfigNotificationUtil getConfigNotificationUtil() {
        if (configNotificationUtil == null) {
            configNotificationUtil = new ConfigNotificationUtil(this);
        }
        return configNotificationUtil;
    }

    /**
     * On Android 13+ asks for the notification permission when it is not granted yet. The callback
     * gets whether notifications are allowed at the time of the call.
     */
    public void askNotificationPermission(Activity activity, Function1<Boolean, Unit> callback) {
        boolean isGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION_PERMISSION);
        }
        if (callback != null) {
            callback.invoke(isGranted);
        }
    }

    /**
     * A tapped push notification: reported as an event with its id, and its data (an in-house
     * notification) kept in the inbox.
     */
    public void onNotificationOpened(String notificationId, int androidNotificationId, JSONObject data) {
        Log.d(AppConfig.class.getSimpleName(), "onNotificationOpened : " + notificationId + " " + androidNotificationId + " " + data);
        getConfigManager().sendEvent("notification_opened");
        if (data != null) {
            ConfigNotificationUtil.NotificationData notification = ConfigManager.getGson().fromJson(data.toString(), ConfigNotificationUtil.NotificationData.class);
            getConfigNotificationUtil().saveNotification(notification, rowId -> {
                if (BottomNavActivity.getInstance() != null) {
                    BottomNavActivity.getInstance().onNotificationReceived();
                }
            });
        }
    }

    public Analytics getAnalytics() {
        if (analytics == null) {
            analytics = new Analytics();
        }
        return analytics;
    }

    public FcmManager getFcmManager() {
        if (fcmManager == null) {
            fcmManager = new FcmManager(this);
        }
        return fcmManager;
    }

    /**
     * Lets the user pick the sources (publishers / book groups) to keep on top of the home list.
     * The choice is saved as the user's category preferences, and sent to the server when logged
     * in.
     */
    public void openSourceSelection(Activity activity) {
        // Keyed by home id: a home tile carries the key, not the model's server id.
        final List<PublisherModel> sources = new ArrayList<>();
        final List<Integer> homeIds = new ArrayList<>();
        for (Map.Entry<Integer, PublisherModel> entry : HomeListData.getFullHomedata().entrySet()) {
            sources.add(entry.getValue());
            homeIds.add(entry.getKey());
        }
        final List<Integer> selectedIds = UserPreferenceManager.getSelectionCategoryIds(this);
        final String[] titles = new String[sources.size()];
        final boolean[] checked = new boolean[sources.size()];
        for (int i = 0; i < sources.size(); i++) {
            titles[i] = sources.get(i).getPublisherName();
            checked[i] = selectedIds.contains(homeIds.get(i));
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_source_title)
                .setMultiChoiceItems(titles, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    JSONArray ids = new JSONArray();
                    ArrayList<ClassModel> selected = new ArrayList<>();
                    for (int i = 0; i < sources.size(); i++) {
                        if (checked[i]) {
                            ids.put(homeIds.get(i));
                            selected.add(new ClassModel(homeIds.get(i), sources.get(i).getPublisherName()));
                        }
                    }
                    UserPreferenceManager.setUserPreferenceSyncToServer(this, false);
                    String firebaseId = loginSdk != null ? loginSdk.getUserFirebaseId() : null;
                    new NetworkUtil(this).saveUserPreferences(firebaseId, ids.toString(), selected, new Response.Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            SupportUtil.showToastCentre(activity, activity.getString(R.string.select_source_saved));
                        }

                        @Override
                        public void onFailure(Exception e) {
                            SupportUtil.showToastCentre(activity, e.getMessage());
                        }
                    });
                })
                .show();
    }

    /**
     * Screen and item events, sent through the config client's event log.
     */
    public class Analytics {
        public void logItemClick(String screen, String tab, String itemId, String itemTitle) {
            getConfigManager().sendEvent(screen + "|" + tab + "|" + itemId + "|" + itemTitle);
        }

        public void logTabView(String screen, String tab) {
            getConfigManager().sendTabEvent(screen + "|" + tab);
        }
    }
}
