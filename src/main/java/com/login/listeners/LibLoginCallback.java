package com.login.listeners;

/**
 * Result of a login helper step, e.g. the OTP read from an SMS.
 */
public interface LibLoginCallback<T> {
    void onComplete(Boolean isSuccess, T data);
}
