package com.login.util;

/**
 * Outcome of a login opened through LoginSdk.
 */
public interface OnLoginCallback {
    void onLoginSuccess();

    void onLoginFailure(Exception exception);

    default void onLoginSkipped() {
    }
}
