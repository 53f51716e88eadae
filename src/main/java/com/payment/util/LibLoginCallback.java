package com.payment.util;

/**
 * Result of a sign-in step (drop-in phone or Google sign-in) used by the login screens.
 */
public interface LibLoginCallback<T> {

    void onSuccessCallback(T result);

    void onFailureCallback(Exception error);
}
