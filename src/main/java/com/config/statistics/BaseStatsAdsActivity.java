package com.config.statistics;

import android.os.Bundle;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.statistics.model.StatisticsLevel;

/**
 * Ads activity that records the statistics levels of its screen (see AppStatistics).
 */
public class BaseStatsAdsActivity extends PageAdsAppCompactActivity {

    private final AppStatistics appStatistics = new AppStatistics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStatistics.registerLifecycle(getLifecycle(), this, getIntent().getExtras());
    }

    public void addStatistics(StatisticsLevel level) {
        appStatistics.addStatistics(level);
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id, title);
    }

    /**
     * The last stats are cleared when this screen is destroyed.
     */
    public void setEnableOnDestroyMethod() {
        appStatistics.setEnableOnDestroy();
    }
}
