/*
 * Fragment base class that forwards added levels to one AppStatistics registered on the fragment's
 * own lifecycle, so they are saved on the fragment's resume.
 */
package com.config.statistics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.config.statistics.model.StatisticsLevel;

/**
 * Fragment that records the statistics levels of its page (see AppStatistics).
 */
public class BaseStatsFragment extends Fragment {

    private final AppStatistics appStatistics = new AppStatistics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no activity attached nothing is registered, so levels stay in memory but are never
        // saved.
        if (getActivity() != null) {
            appStatistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
        }
    }

    public void addStatistics(StatisticsLevel level) {
        appStatistics.addStatistics(level);
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id, title);
    }
}
