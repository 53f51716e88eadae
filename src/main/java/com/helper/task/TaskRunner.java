/*
 * Runs work off the main thread and delivers the result on it: executeAsync submits the Callable
 * to a shared cached thread pool, and the pool thread posts the result to a main-looper Handler
 * for the callback. Tasks may run in parallel, with no ordering between them.
 */
package com.helper.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Callable on a background thread and hands its result to the callback on the main thread.
 */
public class TaskRunner {

    private static TaskRunner instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public <R> void executeAsync(Callable<R> callable) {
        executeAsync(callable, null);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(() -> {
            R result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                // A thrown exception is only printed, so the callback still runs with null, just
                // as for a Callable that returns null.
                e.printStackTrace();
            }
            final R finalResult = result;
            if (callback != null) {
                handler.post(() -> callback.onComplete(finalResult));
            }
        });
    }
}
