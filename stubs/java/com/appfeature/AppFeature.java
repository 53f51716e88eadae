/* Stand-in for the maker's app-feature library (com.appfeature: Firebase Remote Config, Play app
 * update check): there is no remote config service here, so each registered remote callback gets
 * an empty result once, and the version check never reports an update.
 */
package com.appfeature;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;
import com.appfeature.utility.RemoteModel;

import java.util.HashMap;
import java.util.Map;

public class AppFeature {

    private static AppFeature instance;
    private final Map<Integer, RemoteCallback> remoteCallbacks = new HashMap<>();
    private final Map<Integer, VersionCallback> versionCallbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AppFeature getInstance(Context context) {
        if (instance == null) {
            instance = new AppFeature();
        }
        return instance;
    }

    public void addVersionCallback(int key, VersionCallback callback) {
        versionCallbacks.put(key, callback);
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
