/*
 * Counts the started activities across the app in one shared counter, logging foreground when it
 * goes from 0 to 1 and background when it returns to 0. register adds the callbacks to the
 * application only once.
 */
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.helper.util.Logger;

/**
 * Counts the started activities of the app and logs when the app goes to the foreground or the
 * background.
 */
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleObserver instance;
    private int startedCount = 0;
    private boolean registered = false;

    public static ActivityLifecycleObserver getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleObserver();
        }
        return instance;
    }

    public void register(Application application) {
        if (!registered) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only a 0 to 1 step logs; a 1 to 2 step does
        // not.
        if (startedCount++ == 0) {
            Logger.d("App in foreground");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new value, so only the stop that takes the count from 1 to 0
        // logs.
        if (--startedCount == 0) {
            Logger.d("App in background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
