/*
 * Starts the library's profile activity in three modes and the result-details activity. Each
 * method builds an explicit Intent from the caller's activity and starts it. The two edit modes
 * set the edit flag to true and add a status code of 1 or 2. The view mode sets the flag to false
 * and adds no code.
 */
package com.login.util;

import android.app.Activity;
import android.content.Intent;

import com.login.LoginSdk;
import com.login.activity.LibLoginResultStateLoginUserDetails;
import com.login.activity.LibLoginUserDataActivity;
import com.login.listeners.LibLoginResultCallback;

/**
 * Opens the login library's profile screens.
 */
public class LoginClassUtil {

    /**
     * The profile form after a login (class selection only).
     */
    public static void openUserDataSelection(Activity activity) {
        Intent intent = new Intent(activity, LibLoginUserDataActivity.class);
        intent.putExtra("isOpenEditProfile", true);
        // Status code 1 selects the reduced form. openUserProfileEdit sends 2 for the full one.
        intent.putExtra("status_code_profile_edit_user_data", 1);
        activity.startActivity(intent);
    }

    /**
     * The full profile form.
     */
    public static void openUserProfileEdit(Activity activity) {
        // Of the openers, only this one checks for a null activity. It returns without starting
        // anything.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LibLoginUserDataActivity.class);
        intent.putExtra("isOpenEditProfile", true);
        intent.putExtra("status_code_profile_edit_user_data", 2);
        activity.startActivity(intent);
    }

    /**
     * The read-only profile page.
     */
    public static void openUserProfileView(Activity activity) {
        Intent intent = new Intent(activity, LibLoginUserDataActivity.class);
        // No status code is added here, so only the false flag marks this mode.
        intent.putExtra("isOpenEditProfile", false);
        activity.startActivity(intent);
    }

    /**
     * The details page after the Google step; it reports to resultLoginCallback.
     */
    public static void openLoginResultStateUserDetails(Activity activity, LibLoginResultCallback resultLoginCallback) {
        // The callback is stored on the LoginSdk singleton before the activity starts, so it is in
        // place when that screen reports. If the callback is null or there is no SDK instance, any
        // callback stored earlier stays in place.
        if (LoginSdk.getInstance() != null && resultLoginCallback != null) {
            LoginSdk.getInstance().setResultLoginCallback(resultLoginCallback);
        }
        activity.startActivity(new Intent(activity, LibLoginResultStateLoginUserDetails.class));
    }
}
