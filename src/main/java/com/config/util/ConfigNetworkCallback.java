/*
 * onSuccess is required; onError is optional and defaults to nothing.
 */
package com.config.util;

public interface ConfigNetworkCallback<T> {
    void onSuccess(T result);

    default void onError(Exception error) {
    }
}
