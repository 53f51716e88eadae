/*
 * Shows one piece of content as HTML in a WebView, with floating buttons for sharing and font
 * settings and day or night colors. The description normally comes from the launching intent. If
 * it is empty, loadDescription reads it from the local database on a background task, and if that
 * is still empty, fetchContentById requests it over the network and onCustomResponse renders the
 * reply. loadHtml wraps the text in a page with body colors and installs a WebViewClient that
 * sends PDF links to the download screen and other links to BrowserActivity. Font size changes are
 * stored in AppPreferences and reapplied on every load.
 */
package letest.ncertbooks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.adssdk.AdsSDK;
import com.adssdk.util.AdsCallBack;
import com.config.statistics.BaseStatsAdsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.task.TaskRunner;

import java.util.concurrent.Callable;

import database.ContentDao;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * Serves as the click listener for its buttons and its dialog, as the network callback, and as an
 * ads callback.
 */
public class ImportantInfoDesActivity extends BaseStatsAdsActivity implements android.view.View.OnClickListener, NetworkUtil.OnCustomResponse, AdsCallBack {

    private WebView webView;
    /**
     * Defaults to empty strings, so the empty checks later never see null when extras are missing.
     */
    private String description = "",title ="",showDate ="";
    private FloatingActionButton fabToggle, fabShare, fabSettings;
    /**
     * Stays 0 when the intent carries no id; both the database lookup and the network fetch use it
     * as the key.
     */
    private int contentId = 0;
    private boolean dayMode;
    private android.view.View contentBackground;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_info_des_layout);

        // Must run before initViews, which uses description to choose between rendering and
        // loading, and before the toolbar title is set.
        readIntentExtras();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adLayout), this, "default");
        loadNativeAds();


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());

        }
        initViews();

    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            description = bundle.getString("des","");
            title = bundle.getString("title","");
            showDate = bundle.getString("show_date","");
            contentId = bundle.getInt("id", 0);


            // Statistics are recorded only when extras are present.
            addStatistics(getStatisticsLevel(contentId,title));
            setEnableOnDestroyMethod();
        }

    }

    /**
     * Returns the text between the last '/' and the last '.', so a/b/notes.pdf gives notes. An
     * empty value, a value without '/', or one not ending in .pdf gives error.pdf.
     */
    private String extractFileName(String url) {
        String fileStringURL = "error.pdf";
        if (!TextUtils.isEmpty(url) && !isNotPdf(url) && url.contains("/"))
            fileStringURL = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));

        return fileStringURL;
    }


    /**
     * The share button's visibility stands for both extra buttons. If visible, the toggle hides
     * both and shows the settings icon; otherwise it shows both with a cross icon.
     */
    private void toggleActionButtons() {
        if (fabShare.getVisibility()==android.view.View.VISIBLE) {
            fabToggle.setImageResource(R.drawable.fab_setting);
            setFabVisibility(android.view.View.GONE);
        } else {
            fabToggle.setImageResource(com.landelio.R.drawable.cross);
            setFabVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Stores the zoom percentage and then applies it to the current WebView; loadHtml reads the
     * stored value again on each render.
     */
    private void setFontSize(int fontSize){
        AppPreferences.setWebFontSize(this, fontSize);
        webView.getSettings().setTextZoom(fontSize);
    }

    private void initViews() {

        // The title and date header exists only in the self-study design, and each line in it is
        // hidden when its text is empty.
        if(AppStyle.isApplySelfStudyDesign(this)) {
            findViewById(R.id.content_title_layout).setVisibility(View.VISIBLE);
            TextView tvTitle = findViewById(com.adssdk.R.id.tv_title);
            TextView tvDate = findViewById(R.id.tv_date);

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }else{
                tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(showDate)) {
                tvDate.setText(showDate);
                tvDate.setVisibility(View.VISIBLE);
            }else{
                tvDate.setVisibility(View.GONE);
            }
        }else{
            findViewById(R.id.content_title_layout).setVisibility(View.GONE);
        }

        webView = findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        fabToggle = findViewById(R.id.fab_toggle);
        fabShare = findViewById(R.id.fab_share);
        fabSettings = findViewById(R.id.fab_settings);

        fabToggle.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabSettings.setOnClickListener(this);

        contentBackground = findViewById(R.id.content_background);


        // Read before any render, because loadHtml picks its colors from it.
        dayMode = AppPreferences.isDayMode(this);


        // Non-empty intent text renders at once; otherwise the database and then the network are
        // tried.
        if (!description.equalsIgnoreCase("")) {
            loadHtml(description);
        } else {
            loadDescription();
        }
    }

    private boolean isNotPdf(String url) {
        // Matches without regard to case, so .PDF also counts as a PDF; url must not be null.
        return !url.toLowerCase().endsWith(".pdf");
    }

    private void showSettingsDialog() {
        final Dialog showDialog;
        // The self-study design uses a bottom sheet and the other design a plain dialog, both with
        // the same layout and listeners.
        if(AppStyle.isApplySelfStudyDesign(this)){
            showDialog = new BottomSheetDialog(this, com.landelio.R.style.DialogThemeFullScreen);
        }else {
            showDialog = new Dialog(this, com.landelio.R.style.DialogThemeFullScreen);
        }
        showDialog.setCancelable(true);
        showDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        android.view.Window window = showDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        showDialog.setContentView(R.layout.popup_font_settings_layout);
        android.view.View fontInc = showDialog.findViewById(R.id.font_inc);

        // Both font buttons go to this activity's onClick, which matches their ids.
        fontInc.setOnClickListener(this);

        //Subtract
        android.view.View font_dec = showDialog.findViewById(R.id.font_dec);
        font_dec.setOnClickListener(this);

        android.view.View btClose = showDialog.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                showDialog.dismiss();
            }
        });

        showDialog.show();
    }


    private void openPDF(String url) {
        try {
         // Opens a PDF only when a title exists; any exception from the launch is printed and
         // ignored.
         if(!TextUtils.isEmpty(title)){
             SupportUtil.openPdfDownloadActivity(ImportantInfoDesActivity.this,contentId,title,extractFileName(url),url, title, true, true,0);
          }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Handle item selection
        int i = item.getItemId();
        // Handled items return true; anything else is passed to the superclass.
        if (i == android.R.id.home) {
            onBackPressed();
        } else if (i == com.adssdk.R.id.action_share) {
            shareContent();
        } else if (i == R.id.action_settings) {
            showSettingsDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.content_info_des_menu, menu);
        return true;
    }



    private void openInBrowser(String url, String title) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("type", true);
        intent.putExtra("_Click_Article", title);
        startActivity(intent);
    }

    @Override
    public void onClick(android.view.View v) {
        int i = v.getId();
        if (i == R.id.fab_toggle) {
            toggleActionButtons();
        } else if (i == R.id.fab_share) {
            shareContent();
        } else if (i == R.id.font_dec) {
            // Font steps are 10 at a time; from a stored 100, one decrease gives 90 and one
            // increase gives 110.
            setFontSize(AppPreferences.getWebFontSize(this) - 10);
        } else if (i == R.id.font_inc) {
            setFontSize(AppPreferences.getWebFontSize(this)+10);
        } else if (i == R.id.fab_settings) {
            showSettingsDialog();
        }
    }


    private void fetchContentById() {
        NetworkUtil.fetchContentImportantID(contentId, this);

    }

    @Override
    public void onCustomResponse(boolean isDataExist, String des) {
        // When no data exists, nothing is rendered and the WebView keeps what it had.
        if (isDataExist) {
            loadHtml(des);
        }
    }

    private void setFabVisibility(int visibility) {
        fabShare.setVisibility(visibility);
        fabSettings.setVisibility(visibility);
    }

    private void loadHtml(String htmlCode) {
        // Paints the surrounding view to match the page background chosen below.
        contentBackground.setBackgroundColor(dayMode ? Color.WHITE : Color.BLACK);
        webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));
        String normal = "#000";
        String inverse = "#FFF";
        String bodyColor = dayMode ? normal : inverse;
        // Text and background swap: day mode gives black text on white, night mode white text on
        // black.
        String bodyBackground = dayMode ? inverse : normal;

        String htmlBody = "<html><head><style type=\"text/css\">body{color: " + bodyColor + "; background-color: " + bodyBackground + "}</style></head><body>" + htmlCode + "</body></html>";

        // With a null base URL, relative links in the HTML have no base to resolve against.
        webView.loadDataWithBaseURL(null, htmlBody, "text/html", "utf-8", null);
        // Every render installs a new client, replacing the previous one.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);

                if(isNotPdf(request.getUrl().toString())){
                    openInBrowser(request.getUrl().toString(), title);
                }else {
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

    private void shareContent() {
        // The title is parsed as HTML so that tags are stripped from the shared text.
        String shareBody = Html.fromHtml(title).toString();
        SupportUtil.share(shareBody, this);
    }

    /**
     * Makes sure the cached-ads callback runs its work once; the callback is then removed using
     * this class's name as the key.
     */
    private boolean nativeAdsLoaded = false;

    @Override
    public void onNativeAdsCache() {
        if (!nativeAdsLoaded) {
            nativeAdsLoaded = true;
                if (AdsSDK.getInstance() != null) {
                    AdsSDK.getInstance().removeAdsCallBack(getClass().getName());
                }
                loadNativeAds();

        }
    }

    private void loadNativeAds() {
    }

    private void loadDescription() {
        // The database read runs off the main thread through TaskRunner, and the lookup is wrapped
        // in callDBFunction. The description field written there is read in onComplete, which
        // renders it or falls back to the network fetch.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ContentDao contentDao = AppConfig.getInstance().getContentDao();
                contentDao.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        description = contentDao.getContentDescription(contentId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (!description.equalsIgnoreCase("")) {
                    loadHtml(description);
                } else {
                    fetchContentById();
                }
            }
        });
    }
}
