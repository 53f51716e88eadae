/*
 * Builds, configures and connects the app's SDKs (login, MCQ tests, paid mock tests, YouTube
 * player, PDF viewer) and passes events between them. Most SDKs are created lazily by getters and
 * forced into existence once by init(), which also starts remote config, the crypto step and
 * statistics collection. When a module needs a login it stores a pending LoginSuccessful handler
 * and opens the login page. After a successful, registered login, notifyLoginSuccess fires and
 * clears those handlers, user preferences are synced, and a subscription fetch wakes the
 * registered payment callbacks, which are then dropped. Stats events from every module go to a
 * single StatsNetworkManager, and onCreate must set the static instance before any of this runs.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;
import com.config.util.CryptoUtil;
import com.google.firebase.FirebaseApp;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.Logger;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;
import com.instamojo.android.Instamojo;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTNetworkCallback;
import com.payment.util.PMTPreferences;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFCallback;
import com.ytplayer.YTPlayer;
import com.ytplayer.adapter.YTVideoModel;
import com.ytplayer.util.YTListener;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.DynamicUrlGenerate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import letest.ncertbooks.history.HistoryManager;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.stats.AppStatsManager;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import letest.ncertbooks.utils.pref.AppPreferences;

@SuppressLint("Registered")
public class McqApplication extends AppConfig {

    /**
     * Set in onCreate; getApp returns null before that. Several methods pass this field rather
     * than this, so they also depend on onCreate having run first.
     */
    private static McqApplication instance;
    /**
     * Created near the end of init(); until then onStatsEventUpdate drops events.
     */
    private StatsNetworkManager statsManager;
    private Response.Status<Boolean> statusCallback;

    public static McqApplication getApp() {
        return instance;
    }

    /**
     * Uploads the stored preference string under the user's Firebase id, but only if it is
     * non-empty and not already marked as synced. Both success and failure are only logged, and
     * this method records no sync flag.
     */
    private void syncUserPreferencesToServer() {
        String preferencesStr = UserPreferenceManager.getUserPreference(this);
        boolean isPrefSync = UserPreferenceManager.isUserPreferenceSyncToServer(this);
        if (!isPrefSync && !TextUtils.isEmpty(preferencesStr)) {
            String firebaseToken = McqApplication.getApp().getLoginSdk().getUserFirebaseId();
            NetworkUtil networkUtil = new NetworkUtil(this);
            networkUtil.saveUserPreferences(firebaseToken, preferencesStr, null, new Response.Callback<Boolean>() {
                @Override
                public void onSuccess(final Boolean status) {
                    Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: success");
                }

                @Override
                public void onFailure(final Exception e) {
                    Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: fail\n" + e.getMessage());
                }
            });
        }
    }

    /**
     * The new mobile login flow ignores both arguments and opens from the application. The older
     * page gets the caller's context and the openProfile flag.
     */
    private void openLoginPage2(Context context,boolean openProfile) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            getLoginSdk().openLogin(this);
        } else {
            getLoginSdk().openLoginPage(context, openProfile);
        }
    }

    /**
     * loginSdk must be assigned first. syncLoginPrefs and the later getLoginSdk calls go through
     * getLoginSdk, which re-enters this method while the field is null.
     */
    private void initLoginSdk() {
        loginSdk = LoginSdk.getInstance(this, getConfigManager())
                .setEnableFeatures(true, true).setLoginCallbackSingleton(new OnLoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        Log.e("notifyPMT Callback", "onLoginSuccess");
                        // Without completed registration, none of the follow-up steps run: no
                        // pending handlers, no preference sync, no subscription fetch and no FCM
                        // token upload.
                        if (!LoginSdk.getInstance().isRegComplete()) return;
                        LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);
                        // isProfile true lets the pending paid-module handler fire as well as the
                        // MCQ one.
                        notifyLoginSuccess(true);
                        syncUserPreferencesToServer();
                        if (SupportUtil.isPaymentSubscribeFeatureApp()) {
                            // On success, notifySubscriptionLoaded passes the stored subscription
                            // status to every registered payment callback and then clears them.
                            PMTNetworkApi.getInstance().fetchDataForSubscriptionPlan(McqApplication.this, new PMTNetworkCallback<PMTSubscribePlanDataModel>() {
                                @Override
                                public void onSuccess(PMTSubscribePlanDataModel planDataModel) {
                                    notifySubscriptionLoaded();
                                }
                            });
                        }
                        getFcmManager().sendFCMTokenUserToServer();
                    }

                    @Override
                    public void onLoginFailure(final Exception exception) {

                    }
                });

        if (SupportUtil.isLoginVersionV2(this)) {
            LoginSharedPrefUtil.setLibLoginMetadataVersion(2);
        }

        // Can mark login and registration complete from a previously stored auto_id, which the
        // next check then sees as a user id.
        syncLoginPrefs();

        // Covers a user who is already logged in when the SDK is built. notifyLoginSuccess still
        // requires completed registration.
        if (!SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
            notifyLoginSuccess(true);
        }
    }

    /**
     * applyRemoteConfig runs as the callback once CryptoUtil has prepared its remote config. This
     * uses instance, so onCreate must have run.
     */
    private void initCryptoConfig() {
        CryptoUtil.initRemoteConfig(instance, this::applyRemoteConfig);
    }

    /**
     * Copies the encrypted id into the config manager and loads the config if it has not loaded
     * yet. If the id is still empty and the config requires it, loadRemoteConfig restarts the
     * crypto step instead of loading.
     */
    private void applyRemoteConfig() {
        if (configManager != null) {
            configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(instance));
            if (!configManager.isConfigLoaded()) {
                loadRemoteConfig();
            }
        }
    }

    /**
     * Single sink for stats events from the MCQ SDK, the PDF viewer and app listeners.
     */
    private void onStatsEventUpdate() {
        if (statsManager != null) statsManager.onEventUpdate();
    }

    /**
     * Guards init() so its setup runs only once.
     */
    private boolean initialized = false;
    private MCQSdk mcqSdk;
    private MCQTestHandler testHandler;

    private MockerPaidSdk paidSdk;
    /**
     * Default parent id for openMockHome and for openMockTests when isParentAll is false. It is
     * public, static and mutable.
     */
    public static int mockParentId = 1413;
    private YTPlayer ytPlayer;
    /**
     * Keyed by a hash code the caller supplies. Registering the same key replaces the earlier
     * callback, and the whole map is emptied after each notifySubscriptionLoaded.
     */
    private ConcurrentHashMap<Integer, PMTNetworkCallback> pmtCallbacks = new ConcurrentHashMap<>();

    /**
     * Opens the paid module's default home page with exam selection enabled, scoped to
     * mockParentId.
     */
    public void openMockHome() {
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(false);
        property.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);

        getPaidSdk().setParentId(instance, mockParentId);
        getPaidSdk().open(property);
    }

    /**
     * Same as openMockHome but with parent id 0, the value openMockTests also uses when
     * isParentAll is true.
     */
    public void openMockHomeAll() {
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(false);
        property.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);

        getPaidSdk().setParentId(instance, 0);
        getPaidSdk().open(property);
    }

    /**
     * Exceptions are swallowed. If getYtPlayer returns null (empty Firebase API key), the call
     * throws, the catch absorbs it, and nothing opens.
     */
    public void openSingleVideo(Context context, YTVideoModel videoModel) {
        try {
            getYtPlayer(context).openSinglePlayVideoActivity(videoModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player takes accountName before playlistIds, the reverse of this method's parameter
     * order.
     */
    public void openPlaylistByIds(Context context, int isVideos, String playlistIds, String accountName, String key) {
        try {
            getYtPlayer(context).openPlaylistMultipleIds(isVideos, accountName, playlistIds, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures, including a null player, are only printed.
     */
    public void openYtPlaylist(Context context, String playlistId, String accountName, String key) {
        try {
            getYtPlayer(context).openYtByPlayListVideos(accountName, playlistId, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoginSdk getLoginSdk() {
        if (loginSdk == null) {
            initLoginSdk();
        }
        return loginSdk;
    }

    /**
     * Configures the shared MCQSdk once, with history capped at 250 records. The assignment
     * captures the chain up to setBookmarkViewVisible; setLoginCallback and addStatisticsCallbacks
     * are applied to that object and their return values are discarded.
     */
    public MCQSdk getMcqSdk() {
        if (mcqSdk == null) {
            (mcqSdk = MCQSdk.getInstance().setMcqTheme(new MCQTheme().setDesign(AppStyle.getMCQStyle(this)))
                    .setMaxCountHistoryOldRecords(250)
                    .setAdsSDK(AdsSDK.getInstance())
                    .setConfigManager(getConfigManager())
                    .setEnableTestReformEffect(true)
                    .setBookmarkViewVisible(true))
                    .setLoginCallback(new MCQLoginCallback() {
                        @Override
                        public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                            // Only the latest handler is kept; a second request before login
                            // overwrites the first.
                            McqApplication.this.loginSuccessful = loginSuccessful;
                            openLoginPage2(context, false);
                        }
                    }).addStatisticsCallbacks(new MCQCallback.StatsListener() {
                        @Override
                        public void onStatsUpdated() {
                            onStatsEventUpdate();
                        }
                    });
        }
        return mcqSdk;
    }

    /**
     * Opens the paid module on a category page limited to the single exam catId, with exam
     * selection disabled, under the given parent.
     */
    public void openExamCategory(int catId, int parentId) {
        List<Integer> examIds = new ArrayList<>();
        examIds.add(catId);

        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(true);
        property.setExamIds(examIds);
        property.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);

        getPaidSdk().setParentId(instance, parentId);
        getPaidSdk().open(property);
    }

    /**
     * Picks exam ids by app flavour. The last branch is reached only when isAppCAT is false, so
     * its condition always holds there and it acts as the default with two ids.
     */
    public void openCetMockTests() {
        List<Integer> examIds = new ArrayList<>();
        if (SupportUtil.isAppDexterCUETMockTest(this)) {
            examIds.add(8041);
        } else if (SupportUtil.isAppCAT(this)) {
            examIds.add(9838);
        } else if (!SupportUtil.isAppCAT(this)) {
            examIds.add(1196);
            examIds.add(1205);
        }
        openMockTests(examIds, false);
    }

    /**
     * Opens a category page for the given exams with exam selection disabled. The parent is 0 when
     * isParentAll is true, otherwise mockParentId.
     */
    public void openMockTests(List<Integer> examIds, boolean isParentAll) {
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(true);
        property.setExamIds(examIds);
        property.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        getPaidSdk().setParentId(instance, isParentAll ? 0 : mockParentId);
        getPaidSdk().open(property);
    }


    /**
     * The new flow ignores isExitApp; the older page receives it as its second argument.
     */
    public void openLoginFromMenu(boolean isExitApp) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            getLoginSdk().openLogin(this, false, true);
        } else {
            getLoginSdk().openLoginPage(this, isExitApp);
        }
    }

    /**
     * Created lazily from instance, so onCreate must have run.
     */
    public MCQTestHandler getTestHandler() {
        if (testHandler == null) {
            testHandler = new MCQTestHandler(instance);
        }
        return testHandler;
    }

    /**
     * createPaidSdk also assigns the field itself, so both paths leave paidSdk set.
     */
    public MockerPaidSdk getPaidSdk() {
        if (paidSdk == null) {
            paidSdk = createPaidSdk();
        }
        return paidSdk;
    }

    public void openBookmarks(Context context) {
        getMcqSdk().openBookmarkActivity(context);
    }

    /**
     * Uses the Firebase API key as the account name. If it is empty the player stays null, null is
     * returned, and every later call retries. The context from the first successful call is
     * captured by the history listener.
     */
    public YTPlayer getYtPlayer(Context context) {
        if (ytPlayer == null) {
            String accountName = FirebaseApp.getInstance().getOptions().getApiKey();
            if (!TextUtils.isEmpty(accountName)) {
                ytPlayer = YTPlayer.getInstance(context, accountName)
                        .setConfigManager(configManager)
                        .setMarkFavouriteDisable(false)
                        .setMarkBookmarkDisable(false)
                        .setPlayerType(YTPlayer.VideoType.OPEN_INTERNAL_PLAYER)
                        .addHistoryListener(new YTListener.OnHistoryListener() {
                            @Override
                            public void onMaintainHistory(YTVideoModel videoModel) {
                                // After a watched video is saved to history, the optional status
                                // callback is told.
                                HistoryManager.getInstance(context).addVideoHistory(videoModel, new TaskRunner.Callback<Boolean>() {
                                    @Override
                                    public void onComplete(final Boolean result) {
                                        notifyStatusCallback();
                                    }
                                });
                            }
                        });
            }
        }
        return ytPlayer;
    }

    /**
     * Restores a session when the login SDK has no user id but LoginSharedPrefUtil still holds an
     * auto_id. Five keys are copied across and login and registration are marked complete.
     */
    public void syncLoginPrefs() {
        if (getLoginSdk() != null && SupportUtil.isEmptyOrNull(getLoginSdk().getUserId()) && !SupportUtil.isEmptyOrNull(LoginSharedPrefUtil.getString("auto_id"))) {
            LoginUtil.updatePref("auto_id", LoginSharedPrefUtil.getString("auto_id"));
            LoginUtil.updatePref("userEmail", LoginSharedPrefUtil.getString("userEmail"));
            LoginUtil.updatePref("userName", LoginSharedPrefUtil.getString("userName"));
            LoginUtil.updatePref("userUid", LoginSharedPrefUtil.getString("userUid"));
            LoginUtil.updatePref("photoUrl", LoginSharedPrefUtil.getString("photoUrl"));
            getLoginSdk().setLoginComplete(true);
            getLoginSdk().setRegComplete(true);
        }
    }

    /**
     * Pending handlers, set when the paid or MCQ module requests a login. notifyLoginSuccess
     * consumes and clears them.
     */
    private MCQPaidLoginCallback.LoginSuccessful paidLoginSuccessful;
    private MCQLoginCallback.LoginSuccessful loginSuccessful;

    /**
     * Triggered by the paid SDK's init-operation listener. Resetting configLoaded lets the next
     * config-loaded broadcast call onConfigLoaded again before the config reloads.
     */
    public void onPaidInit() {
        configLoaded = false;
        loadRemoteConfig();
        initAppOperations();
    }

    /**
     * Sets night mode for one activity only; applyDayMode below sets the default for the whole
     * process.
     */
    public void applyDayNightMode(AppCompatActivity appCompatActivity) {
        boolean isDayMode = AppPreferences.isDayMode(appCompatActivity);
        if (!isDayMode) {
            appCompatActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            appCompatActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void applyDayMode(Context context) {
        boolean isDayMode = AppPreferences.isDayMode(context);
        if (!isDayMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Later steps depend on this order: the config manager and remote config are set up before the
     * SDKs that take it. initialized becomes true before the stats and PDF setup, so a re-entrant
     * call during those steps skips them.
     */
    @Override
    public void init() {
        if (!initialized) {
            super.init();

            applyDayMode(instance);

            configManager = getConfigManager();
            configManager.setPmtInstamojoPaymentCallback(Instamojo.getInstance());
            loadRemoteConfig();
            initCryptoConfig();

            // PDF requests get both the security code and the encrypted id as they stand at this
            // moment.
            PDFViewer.setDownloadDirectory(this, "NCERTBOOKS_DOWNLOADS");
            PDFViewer.setHeaderAuth(this, SupportUtil.getSecurityCode(this));
            PDFViewer.setHeaderAuthEnc(this, CryptoUtil.getUuidEncrypt(instance));
            PDFViewer.getInstance().setEnableViewCount(SupportUtil.isEnableStatsInCurrentFlavour(this)).setMaxCountHistoryOldRecords(250);
            PDFViewer.getInstance().setDebugModeEnabled(isDebugMode()).addStatisticsCallbacks(new PDFCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    onStatsEventUpdate();
                }
            });

            // Forces the four lazy SDKs to be created now rather than on first use.
            paidSdk = getPaidSdk();
            mcqSdk = getMcqSdk();
            testHandler = getTestHandler();
            loginSdk = getLoginSdk();

            initialized = true;
            addStatsListener(new AppCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    onStatsEventUpdate();
                }
            });

            // The network manager pulls stats through this listener: AppStatsManager supplies the
            // data, reports whether any exists, and clears it.
            statsManager = StatsNetworkManager.getInstance(instance, new ConfigCallback.StatsDataListener() {

                @Override
                public void clear() {
                    AppStatsManager.getInstance(instance).clear();
                }

                @Override
                public String getFinalStatsData() {
                    return AppStatsManager.getInstance(instance).getFinalStatsData();
                }

                @Override
                public boolean isDataAvailable() {
                    return AppStatsManager.getInstance(instance).isDataAvailable();
                }
            });

            // Shared PDFs get a dynamic link built by DynamicUrlCreator, which reports progress
            // through the given listener.
            PDFViewer.getInstance().setFileProvider(this, getString(com.landelio.R.string.file_provider)).setDynamicShareListener(new PDFCallback.DynamicShare() {
                @Override
                public void onSharePDF(Activity activity, PDFModel pdfModel, int pageNo, Uri _shareUri, Response.Progress progressUpdate) {
                    new DynamicUrlCreator(activity).addProgressListener(progressUpdate).sharePdf(pdfModel, pageNo, _shareUri);
                }
            }).init(this);

            HistoryManager.getInstance(instance).init();
        }
    }

    /**
     * Converts the app's category into the MCQ SDK's form and opens it with the application as
     * context.
     */
    public void openMockTest2(CategoryProperty categoryProperty, int catId, String catName, MCQMockHomeBean homeBean, boolean isPastPaper) {
        MCQCategoryProperty property = MCQUtil.getCatProperty(categoryProperty, catId, catName);
        getMcqSdk().openMockTest(instance, homeBean, property, isPastPaper);
    }

    /**
     * Same as openMockTest2, with an extra completedList flag passed through.
     */
    public void openMockTestWithOptions(CategoryProperty categoryProperty, int catId, String
            catName, MCQMockHomeBean homeBean, boolean isPastPaper, boolean completedList) {
        MCQCategoryProperty property = MCQUtil.getCatProperty(categoryProperty, catId, catName);
        getMcqSdk().openMockTest(instance, homeBean, property, isPastPaper, completedList);
    }

    /**
     * Overwrites the caller's property type with 7 before opening; does nothing when activity is
     * null.
     */
    public void openMockCategoryAsType(Activity activity, final CategoryProperty categoryProperty) {
        if (activity != null) {
            categoryProperty.setType(7);
            getApp().getMcqSdk().openMockCategory(activity, categoryProperty);
        }
    }

    /**
     * Opens the category unchanged; does nothing when activity is null.
     */
    public void openMockCategory2(Activity activity, final CategoryProperty categoryProperty) {
        if (activity != null) {
            getApp().getMcqSdk().openMockCategory(activity, categoryProperty);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Defaults to true; only the getter and setter above use it.
     */
    private boolean enabled = true;

    @Override
    public ConfigManager getConfigManager() {
        return super.getConfigManager();
    }

    /**
     * Cases: if the encrypted id is empty and the config requires it, no load happens and the
     * crypto step restarts. If the config is already loaded with a non-empty id, nothing reloads.
     * Otherwise loadConfig runs. registerAdsMetadata runs in every case.
     */
    public void loadRemoteConfig() {
        if ((TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) && getConfigManager().isSecurityCodeEnc) || getConfigManager().isConfigLoaded()) {
            if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
                initCryptoConfig();
            }
        } else {
            getConfigManager().loadConfig();
        }
        getConfigManager().registerAdsMetadata();
    }

    /**
     * Runs once per install: the first launch clears the home list data and sets the boolean key
     * built from this literal, so later launches skip it.
     */
    private void clearHomeRankingOnVersionChange() {
        if (!AppPreferences.getBoolean(this, "version-" + "3.56")) {
            AppPreferences.clearHomeListDataAppPref(this);
            AppPreferences.putBoolean(this, "version-" + "3.56", true);
            Logger.d(" clear Home Page Ranking.");
        }
    }

    /**
     * Each call builds a new paid SDK and replaces the field. Language changes are ignored. Login
     * requests store the paid handler, and profile requests pass isFromHomeScreen as the
     * openProfile flag.
     */
    public MockerPaidSdk createPaidSdk() {
        paidSdk = MockerPaidSdk.newInstance(instance).setProfileBookmarkViewVisible(true).setDisableHomeMenu(true)
                .setConfigManager(getConfigManager())
                .setAdsSDK(getAdsSdk())
                .setExitAlert(false)
                .setLanguage(SettingPreference.isLanguageEnglish(instance))
                .setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean isEnglish) {

                    }
                })
                .setLoginCallback(new MCQPaidLoginCallback() {
            @Override
            public void openLoginWindow(Context context, LoginSuccessful loginSuccessful) {
                McqApplication.this.paidLoginSuccessful = loginSuccessful;

                openLoginPage2(context,false);
            }

            @Override
            public void openProfileWindow(Context context, boolean isFromHomeScreen) {
                openLoginPage2(context, isFromHomeScreen);
            }

        }).setInitOperationListener(new MockerPaidSdk.InitOperationListener() {
                    @Override
                    public void onInitOperations() {
                        // Re-runs config loading and app operations whenever the paid SDK reports
                        // its init operations.
                        instance.onPaidInit();
                    }
                }).setDynamicUrlPaidModuleGenerateCallBack(new DynamicUrlGenerate.DynamicUrlPaidModuleGenerateCallBack() {
                    @Override
                    public void onDynamicUrlGenerated(HashMap<String, String> homeMenu) {
                        Log.e("onDynamicUrlGenerated: ", homeMenu.toString());
                    }
                });
        // Account name and Facebook page come from string resources.
        paidSdk.setAccountName(getString(gk.mokerlib.paid.R.string.account_name));
        paidSdk.setFacebookPage(getString(R.string.facebook_page_name));
        return paidSdk;
    }

    /**
     * Does nothing until registration is complete. The paid handler fires only when isProfile is
     * true; the MCQ handler always fires with isProfile. Each is cleared after firing, so for
     * example a call with false leaves the paid handler pending.
     */
    public void notifyLoginSuccess(boolean isProfile) {
        if (getLoginSdk().isRegComplete()) {
            if (paidLoginSuccessful != null && isProfile) {
                paidLoginSuccessful.onLoginSuccessful();
                paidLoginSuccessful = null;
            }
            if (loginSuccessful != null) {
                loginSuccessful.onLoginSuccessful(isProfile);
                loginSuccessful = null;
            }
        }
    }

    /**
     * A later registration with the same hashCode replaces the earlier callback.
     */
    public void registerPmtCallback(int hashCode, PMTNetworkCallback callback) {
        Log.e("notifyPMT Callback", "id register : " + hashCode);
        pmtCallbacks.put(hashCode, callback);
    }

    public void unregisterPmtCallback(int hashCode) {
        Log.e("notifyPMT Callback", "id remove : " + hashCode);
        pmtCallbacks.remove(hashCode);
    }

    /**
     * Set by configReceiver on the first broadcast; reset by onPaidInit.
     */
    private boolean configLoaded = false;

    /**
     * Each callback receives the current subscription status from PMTPreferences. The map is then
     * cleared, so registrations are one-shot, and one added during the loop may be dropped without
     * being called.
     */
    public void notifySubscriptionLoaded() {
        Log.e("notifyPMT Callback", "Called : " + pmtCallbacks.size());
        if (pmtCallbacks.size() > 0) {
            for (int id :
                    pmtCallbacks.keySet()) {
                if (pmtCallbacks.get(id) != null) {
                    Log.e("notifyPMT Callback", "id : " + id);
                    pmtCallbacks.get(id).onSuccess(PMTPreferences.isUserSubscribe(this));
                }
            }
        }
        pmtCallbacks.clear();
    }

    /**
     * Empty hook, called by configReceiver at most once between resets of configLoaded.
     */
    public void onConfigLoaded() {

    }

    /**
     * Only hears broadcasts after registerConfigReceiver has been called.
     */
    BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!configLoaded) {
                onConfigLoaded();
                configLoaded = true;
            }
        }
    };

    /**
     * instance is set before any other code here reads it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        clearHomeRankingOnVersionChange();
        ActivityLifecycleObserver.getInstance().register(this);
    }

    /**
     * The action is the package name plus "_config_loaded". From TIRAMISU on, the receiver is
     * registered as not exported, so other apps cannot deliver to it.
     */
    public void registerConfigReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(configReceiver, new IntentFilter(getPackageName() + "_config_loaded"), RECEIVER_NOT_EXPORTED);
        } else registerReceiver(configReceiver, new IntentFilter(getPackageName() + "_config_loaded"));
    }

    /**
     * Additions are synchronized on the list; notifyStatsListeners iterates without the lock.
     */
    private final ArrayList<AppCallback.StatsListener> statsListeners = new ArrayList<>();

    /**
     * unregisterReceiver throws if the receiver was never registered; the catch absorbs that.
     */
    public void onAppTerminate() {
        com.config.util.Logger.e("appApplication", "onTerminate");
        try {
            if (configReceiver != null)
                unregisterReceiver(configReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addStatsListener(AppCallback.StatsListener statsListener) {
        synchronized (statsListeners) {
            statsListeners.add(statsListener);
        }
    }

    public void notifyStatsListeners() {
        for (AppCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    /**
     * Reports true to statusCallback when one is set, for example after a video history save.
     */
    public void notifyStatusCallback() {
        if (statusCallback != null) statusCallback.onSuccess(true);
    }
}
