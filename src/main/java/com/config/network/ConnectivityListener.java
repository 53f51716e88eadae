package com.config.network;

/**
 * isConnected: the device has internet now; isChanged: that differs from the last report.
 */
public interface ConnectivityListener {
    void onNetworkStateChanged(boolean isConnected, boolean isChanged);
}
