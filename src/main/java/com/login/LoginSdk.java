/*
 * Keeps one process-wide LoginSdk created by the two-argument getInstance; the no-argument
 * getInstance returns null until then. The constructor stores the application context, initialises
 * LoginSharedPrefUtil and reads the current Firebase user. Only the three-argument openLogin arms
 * a one-shot result callback. notifyResultLoginCallback consumes that callback and turns its
 * status into updateOnLoginCallbackArrayList, which sends the outcome to the permanent callback
 * and the one-time list. User fields are read from LoginSharedPrefUtil, with LoginUtil's store as
 * a fallback.
 */
package com.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.login.activity.LibLoginMobileVerifyActivity;
import com.login.activity.LibLoginResultStateLogin;
import com.login.activity.LibLoginUserDataActivity;
import com.login.activity.LibLoginUserDeleteActivity;
import com.login.activity.LoginActivity;
import com.login.activity.LoginMobileActivity;
import com.login.listeners.LibLoginResultCallback;
import com.login.model.LoginProperty;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade of the login library: opens the login screens, keeps the login state and the user, and
 * passes login outcomes to the registered OnLoginCallbacks. A callback set with setLoginCallback
 * hears one outcome; the one set with setLoginCallbackSingleton hears every outcome.
 */
public class LoginSdk {

    public static final String KEY_USER_LOGIN_COMPLETE = "lib_login_is_user_login_complete";
    public static final String KEY_MOBILE_VERIFY = "lib_login_is_mobile_verify";
    public static final String KEY_USER_PRIME = "lib_login_is_user_prime";
    public static final String EXTRA_PROPERTY = "extra_property";
    /**
     * newResultLoginCallback wraps a skip in an exception with this message, and
     * updateOnLoginCallbackArrayList matches it exactly with equals to report a skip instead of a
     * failure.
     */
    public static final String MSG_SKIPPED = "User Action : Skipped";

    /**
     * These two flags live in LoginUtil's store, while the public flag keys above are read from
     * LoginSharedPrefUtil.
     */
    private static final String KEY_LOGIN_COMPLETE = "lib_login_is_login_complete";
    private static final String KEY_REG_COMPLETE = "lib_login_is_reg_complete";

    /**
     * Set by the first two-argument getInstance and never reset.
     */
    private static LoginSdk loginSdk;

    private final Context context;
    private final ConfigManager configManager;
    /**
     * Email and Google login start enabled and can be changed through setEnableFeatures; the two
     * mobile flags start disabled.
     */
    private boolean isEmailLogin = true;
    private boolean isGoogleLogin = true;
    private boolean isEnableMobileAuthentication = false;
    private boolean isEnableMobileAuthSuggestions = false;
    /**
     * Permanent listener: it hears every outcome first and is never cleared by an outcome.
     */
    private OnLoginCallback loginCallbackSingleton;
    /**
     * One-time listeners: the list is copied and emptied on each outcome.
     */
    private final List<OnLoginCallback> onLoginCallbackArrayList = new ArrayList<>();
    /**
     * Armed by the three-argument openLogin or by setResultLoginCallback, and cleared when
     * notifyResultLoginCallback fires.
     */
    private LibLoginResultCallback resultLoginCallback;
    /**
     * A snapshot of the Firebase user, refreshed only by reInitFirebaseUser.
     */
    private FirebaseUser firebaseUser;
    private Picasso picasso;

    private LoginSdk(Context context, ConfigManager configManager) {
        // Keeps the application context so the static instance does not hold an activity, falling
        // back to the given context if that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.configManager = configManager;
        LoginSharedPrefUtil.init(this.context);
        reInitFirebaseUser();
    }

