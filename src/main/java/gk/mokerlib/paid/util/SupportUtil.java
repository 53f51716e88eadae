/*
 * Static helpers for a screen's look. One colours the status bar from the activity's theme, and
 * the other turns a colour resource into its value.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class SupportUtil {

    /**
     * Gives the status bar the theme's primary dark colour.
     */
    public static void setStatusBarColor(Activity activity) {
        try {
            Window window = activity.getWindow();
            // The window has to draw the system bar background itself, or the colour set below
            // would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            TypedValue typedValue = new TypedValue();
            // The bar is coloured only when colorPrimaryDark resolves to a plain colour value and
            // the device runs Lollipop or later, where setStatusBarColor exists. Otherwise the bar
            // keeps its current colour.
            if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true)
                    && typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(typedValue.data);
            }
        } catch (Exception e) {
            // Any failure is only logged, so the screen still opens with the default bar.
            e.printStackTrace();
        }
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
