package com.login.util;

/**
 * Answer of a LoginNetworkHelper call.
 */
public interface LoginNetworkCallback<T> {
    void onSuccess(T response);

    default void onError(Exception error) {
        if (error != null) {
            error.printStackTrace();
        }
    }
}
