/*
 * One lazily created instance holds the library's settings. They are set through setters that
 * return this, so calls chain, and they are read back through getters. The screen launchers build
 * intents for the library's activities and pass category or test data as extras. A single
 * MCQTestHandler is created on first request and reused, and each statistics listener is collected
 * once and called together with the others by notifyStatsListeners.
 */
package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.landelio.activity.MCQBookmarkListActivity;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.database.MCQDbHelper;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the MCQ library: its settings (theme, config, ads, login, statistics) and the
 * launchers of its screens.
 */
public class MCQSdk {

    private static MCQSdk instance;

    private MCQTheme mcqTheme;
    /**
     * Stays 0 until setMaxCountHistoryOldRecords is called.
     */
    private int maxCountHistoryOldRecords;
    private AdsSDK adsSDK;
    private ConfigManager configManager;
    private boolean enableTestReformEffect;
    private boolean bookmarkViewVisible;
    private MCQLoginCallback loginCallback;
    /**
     * Kept in registration order, with each listener appearing once.
     */
    private final List<MCQCallback.StatsListener> statsListeners = new ArrayList<>();
    private MCQTestHandler mcqTestHandler;
    /**
     * Unlike the listener list, only one attempt listener is held, and setting another replaces
     * it.
     */
    private MCQCallback.AttemptListener attemptListener;

    /**
     * Created on the first call; every caller shares this instance and its settings.
     */
    public static MCQSdk getInstance() {
        if (instance == null) {
            instance = new MCQSdk();
        }
        return instance;
    }

    private MCQSdk() {
    }

    /**
     * Returns null until setMcqTheme is called; no default theme is created.
     */
    public MCQTheme getMcqTheme() {
        return mcqTheme;
    }

    public MCQSdk setMcqTheme(MCQTheme mcqTheme) {
        this.mcqTheme = mcqTheme;
        return this;
    }

    public int getMaxCountHistoryOldRecords() {
        return maxCountHistoryOldRecords;
    }

    public MCQSdk setMaxCountHistoryOldRecords(int maxCountHistoryOldRecords) {
        this.maxCountHistoryOldRecords = maxCountHistoryOldRecords;
        return this;
    }

    /**
     * null until setAdsSDK is called.
     */
    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public ConfigManager getConfigManager() {
        // Without a configured manager, the shared ConfigManager instance is returned on every
        // call.
        return configManager != null ? configManager : ConfigManager.getInstance();
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public boolean isEnableTestReformEffect() {
        return enableTestReformEffect;
    }

    public MCQSdk setEnableTestReformEffect(boolean enableTestReformEffect) {
        this.enableTestReformEffect = enableTestReformEffect;
        return this;
    }

    public boolean isBookmarkViewVisible() {
        return bookmarkViewVisible;
    }

    public MCQSdk setBookmarkViewVisible(boolean bookmarkViewVisible) {
        this.bookmarkViewVisible = bookmarkViewVisible;
        return this;
    }

    public MCQLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public MCQSdk setLoginCallback(MCQLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public MCQSdk addStatisticsCallbacks(MCQCallback.StatsListener statsListener) {
        // null is ignored, and contains() drops a listener that equals one already added.
        if (statsListener != null && !statsListeners.contains(statsListener)) {
            statsListeners.add(statsListener);
        }
        return this;
    }

    public MCQCallback.AttemptListener getAttemptListener() {
        return attemptListener;
    }

    public MCQSdk setAttemptListener(MCQCallback.AttemptListener attemptListener) {
        this.attemptListener = attemptListener;
        return this;
    }

    public void notifyStatsListeners() {
        // Listeners run synchronously on the caller's thread in registration order.
        for (MCQCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    public MCQDbHelper getDBObject(Context context) {
        // Delegates to MCQDbHelper.getInstance on each call; nothing is cached here.
        return MCQDbHelper.getInstance(context);
    }

    public MCQTestHandler getMcqTestHandler(Context context) {
        if (mcqTestHandler == null) {
            // The application context is kept so the cached handler does not hold an activity. The
            // first caller's context is the one used, and later contexts are ignored.
            mcqTestHandler = new MCQTestHandler(context.getApplicationContext());
        }
        return mcqTestHandler;
    }

    /*=================================================
     *------------- Screens
     *===============================================*/

    public void openMockCategory(Activity activity, MCQCategoryProperty categoryProperty) {
        Intent intent = new Intent(activity, MCQMockCategoryActivity.class);
        // putExtra needs the bean to be Parcelable or Serializable.
        intent.putExtra("cat_property", categoryProperty);
        activity.startActivity(intent);
    }

    public void openMockTest(Context context, MCQMockHomeBean mockHomeBean, MCQCategoryProperty categoryProperty, boolean isPastPaper) {
        // isPlay defaults to false, so this form opens the instruction screen.
        openMockTest(context, mockHomeBean, categoryProperty, isPastPaper, false);
    }

    /**
     * Instructions first, then the test; a play test starts at once.
     */
    public void openMockTest(Context context, MCQMockHomeBean mockHomeBean, MCQCategoryProperty categoryProperty, boolean isPastPaper, boolean isPlay) {
        // With isPlay true, MCQInstructionActivity is skipped and MCQTestActivity opens at once;
        // the same MCQTestProperty goes to either screen.
        Intent intent = new Intent(context, isPlay ? MCQTestActivity.class : MCQInstructionActivity.class);
        intent.putExtra("test_property", new MCQTestProperty(mockHomeBean, categoryProperty, isPastPaper, isPlay));
        if (!(context instanceof Activity)) {
            // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openBookmarkActivity(Context context) {
        Intent intent = new Intent(context, MCQBookmarkListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openLeaderBoard(Activity activity) {
        // Takes an Activity, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, MCQLeaderBoardActivity.class));
    }
}
