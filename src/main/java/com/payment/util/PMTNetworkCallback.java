package com.payment.util;

import android.util.Log;

/**
 * Result of one payment-server call. onError has a default so callers may pass a lambda.
 */
public interface PMTNetworkCallback<T> {

    void onSuccess(T response);

    default void onError(Exception e) {
        Log.e("PMT", "onError : " + (e != null ? e.getMessage() : ""));
    }
}
