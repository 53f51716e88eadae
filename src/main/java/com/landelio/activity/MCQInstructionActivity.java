/*
 * Shows a test's instructions in a WebView with a start button that opens the MCQ through the
 * presenter. onCreate applies the template's status bar color and layout, gets
 * MCQInstructionPresenter as a ViewModel, and hands it the intent with the "test_property" key.
 * initUI, the MCQInstruction.View callback, sets up the toolbar, fills the WebView and records
 * statistics levels for the category and the test. The start click passes the collected statistics
 * to presenter.openMcq.
 */
package com.landelio.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.config.statistics.BaseStatsActivity;
import com.config.statistics.model.StatisticsLevel;
import com.landelio.R;
import com.landelio.listeners.MCQInstruction;
import com.landelio.presenter.MCQInstructionPresenter;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.WebViewUtil;

public class MCQInstructionActivity extends BaseStatsActivity implements MCQInstruction.View {
    private MCQInstructionPresenter presenter;

    private void initView() {
        try

        {
            // All wiring happens only when the layout has a web_view; otherwise no button gets a
            // listener.
            if (findViewById(R.id.web_view) != null) {
                WebView webView = (WebView) findViewById(R.id.web_view);
                webView.setBackgroundColor(Color.TRANSPARENT);
                // The theme's text and window colors are passed to the HTML so the instructions
                // match the theme. A missing color resource throws Resources.NotFoundException,
                // which is caught below.
                String textColor = MCQUtil.getColor(this, R.color.themeTextColor);
                String backgroundColor = MCQUtil.getColor(this, R.color.themeWindowBackground);
                WebViewUtil.setDataWebView(webView, presenter.getInstruction(), textColor, backgroundColor);

                findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        presenter.openMcq(getStatistics());
                    }
                });

                if (findViewById(R.id.cancel_button) != null) {
                    findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            finish();
                        }
                    });
                }
                if (findViewById(R.id.iv_back) != null) {
                    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        } catch (Resources.NotFoundException e) {
            // Any missing resource in this block closes the screen after a short toast.
            Toast.makeText(this, "Error, please try later.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setupToolbar() {
        // The self-study theme skips this block, so no support action bar title or up arrow is set
        // here.
        if (!MCQTemplate.isSelfStudyTheme()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(MCQTemplate.get().getActionBarColor(this));

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Instruction");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override public void initUI() {
        setupToolbar();
        initView();
        // Statistics are recorded only when the presenter holds a test property. The title prefers
        // the test's category name and falls back to the category title, e.g. an empty catName
        // with category title "History" records "History".
        if (presenter != null && presenter.getTestProperty() != null) {
            String title = TextUtils.isEmpty(presenter.getTestProperty().getCatName()) ? presenter.getCategoryProperty()
                .getTitle() : presenter.getTestProperty().getCatName();
            addStatistics(new StatisticsLevel(presenter.getCategoryProperty().getSubCatId(), title));
            // The second level tags the test as "category" or "content" according to
            // isTestCategory.
            addStatistics(
                new StatisticsLevel(presenter.getTestProperty().getTestId(), presenter.getTestProperty().getTestTitle()),
                presenter.getTestProperty().isTestCategory() ? "category" : "content");
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        MCQTemplate.get().setStatusBarColor(this);
        super.onCreate(savedInstanceState);

        setContentView(MCQTemplate.get().getActivityLayoutInstruction());
        // ViewModelProviders keeps this presenter across configuration changes of the activity.
        presenter = ViewModelProviders.of(this).get(MCQInstructionPresenter.class);
        presenter.init(this, getIntent(), "test_property");
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
