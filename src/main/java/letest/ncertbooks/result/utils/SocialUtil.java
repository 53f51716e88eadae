/*
 * Static helpers that start an activity for a link and never return a result to the caller.
 */
package letest.ncertbooks.result.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import letest.ncertbooks.BrowserActivity;

/**
 * Opens links: the Play Store page of an app, a page in the in-app browser, or a page in an
 * outside browser.
 */
public class SocialUtil {

    public static void openAppInPlayStore(Activity activity, String appId) {
        // The market: scheme needs a store app; when no activity handles it, the same id is opened
        // as a web page through openLinkInBrowser.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            openLinkInBrowser(activity, "https://play.google.com/store/apps/details?id=" + appId);
        }
    }

    public static void openLinkInWebView(Activity activity, String url, String title) {
        // Sends url and title as the url and name extras; neither is checked for null or empty
        // here.
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        activity.startActivity(intent);
    }

    public static void openLinkInBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
