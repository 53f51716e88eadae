/*
 * Static helpers shared by the SDK's screens, covering colours, HTML text, toasts, sharing, a
 * blocking progress dialog, login hand-off and category properties. The progress dialog is the
 * only shared state. showDialog always clears the previous one through hideDialog before building
 * a new one, so at most one dialog is referenced at a time. Login requests go to the callback the
 * app registered on MCQSdk, and banners go through MCQNetworkApi.
 */
package com.landelio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.landelio.MCQSdk;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.MCQLoginCallback;

public class MCQUtil {

    /**
     * The dialog showDialog built, or null once hideDialog has run.
     */
    private static AlertDialog progressDialog;

    public static boolean isDayMode() {
        // Only an explicit MODE_NIGHT_YES counts as night; follow-system and unspecified modes
        // count as day.
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    /**
     * The colour as "#RRGGBB", for HTML.
     */
    public static String getColor(Context context, int colorRes) {
        // Masking drops the alpha byte, so the result always has six hex digits. For example,
        // 0xFF3F51B5 becomes "#3F51B5", and a fully transparent black gives "#000000".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }

    public static int getColor(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void initAds(RelativeLayout view, Activity activity, String pageName) {
        MCQNetworkApi.setSmartBannerAdsOnView(view, activity, pageName);
    }

    public static Spanned fromHtml(String html) {
        // Null input gives an empty Spanned instead of failing.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isEmptyOrNull(String text) {
        // TextUtils runs first so trim is never called on null. Whitespace-only text and the word
        // "null" in any case also count as empty, so both "  " and "NULL" return true.
        return TextUtils.isEmpty(text) || text.trim().isEmpty() || text.equalsIgnoreCase("null");
    }

    public static void showToastCentre(Context context, String message) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void share(String text, Activity activity) {
        try {
            // Text "Q1" gives "Q1", a blank line, then the download line with the app's label and
            // store link. Empty text makes the message start at "Download". Any exception, such as
            // from a null activity, is logged, not thrown.
            String message = (TextUtils.isEmpty(text) ? "" : text + "\n\n") + "Download "
                    + activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                    + " app. \nLink : http://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setType("text/plain");
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public static void showDialog(Activity activity, String message) {
        // The old dialog is dismissed even when the new one won't be shown, so a finishing
        // activity is left with no dialog.
        hideDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        // Converts 20 dp to pixels; at density 2.0 that is 40 px.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        // Not cancelable, so the back key can't close it and only hideDialog does.
        progressDialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
        progressDialog.show();
    }

    public static void hideDialog() {
        // Dismissing can throw if the dialog's activity is already gone. The field is cleared
        // either way.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        progressDialog = null;
    }

    /**
     * Logs even when activity is null; showToastCentre then skips the toast and nothing is
     * finished.
     */
    public static void showErrorToastAndFinish(String message, Activity activity, String classPath, String leak) {
        Logger.e(classPath + " : " + message + " : " + leak);
        showToastCentre(activity, message);
        if (activity != null) {
            activity.finish();
        }
    }

    public static void setFullScreenActivity(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Asks the app (MCQSdk.setLoginCallback) to open its login page.
     */
    public static void openLoginPage(Activity activity, MCQLoginCallback.LoginSuccessful loginSuccessful) {
        // With no registered callback the user sees a toast, and loginSuccessful is never called.
        if (MCQSdk.getInstance().getLoginCallback() != null) {
            MCQSdk.getInstance().getLoginCallback().openLoginWindow(activity, loginSuccessful);
        } else {
            showToastCentre(activity, "Login not available");
        }
    }

    /**
     * A copy of the category property for catId whose tests or questions come from query.
     */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty categoryProperty, int catId, String query) {
        // Cloning leaves the caller's property unchanged, and a null property starts from a new
        // one.
        MCQCategoryProperty property = categoryProperty != null ? categoryProperty.getClone() : new MCQCategoryProperty();
        return property.setCatId(catId).setQuery(query);
    }

    public static MCQCategoryProperty getCatProperty(String host, int catId) {
        // For example, catId 7 gives the query "cat_id=7".
        return new MCQCategoryProperty().setHost(host).setCatId(catId).setQuery("cat_id=" + catId);
    }

    /**
     * Minutes a play test gets at a level: 20 at level 1, 15 at level 2, 10 from level 3.
     */
    public static int getTimeForPlayLevel(int level) {
        // Levels 0 and below are treated as level 1, and every level from 3 up, such as 5, gets
        // 10.
        if (level <= 1) {
            return 20;
        } else if (level == 2) {
            return 15;
        }
        return 10;
    }

    public static void showNoData(View view, int visibility) {
        // A null view is ignored.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
