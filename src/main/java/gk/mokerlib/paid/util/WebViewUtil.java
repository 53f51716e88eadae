/*
 * Wraps an HTML fragment in a page whose style sets the text and background colours, then loads it
 * into a WebView.
 */
package gk.mokerlib.paid.util;

import android.webkit.WebView;

public class WebViewUtil {

    /**
     * Shows the HTML with the given text and background colours.
     */
    public static void setDataWebView(WebView webView, String data, int textColor, int bgColor) {
        // A null body becomes empty. The alpha byte is dropped, so 0xFF336699 is written as
        // #336699.
        String html = "<html><head><style type=\"text/css\">body{color:" + toHex(textColor)
                + ";background-color:" + toHex(bgColor) + ";font-family:roboto_regular;}</style></head><body>"
                + (data != null ? data : "") + "</body></html>";
        // The asset base URL lets relative references resolve against the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    private static String toHex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
