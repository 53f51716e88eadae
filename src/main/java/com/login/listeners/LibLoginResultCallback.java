package com.login.listeners;

/**
 * Result of the result/state login screens: 1 success, 2 failure, 3 skipped or closed.
 */
public interface LibLoginResultCallback {
    int STATUS_SUCCESS = 1;
    int STATUS_FAILURE = 2;
    int STATUS_SKIPPED = 3;

    void onResult(int requestStatus, Exception exception);
}
