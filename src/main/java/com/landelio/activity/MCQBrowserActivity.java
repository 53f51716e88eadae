/*
 * Hosts a WebView that opens the page URL passed in the launching intent, with a progress bar,
 * back buttons, a share menu and a banner ad. onCreate applies the template's status bar color and
 * layout. It then calls initDataFromIntent, which reads the extras, finishes early when the URL is
 * empty, attaches the WebView clients and settings, and loads the page. After each non-PDF page
 * finishes, the WebViewClient makes the page log its own HTML to the console with the TAG prefix.
 * The WebChromeClient reads that message and switches to landscape when the page says it is
 * viewable only in landscape.
 */
package com.landelio.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.adssdk.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

public class MCQBrowserActivity extends PageAdsAppCompactActivity {
  private ProgressBar progressBar;
  private WebView webView;
  private String url = "http://www.bbc.com/hindi/india";
  private String title;
  private String TAG = "ALEX";

  private void initDataFromIntent() {
    Intent intent = getIntent();
    // With no intent, url keeps its field initializer and title stays null.
    if (intent != null) {
      url = intent.getStringExtra("data");
      title = intent.getStringExtra("Title");

      // finish() does not stop onCreate, so after this return onCreate still goes on to set up the
      // banner ad.
      if (TextUtils.isEmpty(url)) {
        MCQUtil.showToastCentre(this, "Error, Please try later");
        finish();
        return;
      }
    }

    progressBar = (ProgressBar) findViewById(R.id.progressBar);

    webView = (WebView) findViewById(R.id.webView);

    WebChromeClient client =
        new WebChromeClient() {
          @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            super.onConsoleMessage(consoleMessage);
            // Only messages carrying the TAG prefix are inspected, which is the HTML dump injected
            // in onPageFinished. Both phrases are matched case-insensitively anywhere in that
            // markup.
            if (consoleMessage.message().startsWith(TAG)) {
              if (consoleMessage.message().toLowerCase().contains("viewable only")
                  && consoleMessage.message().toLowerCase().contains("landscape")) {
                setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              }
            }
            // Returning false leaves the message to the default console handling.
            return false;
          }
        };
    // Set client to the webView instance
    webView.setWebChromeClient(client);

    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // The progress bar hides as soon as the new page's content first becomes visible, before
        // the page has fully finished loading.
        progressBar.setVisibility(View.GONE);
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The HTML dump is skipped for URLs containing ".pdf", the same test that guards the
        // settings branch below.
        if (!url.contains(".pdf")) {
          view.loadUrl("javascript:console.log('"
              + TAG
              + "'+document.getElementsByTagName('html')[0].innerHTML);");
        }
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        // A link ending in "viewer.action=download" is handed to any app that can view it via
        // ACTION_VIEW, and every other link is loaded again in this WebView. Both branches return
        // true, so the WebView never navigates on its own.
        if (url.endsWith("viewer.action=download")) {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          startActivity(intent);
          return true;
        } else {
          view.loadUrl(url);
        }
        return true;
      }
    });

    webView.getSettings().setJavaScriptEnabled(true);
    // The desktop user agent, pinch zoom without on-screen controls, and overlay scroll bars that
    // never fade apply only to non-PDF URLs.
    if (!url.contains(".pdf")) {
      String ua =
          "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
      webView.getSettings().setUserAgentString(ua);
      webView.getSettings().setSupportZoom(true);
      webView.getSettings().setBuiltInZoomControls(true);
      webView.getSettings().setDisplayZoomControls(false);
      webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
      webView.setScrollbarFadingEnabled(false);
    }

    // Loading starts only after both clients are attached, so the first page also gets the
    // progress and console handling.
    webView.loadUrl(url);

    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The back icon and the OK button both leave through the same custom back handling.
        OnBackPressedCustom();
      }
    });

    findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        OnBackPressedCustom();
      }
    });
  }

  private boolean isPdf(String url) {
    String tmp = url.toLowerCase();
    return tmp.contains("http");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    MCQTemplate.get().setStatusBarColor(this);
    super.onCreate(savedInstanceState);

    setContentView(MCQTemplate.get().getActivityLayoutBrowser());

    initDataFromIntent();

    MCQNetworkApi.setSmartBannerAdsOnView((RelativeLayout) findViewById(R.id.ll_ad), this, "default");
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      OnBackPressedCustom();
      return true;
    }
    if (id == R.id.action_share) {
      MCQUtil.share("", this);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
