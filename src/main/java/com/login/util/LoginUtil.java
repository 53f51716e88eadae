/*
 * Gathers static helpers for the login screens: HTML and null-like string checks, and a second
 * private preferences file that borrows LoginSharedPrefUtil's context. It also copies a Firebase
 * user's details into LoginSharedPrefUtil, builds the profile-update parameter map from those
 * stored values, and loads images with Picasso through LoginSdk. Because getPref uses
 * LoginSharedPrefUtil.context(), LoginSharedPrefUtil.init must have run before any preference
 * method here.
 */
package com.login.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.config.R;
import com.google.firebase.auth.FirebaseUser;
import com.login.LoginSdk;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers of the login library. updatePref writes the older user store that LoginSdk's user
 * id is read from (the newer one is LoginSharedPrefUtil).
 */
public class LoginUtil {

    private static final String PREF_NAME = "lib_login_util_pref";

    public static CharSequence fromHtml(String html) {
        // Null is turned into an empty string before parsing, giving empty text rather than an
        // exception.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isEmptyOrNull(String s) {
        // Treats blank text and the literal text null in any case as empty: for example, spaces
        // only and NULL both give true, while x gives false.
        return s == null || TextUtils.isEmpty(s.trim()) || s.equalsIgnoreCase("null");
    }

    private static SharedPreferences getPref() {
        return LoginSharedPrefUtil.context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void updatePref(String key, String value) {
        getPref().edit().putString(key, value).apply();
    }

    public static String getPrefValue(String key) {
        return getPref().getString(key, null);
    }

    public static boolean getPrefBooleanValue(String key) {
        return getPref().getBoolean(key, false);
    }

    public static void updatePrefBooleanValue(String key, boolean value) {
        getPref().edit().putBoolean(key, value).apply();
    }

    static void clearPref() {
        // Package-private; LoginSharedPrefUtil.deleteAllLoginSharedPreferences calls it so that
        // both stores are emptied on logout.
        getPref().edit().clear().apply();
    }

    /**
     * Stores the signed-in Firebase user on this device. A null or empty email falls back to the
     * Firebase account's email.
     */
    public static void saveData(FirebaseUser user, String email, String provider) {
        if (user == null) {
            return;
        }
        // An explicit email wins, so the stored address can differ from the Firebase account's.
        String emailId = TextUtils.isEmpty(email) ? user.getEmail() : email;
        LoginSharedPrefUtil.setString("userUid", user.getUid());
        LoginSharedPrefUtil.setString("userEmail", emailId);
        // Name and photo are written only when present, so values from an earlier sign-in are kept
        // rather than removed.
        if (!TextUtils.isEmpty(user.getDisplayName())) {
            LoginSharedPrefUtil.setString("userName", user.getDisplayName());
        }
        if (user.getPhotoUrl() != null) {
            LoginSharedPrefUtil.setString("photoUrl", user.getPhotoUrl().toString());
        }
        // A null provider removes the stored login_provider key.
        LoginSharedPrefUtil.setString("login_provider", provider);
    }

    public static void showAlertEmailVerify(Activity activity) {
        // A finishing activity can no longer host a dialog, so none is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle("Verify Email")
                .setMessage("Please verify your email address. A verification link has been sent to your email.")
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Profile parameters sent with a profile update, read from the stored selections.
     */
    public static Map<String, String> getUserDetail() {
        // Every value is a string: missing text fields become empty strings, gender defaults to 1
        // when unset, and each selection id is 0 when its model is missing or unreadable.
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", valueOf(LoginSharedPrefUtil.getString("userUid")));
        params.put("name", valueOf(LoginSharedPrefUtil.getString("userName")));
        params.put("email", valueOf(LoginSharedPrefUtil.getString("userEmail")));
        params.put("phone", valueOf(LoginSharedPrefUtil.getString("userPhoneVerified")));
        params.put("dob", valueOf(LoginSharedPrefUtil.getString("user_date_of_birth")));
        params.put("gender", String.valueOf(LoginSharedPrefUtil.getIntDef("user_gender", 1)));
        params.put("class_id", String.valueOf(LoginSharedPrefUtil.getLoginUserDataSelectModelId(null, "lib_login_metadata_data_class")));
        params.put("stream_id", String.valueOf(LoginSharedPrefUtil.getLoginUserDataSelectModelId(null, "lib_login_metadata_data_stream")));
        params.put("state_id", String.valueOf(LoginSharedPrefUtil.getLoginUserDataSelectModelId(null, "lib_login_metadata_data_state")));
        params.put("city_id", String.valueOf(LoginSharedPrefUtil.getLoginUserDataSelectModelId(null, "lib_login_metadata_data_city")));
        params.put("board_id", String.valueOf(LoginSharedPrefUtil.getLoginUserDataSelectModelId(null, "lib_login_metadata_data_board")));
        return params;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    public static void loadUserImage(String url, ImageView imageView) {
        // Defaults to the library's profile thumbnail and a circular crop.
        loadUserImage(url, imageView, R.drawable.lib_login_ic_profile_thumbnail, true);
    }

    public static void loadUserImage(String url, ImageView imageView, @DrawableRes int placeHolder) {
        loadUserImage(url, imageView, placeHolder, true);
    }

    /**
     * An empty url shows the placeholder. isCircle crops the image to a circle.
     */
    public static void loadUserImage(String url, ImageView imageView, @DrawableRes int placeHolder, boolean isCircle) {
        if (imageView == null) {
            return;
        }
        // Without a LoginSdk instance there is no Picasso to load with, so the placeholder is
        // shown directly.
        if (isEmptyOrNull(url) || LoginSdk.getInstance() == null) {
            imageView.setImageResource(placeHolder);
            return;
        }
        try {
            RequestCreator request = LoginSdk.getInstance().getPicasso().load(url)
                    .placeholder(placeHolder)
                    .error(placeHolder);
            if (isCircle) {
                request.transform(new CircleTransform());
            }
            // into runs the request asynchronously and puts the result into imageView.
            request.into(imageView);
        } catch (Exception e) {
            // Any exception while building the request falls back to the placeholder.
            e.printStackTrace();
            imageView.setImageResource(placeHolder);
        }
    }
}
