/* Stand-in for the maker's app-feature library (com.appfeature: Firebase Remote Config, Play app
 * update check): there is no remote config service or Play Store here, so each registered remote
 * callback gets an empty result once, and the version check reports an update when the config
 * server's metadata names a "latest_version_code" above the installed version code.
 */
package com.appfeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;
import com.appfeature.utility.RemoteModel;
import com.appfeature.utility.UIModel;
import com.config.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class AppFeature {

    private static AppFeature instance;
    private final Map<Integer, RemoteCallback> remoteCallbacks = new HashMap<>();
    private final Map<Integer, VersionCallback> versionCallbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Context context;

    public static AppFeature getInstance(Context context) {
        if (instance == null) {
            instance = new AppFeature();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void addVersionCallback(int key, VersionCallback callback) {
        versionCallbacks.put(key, callback);
        if (ConfigManager.getInstance().isConfigLoaded()) {
            // Like the store's update check, the answer comes later, on the main thread.
            handler.post(() -> checkVersion(key));
        } else {
            // The config library announces a loaded config with this broadcast.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    context.unregisterReceiver(this);
                    checkVersion(key);
                }
            }, new IntentFilter(context.getPackageName() + "_config_loaded"), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    private void checkVersion(int key) {
        int latest = ConfigManager.getInstance().getMetadata().optInt("latest_version_code", 0);
        VersionCallback registered = versionCallbacks.get(key);
        if (registered != null && latest > installedVersionCode(context)) {
            registered.showVersionDialog(true, new UIModel());
        }
    }

    private static long installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    public void addRemoteCallback(int key, RemoteCallback callback) {
        remoteCallbacks.put(key, callback);
        handler.post(() -> {
            RemoteCallback registered = remoteCallbacks.get(key);
            if (registered != null) {
                registered.onComplete("", new RemoteModel());
            }
        });
    }

    public void removeRemoteCallback(int key) {
        remoteCallbacks.remove(key);
    }
}
