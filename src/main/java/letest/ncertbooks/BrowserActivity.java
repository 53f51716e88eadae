/*
 * Shows a web page in a WebView with a title from the launch extras, falling back to a fixed
 * privacy policy page and its title string. onCreate reads the extras first, so url and pageName
 * are set before the WebView loads and before the action bar title is applied, then sets up banner
 * and native ads. A nested WebViewClient hides the progress bar once a page is visible or finished
 * and keeps every link inside this WebView.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.adssdk.AdsAppCompactActivity;

import letest.ncertbooks.utils.SupportUtil;

public class BrowserActivity extends AdsAppCompactActivity {

    private ProgressBar progressBar;
    private String url = "https://policy.example/app-privacy-policy/tc";
    private String pageName;

    /**
     * JavaScript and built-in zoom are on, and LOAD_NO_CACHE makes each load go to the network
     * rather than the HTTP cache.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initDataFromIntent() {
        progressBar = findViewById(com.adssdk.R.id.progressBar);
        final WebView web = (WebView) findViewById(R.id.wv1);
        web.setWebViewClient(new ProgressWebViewClient());
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.loadUrl(url);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_browser);
        this.readIntentExtras();

        this.initDataFromIntent();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(pageName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.bannerAdContainer), this, "default");
        SupportUtil.loadNativeAd(this, findViewById(R.id.nativeAdLayout), true, com.adssdk.R.layout.ads_native_unified_card);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // handle arrow click here
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        // user didn't pressed
        return super.onOptionsItemSelected(item);
    }

    /**
     * Missing keys fall back to the same defaults, so url and pageName are set on every path.
     */
    public void readIntentExtras() {
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "https://policy.example/app-privacy-policy/tc");
            pageName = bundle.getString("name", getResources().getString(R.string.privacy_policy_title));
        } else {
            url = "https://policy.example/app-privacy-policy/tc";
            pageName = getResources().getString(R.string.privacy_policy_title);
        }
    }

    private class ProgressWebViewClient extends WebViewClient {

        @Override
        public void onPageCommitVisible(final WebView view, final String url) {
            super.onPageCommitVisible(view, url);
            // Either callback may come first, so both hide the bar.
            progressBar.setVisibility(View.GONE);
        }

        public void onPageFinished(final WebView view, final String url) {
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Loading the URL here and returning true keeps navigation in this WebView instead of
         * handing it to another app.
         */
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            super.shouldOverrideUrlLoading(view, url);
            view.loadUrl(url);
            return true;
        }
    }
}
