package letest.ncertbooks.utils;

import android.util.Log;

/**
 * Error logging under one tag for the app's own classes.
 */
public class Logger {

    private static final String TAG = "NcertBooks";

    public static void e(String message) {
        Log.e(TAG, message + "");
    }

    public static void e(String tag, String message) {
        Log.e(tag, message + "");
    }
}
