package com.helper.callback;

/**
 * Network callback types; Retry repeats the request that failed.
 */
public interface NetworkListener {

    interface Retry {
        void retryOperation();
    }
}
