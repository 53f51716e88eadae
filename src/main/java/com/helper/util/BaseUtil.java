/*
 * Stateless helpers apart from one static progress dialog. The no-data helpers move one container
 * between three states: loading (progress shown, text hidden), empty or offline (text only, no
 * click action) and retry (text only, where a tap returns to loading and calls the retry).
 * showNoData picks its text from isConnected, and openLink checks isAppInstalled before forcing a
 * package.
 */
package com.helper.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.config.R;
import com.helper.callback.NetworkListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Common helpers: toasts, the no-data view, connectivity, links, a progress dialog, keyboard.
 * The no-data view holds a TextView R.id.tv_no_data and a progress view R.id.player_progressbar.
 */
public class BaseUtil {

    /**
     * At most one dialog is tracked; showDialog replaces it and hideDialog clears it.
     */
    private static ProgressDialog progressDialog;

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastCentre(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static boolean isEmptyOrNull(String s) {
        // Blank and whitespace-only text count as empty, and so does the literal "null" in any
        // case: "  " and "NULL" give true, "x" gives false.
        return s == null || TextUtils.isEmpty(s.trim()) || s.equalsIgnoreCase("null");
    }

    public static boolean isValidUrl(String url) {
        // matches() needs the whole string to be a URL, not just to contain one.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
        // Reports what the active network declares; it does not test that a server can be reached.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Shows or hides the no-data view; when shown, the text says whether the device is offline.
     */
    public static void showNoData(View view, int visibility) {
        if (view == null) {
            return;
        }
        // Visibility is applied first, and only VISIBLE goes on to reset the children.
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            View progress = view.findViewById(R.id.player_progressbar);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            TextView tvNoData = view.findViewById(R.id.tv_no_data);
            if (tvNoData != null) {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(isConnected(view.getContext()) ? "No Data" : "No Internet Connection");
                // Drops any retry listener left by showNoDataRetry, so a tap on the text does
                // nothing.
                tvNoData.setOnClickListener(null);
            }
        }
    }

    public static void showNoDataProgress(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        View progress = view.findViewById(R.id.player_progressbar);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        TextView tvNoData = view.findViewById(R.id.tv_no_data);
        if (tvNoData != null) {
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-data view with a tap-to-retry text; a tap shows the progress and retries.
     */
    public static void showNoDataRetry(View view, final NetworkListener.Retry retry) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        View progress = view.findViewById(R.id.player_progressbar);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        TextView tvNoData = view.findViewById(R.id.tv_no_data);
        if (tvNoData != null) {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("No Internet Connection. Tap to retry");
            // Each tap switches to the loading state before retrying; with a null retry the tap
            // does nothing.
            tvNoData.setOnClickListener(v -> {
                if (retry != null) {
                    showNoDataProgress(view);
                    retry.retryOperation();
                }
            });
        }
    }

    public static void openLinkInAppBrowser(Context context, String title, String url) {
        // No package is set, so the system picks any app that can view the link.
        openLink(context, url, null);
    }

    public static void openLinkInBrowserChrome(Context context, String url) {
        openLink(context, url, "com.android.chrome");
    }

    private static void openLink(Context context, String url, String packageName) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Chrome is forced only when installed; otherwise the intent stays open to any browser.
        if (packageName != null && isAppInstalled(context, packageName)) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when startActivity throws, such as when no app can handle the link.
            showToast(context, "No app found to open the link");
        }
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        try {
            // Dismisses the previous dialog first so two never show at once.
            hideDialog();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        } catch (Exception e) {
            // If creating or showing fails, the error is printed and the new dialog may stay
            // referenced.
            e.printStackTrace();
        }
    }

    public static void hideDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if dismiss threw, so the next showDialog starts fresh.
        progressDialog = null;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view so a window token exists when nothing has focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Server time "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") in the given output pattern; the input
     * comes back unchanged when it cannot be read.
     */
    public static String getTimeInReadableFormat(String serverTime, String outputFormat) {
        if (TextUtils.isEmpty(serverTime)) {
            return "";
        }
        // SimpleDateFormat.parse reads from the start and ignores trailing text, so the date-only
        // pattern would also accept a timestamp; trying the full pattern first keeps the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // A new formatter is made per attempt because SimpleDateFormat is not thread-safe,
                // and parsing uses the device's default time zone.
                Date date = new SimpleDateFormat(pattern, Locale.US).parse(serverTime);
                if (date != null) {
                    // An invalid outputFormat throws here too. It is caught like a parse error, so
                    // the next pattern is tried and the raw input is returned in the end.
                    return new SimpleDateFormat(outputFormat, Locale.US).format(date);
                }
            } catch (Exception ignored) {
            }
        }
        return serverTime;
    }

    /**
     * Colour resource as "#RRGGBB".
     */
    public static String getColorValue(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // Masks off alpha and pads to six hex digits: 0xFF336699 becomes "#336699" and 0xFF000012
        // becomes "#000012".
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
