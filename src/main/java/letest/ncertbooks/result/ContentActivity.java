/*
 * Screen that takes board_category_id from its Intent, asks NetworkUtil for that category's
 * ResultDataModel and shows it: the title in the action bar, the description as HTML in a WebView,
 * and a result button when a link is present. A no-data view covers the progress, missing-id,
 * offline and failure states. Both callbacks check isFinishing first, so views are not touched
 * once the activity is closing.
 */
package letest.ncertbooks.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.utils.GeneralUtils;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.result.utils.SocialUtil;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The result page of a board category ("board_category_id"): its description, and a button that
 * opens the result link when there is one.
 */
public class ContentActivity extends BaseActivity {

    private WebView webView;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        webView = findViewById(R.id.webView);
        noDataView = findViewById(R.id.ll_no_data);
        loadResult(getIntent().getIntExtra("board_category_id", 0));
    }

    private void loadResult(int boardCategoryId) {
        // Id 0, the default when the extra is missing, means there is nothing to load. Only the
        // offline case gets the toast, so a missing id shows the no-data view silently.
        if (boardCategoryId == 0 || !NetworkUtils.isNetworkAvailable(this)) {
            if (boardCategoryId != 0) NetworkUtils.showToastInternet(this);
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        // Shows progress in the no-data view while the request runs; onSuccess hides it and
        // onFailure switches it back to plain no-data.
        BaseUtil.showNoDataProgress(noDataView);
        NetworkUtil.getBoardContentByCategoryId(boardCategoryId, new Response.Callback<ResultDataModel>() {
            @Override
            public void onSuccess(ResultDataModel result) {
                if (isFinishing()) return;
                BaseUtil.showNoData(noDataView, View.GONE);
                if (getSupportActionBar() != null && !TextUtils.isEmpty(result.getTitle())) {
                    getSupportActionBar().setTitle(result.getTitle());
                }
                // A null description becomes an empty string before GeneralUtils.htmlData wraps
                // it; the null base URL and history URL load it as standalone data.
                webView.loadDataWithBaseURL(null, GeneralUtils.htmlData(ContentActivity.this, result.getDescription() == null ? "" : result.getDescription()), "text/html", "UTF-8", null);
                // With no link the button keeps its layout visibility; it is only shown and wired
                // here.
                if (!TextUtils.isEmpty(result.getResultUrl())) {
                    View button = findViewById(R.id.btn_result);
                    button.setVisibility(View.VISIBLE);
                    // The listener reads the captured result, so it opens the link and title from
                    // this load.
                    button.setOnClickListener(v -> SocialUtil.openLinkInWebView(ContentActivity.this, result.getResultUrl(), result.getTitle()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (!isFinishing()) BaseUtil.showNoData(noDataView, View.VISIBLE);
            }
        });
    }
}