    public static LoginSdk getInstance() {
        return loginSdk;
    }

    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        // Later calls ignore their arguments and return the first instance.
        if (loginSdk == null) {
            loginSdk = new LoginSdk(context, configManager);
        }
        return loginSdk;
    }

    public LoginSdk setEnableFeatures(boolean isEmailLogin, boolean isGoogleLogin) {
        this.isEmailLogin = isEmailLogin;
        this.isGoogleLogin = isGoogleLogin;
        return this;
    }

    public LoginSdk setLoginCallbackSingleton(OnLoginCallback callback) {
        this.loginCallbackSingleton = callback;
        return this;
    }

    public LoginSdk setLoginCallback(OnLoginCallback callback) {
        // Null and already-registered callbacks are ignored, so a callback added twice hears one
        // outcome only once.
        if (callback != null && !onLoginCallbackArrayList.contains(callback)) {
            onLoginCallbackArrayList.add(callback);
        }
        return this;
    }

    /**
     * Reports a login outcome. A failure whose message is the skip message counts as skipped.
     */
    public void updateOnLoginCallbackArrayList(boolean isSuccess, Exception exception) {
        // Copying and clearing before calling out means a callback that registers itself again
        // while running is kept for the next outcome, and the loop's list can't change under it.
        List<OnLoginCallback> callbacks = new ArrayList<>(onLoginCallbackArrayList);
        onLoginCallbackArrayList.clear();
        if (loginCallbackSingleton != null) {
            // Put first so the permanent listener hears each outcome before the one-time
            // callbacks.
            callbacks.add(0, loginCallbackSingleton);
        }
        // For example, a failure carrying the exception message "User Action : Skipped" calls
        // onLoginSkipped, while a failure with a null exception calls onLoginFailure(null).
        boolean isSkipped = !isSuccess && exception != null && MSG_SKIPPED.equals(exception.getMessage());
        for (OnLoginCallback callback : callbacks) {
            if (isSuccess) {
                callback.onLoginSuccess();
            } else if (isSkipped) {
                callback.onLoginSkipped();
            } else {
                callback.onLoginFailure(exception);
            }
        }
    }

    /**
     * Reports the result of the state/result login screens (1 success, 2 failure, 3 skipped) to
     * the result callback of the login that is open. Each login reports once.
     */
    public void notifyResultLoginCallback(int requestStatus, Exception exception) {
        // Read and clear before calling, so each armed login reports once. A second notify with
        // nothing newly armed does nothing.
        LibLoginResultCallback callback = resultLoginCallback;
        resultLoginCallback = null;
        if (callback != null) {
            callback.onResult(requestStatus, exception);
        }
    }

    public LibLoginResultCallback getResultLoginCallback() {
        return resultLoginCallback;
    }

    public void setResultLoginCallback(LibLoginResultCallback resultLoginCallback) {
        this.resultLoginCallback = resultLoginCallback;
    }

    private LibLoginResultCallback newResultLoginCallback() {
        // Success passes its exception through, and skipped becomes the skip message. Any other
        // status is a failure, with a generic exception when none is given. For example, status 2
        // with null calls onLoginFailure with "Login failed".
        return (requestStatus, exception) -> {
            if (requestStatus == LibLoginResultCallback.STATUS_SUCCESS) {
                updateOnLoginCallbackArrayList(true, exception);
            } else if (requestStatus == LibLoginResultCallback.STATUS_SKIPPED) {
                updateOnLoginCallbackArrayList(false, new Exception(MSG_SKIPPED));
            } else {
                updateOnLoginCallbackArrayList(false, exception != null ? exception : new Exception("Login failed"));
            }
        };
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Mobile number (server OTP) login.
     */
    public void openLogin(Context context) {
        // Unlike the three-argument openLogin, this arms no result callback.
        LoginProperty property = new LoginProperty()
                .setLoginType(0)
                .setSkipEnable(true)
                .setSplashOpen(false)
                .setOpenUpdateDetailPage(true);
        Intent intent = new Intent(context, LoginMobileActivity.class);
        intent.putExtra(EXTRA_PROPERTY, property);
        startActivity(context, intent);
    }

    /**
     * Google sign-in followed by the user details page (LibLoginResultStateLogin). Its result goes
     * to the OnLoginCallbacks. A logged-in user asking for the detail page (drawer login/profile) gets the
     * profile page instead.
     */
    public void openLogin(Context context, boolean isSplashOpen, boolean isOpenUpdateDetailPage) {
        // A completed user who asks for the detail page gets the read-only profile. No callback is
        // armed, so registered callbacks hear nothing.
        if (isOpenUpdateDetailPage && isUserLoginComplete()) {
            Intent profile = new Intent(context, LibLoginUserDataActivity.class);
            profile.putExtra("isOpenEditProfile", false);
            startActivity(context, profile);
            return;
        }
        LoginProperty property = new LoginProperty()
                .setLoginType(0)
                .setSkipEnable(true)
                .setSplashOpen(isSplashOpen)
                .setOpenUpdateDetailPage(isOpenUpdateDetailPage);
        // Replaces any earlier callback that never reported.
        resultLoginCallback = newResultLoginCallback();
        Intent intent = new Intent(context, LibLoginResultStateLogin.class);
        intent.putExtra(EXTRA_PROPERTY, property);
        startActivity(context, intent);
    }

    /**
     * Email/Google login page; with openProfile the profile form follows the login.
     */
    public void openLoginPage(Context context, boolean openProfile) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isOpenEditProfile", openProfile);
        startActivity(context, intent);
    }

    /**
     * Calls activity.startActivity directly, so it needs a real Activity; "from" and "fromMenu" go
     * along as extras.
     */
    public void openLoginPageCallBack(Activity activity, boolean fromMenu, int from) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isOpenEditProfile", false);
        intent.putExtra("from", from);
        intent.putExtra("fromMenu", fromMenu);
        activity.startActivity(intent);
    }

    public static void openMobileLoginV2(Activity activity) {
        activity.startActivity(new Intent(activity, LibLoginMobileVerifyActivity.class));
    }

    public static void deleteUser(Activity activity) {
        Intent intent = new Intent(activity, LibLoginUserDeleteActivity.class);
        // Passes the fixed "login_host" extra to the delete screen.
        intent.putExtra("login_host", "host_login_state");
        activity.startActivity(intent);
    }

    public boolean isLoginComplete() {
        return LoginUtil.getPrefBooleanValue(KEY_LOGIN_COMPLETE);
    }

    public void setLoginComplete(boolean loginComplete) {
        LoginUtil.updatePrefBooleanValue(KEY_LOGIN_COMPLETE, loginComplete);
    }

    public boolean isRegComplete() {
        return LoginUtil.getPrefBooleanValue(KEY_REG_COMPLETE);
    }

    public void setRegComplete(boolean regComplete) {
        LoginUtil.updatePrefBooleanValue(KEY_REG_COMPLETE, regComplete);
    }

    /**
     * True once the login server accepted the user on this device.
     */
    public boolean isUserLoginComplete() {
        return LoginSharedPrefUtil.getBoolean(KEY_USER_LOGIN_COMPLETE);
    }

    public boolean isMobileVerify() {
        return LoginSharedPrefUtil.getBoolean(KEY_MOBILE_VERIFY);
    }

    public boolean isUserPrime(Activity activity) {
        return LoginSharedPrefUtil.getBoolean(KEY_USER_PRIME);
    }

    public boolean isEmailLogin() {
        return isEmailLogin;
    }

    public boolean isGoogleLogin() {
        return isGoogleLogin;
    }

    public boolean isEnableMobileAuthentication() {
        return isEnableMobileAuthentication;
    }

    public boolean isEnableMobileAuthSuggestions() {
        return isEnableMobileAuthSuggestions;
    }

    /**
     * The server's user id, from the user store that LoginUtil.updatePref writes.
     */
    public String getUserId() {
        // Read from LoginUtil's store under "auto_id", with no LoginSharedPrefUtil lookup.
        return LoginUtil.getPrefValue("auto_id");
    }

    public String getUserFirebaseId() {
        return getUserFirebaseId(context);
    }

    public static String getUserFirebaseId(Context context) {
        // Goes through getValue, so the LoginSharedPrefUtil value wins over LoginUtil's.
        return getValue("userUid");
    }

    public static String getUserPhoneNumber(Context context) {
        // Read from LoginSharedPrefUtil only, without the fallback that getValue gives.
        return LoginSharedPrefUtil.getString("userPhoneVerified");
    }

    public String getUserName() {
        return getValue("userName");
    }

    public String getUserImage() {
        return getValue("photoUrl");
    }

    public String getEmailId() {
        return getValue("userEmail");
    }

    /**
     * Reads the login store first and LoginUtil's store second.
     */
    private static String getValue(String key) {
        String value = LoginSharedPrefUtil.getString(key);
        // An empty or null value in the login store falls through. For example, a "userName" that
        // is empty there but set in LoginUtil's store returns LoginUtil's value.
        return !TextUtils.isEmpty(value) ? value : LoginUtil.getPrefValue(key);
    }

    public FirebaseAuth getFirebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    public void reInitFirebaseUser() {
        // Null when nobody is signed in to Firebase.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    }

    public Picasso getPicasso() {
        // Built once, on first use, from the stored application context.
        if (picasso == null) {
            picasso = new Picasso.Builder(context).build();
        }
        return picasso;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public Context getContext() {
        return context;
    }
}
