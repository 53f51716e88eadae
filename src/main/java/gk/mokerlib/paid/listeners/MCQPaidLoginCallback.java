package gk.mokerlib.paid.listeners;

import android.content.Context;

/**
 * Set by the app: the paid module asks it to open the login or profile screen.
 */
public interface MCQPaidLoginCallback {

    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    void openProfileWindow(Context context, boolean isFromHomeScreen);

    interface LoginSuccessful {
        void onLoginSuccessful();
    }
}
