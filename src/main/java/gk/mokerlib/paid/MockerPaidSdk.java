/*
 * Holds the paid mock module's process-wide settings in one static instance, which newInstance
 * creates and the getInstance methods hand out. Most setters return the instance so the app can
 * chain its configuration, and the module's screens read the values back through the getters. The
 * parent id and the language are also written to SettingPreference, so they outlast the instance;
 * every other setting lives only in its fields.
 */
package gk.mokerlib.paid;

import android.content.Context;
import android.content.Intent;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;

import gk.mokerlib.paid.activity.PaidMockHomeActivity;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.DynamicUrlGenerate;

/**
 * Entry point of the paid mock test module: the app configures it once, sets the parent id and
 * opens the paid mock home with an AdvanceMCQProperty.
 */
public class MockerPaidSdk {

    public static final String HOST_PAID = "host_paid";
    public static final String EXTRA_PROPERTY = "cat_property";

    /**
     * Null until newInstance or getInstance(Context) creates it. Each newInstance replaces it and
     * drops every setting of the earlier one.
     */
    private static MockerPaidSdk instance;

    private final Context context;
    private ConfigManager configManager;
    private AdsSDK adsSDK;
    private DbHelper dbHelper;
    private boolean isProfileBookmarkViewVisible;
    private boolean isDisableHomeMenu;
    private boolean isExitAlert;
    private boolean isLanguageEnglish = true;
    private LanguageCallback languageCallback;
    private MCQPaidLoginCallback loginCallback;
    private InitOperationListener initOperationListener;
    private DynamicUrlGenerate.DynamicUrlPaidModuleGenerateCallBack dynamicUrlPaidModuleGenerateCallBack;
    private String accountName;
    private String facebookPage;

    private MockerPaidSdk(Context context) {
        // The application context is kept so the static instance holds no activity, and open and
        // DbHelper can still use it after any screen is gone.
        this.context = context.getApplicationContext();
    }

    public static MockerPaidSdk newInstance(Context context) {
        instance = new MockerPaidSdk(context);
        return instance;
    }

    /**
     * Returns null before the app has created the instance, for example in a process the system
     * recreated; screens that may be restored use getInstance(Context).
     */
    public static MockerPaidSdk getInstance() {
        return instance;
    }

    /**
     * A screen restored after the process was recreated gets a fresh instance with default settings.
     */
    public static MockerPaidSdk getInstance(Context context) {
        if (instance == null && context != null) {
            newInstance(context);
        }
        return instance;
    }

    public DbHelper getDBObject() {
        // Created on the first call with the application context and reused after that.
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }

    public ConfigManager getConfigManager() {
        // Without a configured manager, ConfigManager's shared instance is used.
        return configManager != null ? configManager : ConfigManager.getInstance();
    }

    public MockerPaidSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public MockerPaidSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public boolean isProfileBookmarkViewVisible() {
        return isProfileBookmarkViewVisible;
    }

    public MockerPaidSdk setProfileBookmarkViewVisible(boolean profileBookmarkViewVisible) {
        isProfileBookmarkViewVisible = profileBookmarkViewVisible;
        return this;
    }

    public boolean isDisableHomeMenu() {
        return isDisableHomeMenu;
    }

    public MockerPaidSdk setDisableHomeMenu(boolean disableHomeMenu) {
        isDisableHomeMenu = disableHomeMenu;
        return this;
    }

    public boolean isExitAlert() {
        return isExitAlert;
    }

    public MockerPaidSdk setExitAlert(boolean exitAlert) {
        isExitAlert = exitAlert;
        return this;
    }

    public boolean isLanguageEnglish() {
        return isLanguageEnglish;
    }

    /**
     * Both the field and the stored preference change. isLanguageEnglish reads only the field,
     * which starts true, so a fresh instance reports English until this runs, whatever the
     * preference holds. PaidMCQActivity reads the preference instead.
     */
    public MockerPaidSdk setLanguage(boolean isEnglish) {
        isLanguageEnglish = isEnglish;
        SettingPreference.setLanguageEnglish(context, isEnglish);
        return this;
    }

    public LanguageCallback getLanguageCallback() {
        return languageCallback;
    }

    public MockerPaidSdk setLanguageCallback(LanguageCallback languageCallback) {
        this.languageCallback = languageCallback;
        return this;
    }

    public MCQPaidLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public MockerPaidSdk setLoginCallback(MCQPaidLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public InitOperationListener getInitOperationListener() {
        return initOperationListener;
    }

    public MockerPaidSdk setInitOperationListener(InitOperationListener initOperationListener) {
        this.initOperationListener = initOperationListener;
        return this;
    }

    public DynamicUrlGenerate.DynamicUrlPaidModuleGenerateCallBack getDynamicUrlPaidModuleGenerateCallBack() {
        return dynamicUrlPaidModuleGenerateCallBack;
    }

    public MockerPaidSdk setDynamicUrlPaidModuleGenerateCallBack(DynamicUrlGenerate.DynamicUrlPaidModuleGenerateCallBack callBack) {
        this.dynamicUrlPaidModuleGenerateCallBack = callBack;
        return this;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Unlike the other setters, this and setFacebookPage return nothing, so they end a chain.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
    }

    /**
     * The parent category whose exams the paid home lists (0 = all).
     */
    public void setParentId(Context context, int parentId) {
        // Kept in SettingPreference rather than in a field, so it survives a new instance;
        // PaidMCQActivity stores it as each attempt's category id.
        SettingPreference.setParentId(context, parentId);
    }

    public int getParentId(Context context) {
        return SettingPreference.getParentId(context);
    }

    /**
     * Opens the paid mock home for the property's exams.
     */
    public void open(AdvanceMCQProperty property) {
        Intent intent = new Intent(context, PaidMockHomeActivity.class);
        intent.putExtra(EXTRA_PROPERTY, property);
        // Required because context is the application context, and starting an activity from
        // outside an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The instance only stores and returns this listener.
     */
    public interface InitOperationListener {
        void onInitOperations();
    }
}
