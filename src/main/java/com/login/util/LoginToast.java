/*
 * Shows short toasts for login outcomes, skipping a null context or an empty message.
 */
package com.login.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class LoginToast {

    public static void success(Context context, String message) {
        show(context, message);
    }

    public static void failure(Context context, String message) {
        // A null or empty failure message gets a generic fallback, so failures still show text
        // when a context is given.
        show(context, TextUtils.isEmpty(message) ? "Error, please try again" : message);
    }

    private static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
