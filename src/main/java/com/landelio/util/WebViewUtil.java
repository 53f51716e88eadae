/*
 * Shows an HTML fragment in a WebView by wrapping it in a full page. The page's CSS sets the text
 * colour and font, adds a background only when one is given, and shrinks images to the view width.
 */
package com.landelio.util;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public class WebViewUtil {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setDataWebView(WebView webView, String html, String textColor, String bgColor) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // With the asset base URL, relative links resolve inside the app's assets; for example,
        // src="a.png" loads assets/a.png.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(html, textColor, bgColor), "text/html", "UTF-8", null);
    }

    private static String htmlData(String content, String textColor, String bgColor) {
        StringBuilder css = new StringBuilder("body{color: ").append(textColor).append("; font-size:medium; font-family:roboto_regular;");
        // A null, blank or "null" bgColor leaves the page background unset.
        if (!MCQUtil.isEmptyOrNull(bgColor)) {
            css.append(" background-color: ").append(bgColor).append(";");
        }
        css.append(" } img{max-width:100%; height:auto;}");
        return "<!DOCTYPE html><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                + "<style type=\"text/css\">" + css + "</style></head><body>" + (content == null ? "" : content) + "</body></html>";
    }
}
