/*
 * Shows one daily-update article: it reads an article id and category id from the launching
 * intent, loads the article from the local content database and renders its HTML body in a WebView
 * with a cover image, a collapsing-toolbar title, a view count and an update date. When no local
 * row is found and the device is connected, it asks the network layer to fetch the article,
 * possibly waiting on a connectivity listener first. The response callback sets responseReceived
 * and runs loadContent again, so the second pass either shows the article or gives up. Tapped
 * links go to a PDF opener or the browser, chosen by file extension. Floating buttons reveal share
 * and font-size controls, and the font size is kept in preferences and applied as WebView text
 * zoom.
 */
package letest.ncertbooks;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.adssdk.AdsSDK;
import com.adssdk.util.AdsCallBack;
import com.config.util.ConfigUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Callable;

import database.ContentDao;
import letest.ncertbooks.history.HistoryManager;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.stats.AppStatsManager;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.stats.article.ArticleStatsModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class DailyUpdateFullDesActivity extends BaseActivity implements
        NetworkUtil.OnCustomResponse, View.OnClickListener, AdsCallBack {
    private String logTag = DailyUpdateFullDesActivity.class.getSimpleName();
    private DynamicUrlCreator urlCreator;
    /**
     * Stays 0 when the intent has no extras or no "id" key, since Bundle.getInt returns 0 for a
     * missing key.
     */
    private int articleId = 0;
    private int catId;
    /**
     * Filled in place by the database call in loadContent; a null id afterwards is treated as "no
     * local row".
     */
    private DailyUpdatesModel update = new DailyUpdatesModel();
    /**
     * Set by onCustomResponse, so a second loadContent pass that still finds no row shows a toast
     * and closes instead of fetching again, which would otherwise repeat without end.
     */
    private Boolean responseReceived = false;
    private String description = "";
    private WebView webView;
    private FloatingActionButton fontSizeFab;
    private FloatingActionButton shareFab;
    private FloatingActionButton toggleFab;
    private View rootView;
    private boolean dayMode;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView viewCountView;
    private TextView updatedAtView;
    private ImageView coverImage;
    /**
     * Cleared when the article has to be fetched, because the stats string is then sent with the
     * request and must not also be saved locally on the follow-up pass.
     */
    private boolean statsEnabled = true;
    /**
     * Lets onNativeAdsCache act on its first call only.
     */
    private boolean adsLoaded = false;
    private void loadNativeAds() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_updates_full_description_view);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.bannerView), this,"default");
        loadNativeAds();
        // Views must be bound before loadContent, which writes to them; finish() in
        // readIntentExtras only schedules closing, so these steps still run with the default ids.
        readIntentExtras();
        initViews();
        loadContent();
    }

    public void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            articleId = extras.getInt("id");
            catId = extras.getInt("cat_id");
        } else {
            finish();
        }

    }

    private void loadContent() {
        AppStatsManager.getInstance(AppConfig.getContext()).getArticleStatsData(
                new ArticleStatsModel(articleId, catId, "content"));
        ContentDao contentDao = AppConfig.getInstance().getContentDao();
        contentDao.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                // loadDailyUpdate fills the shared update object rather than returning a new one;
                // the check below reads that object.
                contentDao.loadDailyUpdate(update,articleId);
                return null;
            }
        });

        // First branch: a local row exists, so the page is built entirely from the database
        // without any network call.
        if (this.update != null && this.update.getId() != null) {
            setupToolbar(this.update.getTitle());
            this.description = this.update.getDescription();

            if (!TextUtils.isEmpty(this.update.getUpdatedAt())) {
                updatedAtView.setText(this.update.getUpdatedAt());
                updatedAtView.setVisibility(View.VISIBLE);
            } else {
                updatedAtView.setVisibility(View.GONE);
            }
            if (update.getViewCount() > 0) {
                viewCountView.setText(update.getViewCountFormatted());
                viewCountView.setText(getString(R.string.text_view_count, update.getViewCountFormatted()));
                viewCountView.setVisibility(View.VISIBLE);
            } else {
                viewCountView.setVisibility(View.GONE);
            }

            loadDescription(description);
            // A null or missing image still loads the fixed placeholder through Picasso's error
            // drawable.
            String imageUrl = getImageUrl(this.update.getImage());
            Picasso.get().load(imageUrl).placeholder(R.drawable.ic_news_now_banner).error(R.drawable.ic_news_now_banner).into(coverImage);

            HistoryManager.getInstance(this).addHistory(this.update,catId);
            // Skipped after a network fetch, where statsEnabled was cleared in the branch below.
            if (statsEnabled)
                ArticleStatsCreator.saveStatsData(DailyUpdateFullDesActivity.this,
                        new ArticleStatsModel(articleId, catId, "content"));
        } else if (ConfigUtil.isConnected(this)) {
            // Built before the fetch so that the article stats travel with the request instead of
            // being saved locally.
            final String statsData = AppStatsManager.getInstance(AppConfig.getContext()).getArticleStatsData(
                    new ArticleStatsModel(articleId, catId, "content"));
            this.statsEnabled = false;
            if (!this.responseReceived) {
                // Connected per ConfigUtil but not per AppConfig, so the request is deferred until
                // the network monitor reports a usable connection.
                if (AppConfig.isNetworkAvailable()) {
                    NetworkUtil.fetchDailyUpdatesID(this, this.articleId, statsData, this);
                } else {
                    //wait for data to enable and get fetch from internet
                    McqApplication.getApp().getConfigManager().getNetworkMonitor().setConnectivityListener(this.hashCode(),
                            (isConnected, isReachable) -> {
                                onConnectivityChanged(statsData, isConnected, isReachable);
                            }
                    );
                }
            } else {
                // Reached when a fetch already answered but the database still has no row for this
                // id.
                SupportUtil.customToast(DailyUpdateFullDesActivity.this, "Check Internet connection to Download Files");
                finish();
            }
        } else {
            SupportUtil.customToast(DailyUpdateFullDesActivity.this, "Check Internet connection to Download Files");
            finish();
        }
    }

    private DynamicUrlCreator getUrlCreator() {
        // Created lazily, on the first share only.
        if (urlCreator == null) urlCreator = new DynamicUrlCreator(this);
        return urlCreator;
    }

    /**
     * Strips every "api/v7/" from the stored base URL and appends the upload folder; for example a
     * base ending in "api/v7/" and the name "a.png" gives the same base ending in
     * "uploads/images/a.png".
     */
    public static String getImageUrl(String imageName) {
        String baseUrl = AppPreferences.getBaseUrl(AppConfig.getContext());
        baseUrl = baseUrl.replace("api/v7/", "");
        return baseUrl + "uploads/images/" + imageName;
    }

    private void openPDF(String fileUrl) {
        try {
            if (this.update != null) {
                SupportUtil.openPdfDownloadActivity(this, this.articleId, this.update.getTitle(), getFileName(fileUrl),
                        fileUrl, this.update.getTitle(), true, true, update.getViewCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last path segment without its extension, for example a URL ending in
     * "/docs/notes.pdf" gives "notes"; empty, non-PDF or slash-less input gives "error.pdf".
     */
    private String getFileName(String fileUrl) {

        if (!TextUtils.isEmpty(fileUrl) && !isNotPdf(fileUrl)  && fileUrl.contains("/")) {
            return fileUrl.substring(fileUrl.lastIndexOf('/') + 1, fileUrl.lastIndexOf('.'));
        }
        return "error.pdf";
    }

    /**
     * The check ignores case, so ".PDF" counts as a PDF.
     */
    private boolean isNotPdf(String fileUrl) {
        return !fileUrl.toLowerCase().endsWith(".pdf");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(title);
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);

        if (!AppStyle.isStateBoardResultDesign()) {
            AppBarLayout appBarLayout = findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // White icons while the toolbar is fully collapsed, black otherwise
                    if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                        if (toolbar != null)
                            colorizeToolbar(toolbar, Color.WHITE);
                    } else if (toolbar != null) {
                        colorizeToolbar(toolbar, Color.BLACK);
                    }
                }
            });
        }
    }

    /**
     * MULTIPLY tints each ImageButton icon in the toolbar; any exception, such as a button with no
     * drawable, is printed and the remaining colouring is skipped.
     */
    public void colorizeToolbar(Toolbar toolbarView, int toolbarIconsColor) {
        try {
            final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY);
            for (int i = 0; i < toolbarView.getChildCount(); i++) {
                final View v = toolbarView.getChildAt(i);
                if (v instanceof ImageButton) {
                    ((ImageButton) v).getDrawable().setColorFilter(colorFilter);
                }
            }

            toolbarView.setTitleTextColor(toolbarIconsColor);
            toolbarView.setSubtitleTextColor(toolbarIconsColor);
            if (this.collapsingToolbar != null) {
                this.collapsingToolbar.setCollapsedTitleTextColor(toolbarIconsColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleActionButtons() {
        // The share button's visibility serves as the open or closed state of the button group.
        if (shareFab.getVisibility() == View.VISIBLE) {
            toggleFab.setImageResource(R.drawable.ic_more);
            setFabsVisibility(View.GONE);
        } else {
            toggleFab.setImageResource(com.landelio.R.drawable.cross);
            setFabsVisibility(View.VISIBLE);
        }
    }

    /**
     * The size is stored and applied unchanged; the plus and minus buttons move it in steps of 10,
     * so a stored 100 becomes 110 on plus.
     */
    private void setFontSize(int fontSize) {
        AppPreferences.setWebFontSize(this, fontSize);
        webView.getSettings().setTextZoom(fontSize);
    }

    @Override
    public void onClick(View v) {
        // fontMinus and fontPlus belong to the dialog view built in showFontSizeDialog, which
        // registers this activity as their listener.
        if (v.getId() == R.id.fabMore) {
            toggleActionButtons();
        } else if (v.getId() == R.id.fabShare) {
            shareArticle();
        } else if (v.getId() == R.id.fabSize) {
            showFontSizeDialog();
        } else if (v.getId() == R.id.fontMinus) {
            int fontSize = AppPreferences.getWebFontSize(this);
            setFontSize(fontSize - 10);
        } else if (v.getId() == R.id.fontPlus) {
            int fontSize = AppPreferences.getWebFontSize(this);
            setFontSize(fontSize + 10);
        }
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);

        coverImage = findViewById(R.id.ivCoverImage);
        toggleFab = findViewById(R.id.fabMore);
        shareFab = findViewById(R.id.fabShare);
        fontSizeFab = findViewById(R.id.fabSize);
        viewCountView = findViewById(com.adssdk.R.id.tv_view_count);
        updatedAtView = findViewById(R.id.tv_updated_at);
        toggleFab.setOnClickListener(this);
        shareFab.setOnClickListener(this);
        fontSizeFab.setOnClickListener(this);

        rootView = findViewById(R.id.root);
        // Read once here; loadDescription picks its colours from this value, so a later preference
        // change shows only on the next launch.
        dayMode = AppPreferences.isDayMode(this);
    }

    @Override
    public void onNativeAdsCache() {
        // After the first cache callback the activity unregisters itself from the SDK by class
        // name, so the ad load runs once.
        if(!adsLoaded) {
            adsLoaded = true;
            if (AdsSDK.getInstance() != null)
                AdsSDK.getInstance().removeAdsCallBack(this.getClass().getName());
            loadNativeAds();
        }
    }

    private void setFabsVisibility(final int visibility) {
        shareFab.setVisibility(visibility);
        fontSizeFab.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        // Uses the same hashCode key the listener was registered under in loadContent.
        McqApplication.getApp().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
        super.onDestroy();
    }

    private void onConnectivityChanged(String statsData, boolean isConnected, boolean isReachable) {
        if (isConnected && isReachable) {
            // The fetch starts only while the root view is visible; the listener is removed first
            // so one connectivity change triggers one request.
            if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
                McqApplication.getApp().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
                NetworkUtil.fetchDailyUpdatesID(this, this.articleId, statsData, this);
            }
        }
    }

    private void showFontSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.landelio.R.style.DialogTheme);
        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_font_size_onpddf, null);
        view.findViewById(R.id.fontMinus).setOnClickListener(this);
        view.findViewById(R.id.fontPlus).setOnClickListener(this);
        // The dialog layout's night option is hidden; only the two size buttons are used here.
        view.findViewById(R.id.nightView).setVisibility(View.GONE);
        builder.setView(view);
        builder.setPositiveButton("ok", (dialog, id) -> dialog.dismiss());
        builder.create().show();
    }

    private void openInBrowser(String body, String title) {
        BaseUtil.openLinkInBrowserChrome(this, body);
    }

    /**
     * The body is inserted into the HTML as is; day mode gives black text on white and night mode
     * white on black, matching the root background set here.
     */
    private void loadDescription(String body) {
        rootView.setBackgroundColor(dayMode ? Color.WHITE : Color.BLACK);
        webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));

        String text_white = "<html><head>"
                + "<style type=\"text/css\">body{color: #FFF; background-color: #000}"
                + "</style></head>"
                + "<body>"
                + body
                + "</body></html>";
        String text_black = "<html><head>"
                + "<style type=\"text/css\">body{color: #000; background-color: #FFF}"
                + "</style></head>"
                + "<body>"
                + body
                + "</body></html>";

        String html = dayMode ? text_black : text_white;
        // A null base URL means relative links in the body have no base to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Returning true keeps the WebView from navigating itself: PDF links go to the download
        // screen, all others to the browser, while the legacy String overload consumes the URL
        // without opening anything.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (isNotPdf(request.getUrl().toString())) {
                    DailyUpdateFullDesActivity.this.openInBrowser(request.getUrl().toString(), update.getTitle());
                } else {
                    openPDF(request.getUrl().toString());
                }

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                return true;
            }
        });


    }

    /**
     * A share needs a non-empty title; Html.fromHtml strips markup so the shared title is plain
     * text.
     */
    private void shareArticle() {
        if (update != null && !TextUtils.isEmpty(update.getTitle())) {
            getUrlCreator().shareUpdatesArticleV1(this, this.update.getId(),
                    this.update.getCategory_id(), Html.fromHtml(this.update.getTitle()).toString(), false);
        }
    }

    @Override
    public void onCustomResponse(boolean status, String fileName) {
        responseReceived = true;
        loadContent();
    }


}
