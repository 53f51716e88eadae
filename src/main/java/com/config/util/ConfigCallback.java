package com.config.util;

/**
 * Callback types of the config library.
 */
public interface ConfigCallback {

    /**
     * Source of the statistics that StatsNetworkManager uploads.
     */
    interface StatsDataListener {
        void clear();

        String getFinalStatsData();

        boolean isDataAvailable();
    }
}
