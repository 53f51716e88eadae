/*
 * Activity base class that makes one AppStatistics per instance and registers it on its own
 * lifecycle in onCreate, with the intent extras; the add and get methods forward to it.
 */
package com.config.statistics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.config.statistics.model.StatisticsLevel;

import java.util.ArrayList;

/**
 * Activity that records the statistics levels of its screen (see AppStatistics).
 */
public class BaseStatsActivity extends AppCompatActivity {

    private final AppStatistics appStatistics = new AppStatistics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is null when the intent has no extras, and registerLifecycle does not read
        // that argument.
        appStatistics.registerLifecycle(getLifecycle(), this, getIntent().getExtras());
    }

    public void addStatistics(StatisticsLevel level) {
        appStatistics.addStatistics(level);
    }

    public void addStatistics(StatisticsLevel level, String type) {
        appStatistics.addStatistics(level, type);
    }

    public ArrayList<StatisticsLevel> getStatistics() {
        return appStatistics.getStatistics();
    }
}
