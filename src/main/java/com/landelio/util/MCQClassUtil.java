/*
 * Starts the performance screen with userId as the "user_id" extra; a null activity starts
 * nothing.
 */
package com.landelio.util;

import android.app.Activity;
import android.content.Intent;

import com.landelio.activity.MCQPerformanceActivity;

public class MCQClassUtil {

    public static void openPerformanceActivity(Activity activity, String userId) {
        if (activity != null) {
            Intent intent = new Intent(activity, MCQPerformanceActivity.class);
            intent.putExtra("user_id", userId);
            activity.startActivity(intent);
        }
    }
}
