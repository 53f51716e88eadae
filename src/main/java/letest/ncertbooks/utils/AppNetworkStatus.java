/*
 * Lazily created single instance holding the application context. isOnline asks
 * ConnectivityManager for the active network on each call, so the answer is never cached.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device currently has a network connection.
 */
public class AppNetworkStatus {

    private static AppNetworkStatus instance;
    private final Context context;

    private AppNetworkStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppNetworkStatus getInstance(Context context) {
        // Not synchronized; the context from the first call is kept for good.
        if (instance == null) {
            instance = new AppNetworkStatus(context);
        }
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager service is treated as offline.
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
