/*
 * Keeps listeners by integer key and watches the default network only while at least one is
 * registered. Adding a listener starts the system callback if none is active, and removing the
 * last one unregisters it. Each available or lost event is posted to a main-thread handler, where
 * connectivity is read again, compared with the last value kept in isConnected, and passed to
 * every listener.
 */
package com.config.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.config.util.ConfigUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of connectivity listeners, keyed by the caller's id. While any listener is registered
 * the default network is watched and each change is reported on the main thread.
 */
public class NetworkMonitor {

    private final Context context;
    /**
     * Insertion-ordered, and putting an existing key replaces its listener rather than adding a
     * second one.
     */
    private final Map<Integer, ConnectivityListener> listeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;
    private boolean isConnected;

    public NetworkMonitor(Context context) {
        this.context = context;
        this.isConnected = ConfigUtil.isConnected(context);
    }

    public void setConnectivityListener(int key, ConnectivityListener listener) {
        listeners.put(key, listener);
        startMonitoring();
    }

    public void removeConnectivityListener(int key) {
        listeners.remove(key);
        if (listeners.isEmpty()) {
            stopMonitoring();
        }
    }

    private void startMonitoring() {
        // A non-null callback means monitoring already runs, so later listeners do not register a
        // second callback.
        if (networkCallback != null) {
            return;
        }
        isConnected = ConfigUtil.isConnected(context);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                handler.post(() -> onNetworkChanged());
            }

            @Override
            public void onLost(Network network) {
                handler.post(() -> onNetworkChanged());
            }
        };
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopMonitoring() {
        if (networkCallback == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when unregistering threw, so the next listener starts a fresh callback.
        networkCallback = null;
    }

    private void onNetworkChanged() {
        boolean connected = ConfigUtil.isConnected(context);
        // For example, a lost event while the device is still online on another network gives
        // connected true and changed false.
        boolean changed = connected != isConnected;
        isConnected = connected;
        // Copied so a listener may add or remove listeners during the loop without a
        // ConcurrentModificationException.
        List<ConnectivityListener> current = new ArrayList<>(listeners.values());
        for (ConnectivityListener listener : current) {
            listener.onNetworkStateChanged(connected, changed);
        }
    }
}
