package com.config.statistics.network;

import android.content.Context;

import com.config.config.ConfigManager;
import com.config.util.ConfigCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the app's collected statistics: on each event update, when data is available and no
 * upload is running, POSTs it to host "host_statistics", endpoint "save-statistics" (param
 * "stats_data"), and clears the data once the server accepted it.
 */
public class StatsNetworkManager {

    private static StatsNetworkManager instance;
    private ConfigCallback.StatsDataListener listener;
    private boolean isUploading = false;

    private StatsNetworkManager(ConfigCallback.StatsDataListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per app start with the app's statistics; starts a new uploader for them.
     */
    public static StatsNetworkManager getInstance(Context context, ConfigCallback.StatsDataListener listener) {
        instance = new StatsNetworkManager(listener);
        return instance;
    }

    public void onEventUpdate() {
        if (isUploading || listener == null || !listener.isDataAvailable() || ConfigManager.getInstance() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("stats_data", listener.getFinalStatsData());
        isUploading = true;
        ConfigManager.getInstance().getData(ConfigManager.POST, "host_statistics", "save-statistics", params, (status, data) -> {
            isUploading = false;
            if (status) {
                listener.clear();
            }
        });
    }
}
