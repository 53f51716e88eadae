/*
 * Colours the status bar from a colour resource and toggles the light-status-bar flag on the decor
 * view.
 */
package com.helper.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Status bar colour; in day mode the status bar icons are drawn dark.
 */
public class StyleUtil {

    public static void setStatusBarColor(Activity activity, boolean isDayMode, @ColorRes int colorRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The resource is resolved against the activity, so colours that depend on its theme
        // apply.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decorView = window.getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so other system UI
        // flags are kept.
        int flags = decorView.getSystemUiVisibility();
        if (isDayMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
