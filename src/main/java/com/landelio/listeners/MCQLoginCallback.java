/*
 * Lets the host app show its own login screen and report back through LoginSuccessful whether
 * login succeeded.
 */
package com.landelio.listeners;

import android.content.Context;

public interface MCQLoginCallback {

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    interface LoginSuccessful {
        void onLoginSuccessful(boolean isLoginSuccessful);
    }
}
