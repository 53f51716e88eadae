/*
 * Holds the statistics levels of one screen and mirrors them into LastStats. Each added level
 * saves the whole list if a context is known, and every resume saves it again, so the list of the
 * screen now in front becomes the last one. The context is only set by registerLifecycle, so
 * levels added before that call are first saved at the next resume.
 */
package com.config.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.config.statistics.model.StatisticsLevel;

import java.util.ArrayList;

/**
 * Statistics levels of one screen. Once registered on the screen's lifecycle the levels become the
 * last stats whenever the screen is resumed, and are cleared again when it is destroyed if that was
 * enabled.
 */
public class AppStatistics implements DefaultLifecycleObserver {

    private final ArrayList<StatisticsLevel> statistics = new ArrayList<>();
    private Context context;
    private boolean isEnableOnDestroy = false;

    public void addStatistics(StatisticsLevel level) {
        statistics.add(level);
        if (context != null) {
            LastStats.save(context, statistics);
        }
    }

    void addStatistics(StatisticsLevel level, String type) {
        level.setType(type);
        addStatistics(level);
    }

    ArrayList<StatisticsLevel> getStatistics() {
        // Returns the live list, not a copy, so changes made by the caller also change what is
        // saved.
        return statistics;
    }

    void setEnableOnDestroy() {
        isEnableOnDestroy = true;
    }

    public void registerLifecycle(Lifecycle lifecycle, Activity activity, Bundle arguments) {
        context = activity.getApplicationContext();
        lifecycle.addObserver(this);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (context != null && !statistics.isEmpty()) {
            LastStats.save(context, statistics);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (context != null && isEnableOnDestroy) {
            LastStats.clear(context);
        }
        // Removing itself stops further callbacks from this lifecycle.
        owner.getLifecycle().removeObserver(this);
    }
}
