package com.login.listeners;

/**
 * Result of the bottom-sheet mobile number verification.
 */
public interface LibLoginVerifyOTPCallback {
    void onComplete(boolean isVerified);
}
