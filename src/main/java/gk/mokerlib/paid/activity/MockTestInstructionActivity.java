/*
 * Shows the instructions for a paid mock test and starts the test from them. The test comes from
 * DataHolder, and the category id and title come from the launching intent. Its description is
 * rendered in a themed WebView. The start button opens a language dialog, then openMcq runs
 * through the database helper: it resumes a pending attempt if one exists, stores it in
 * DataHolder, and hands the same id, title and category on to PaidMCQActivity before finishing
 * this screen.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.helper.callback.Response;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.TempResult;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;
import gk.mokerlib.paid.util.WebViewUtil;

import java.util.concurrent.Callable;

public class MockTestInstructionActivity extends BaseAdAppCompatActivity {

    private PaidMockTest paidMockTest;
    private int packageInfoId;
    private String packageInfoTitle;
    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate and before any content view is
        // attached.
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_mock_test_instruction);
        setupToolBar();
        initDataFromIntent();
        initView();
    }

    private void setupToolBar() {
    }

    /**
     * The missing "cat_id" extra defaults to 0. dbHelper stays null when MockerPaidSdk returns no
     * instance.
     */
    private void initDataFromIntent() {
        paidMockTest = DataHolder.getPaidMockTest();
        packageInfoId = getIntent().getIntExtra("cat_id", 0);
        packageInfoTitle = getIntent().getStringExtra("Title");
        if (MockerPaidSdk.getInstance(this) != null)
            this.dbHelper = MockerPaidSdk.getInstance(this).getDBObject();
    }

    private void initView() {
        WebView webView = findViewById(R.id.web_view);

        // With no test or no description, a toast is shown and the WebView stays empty, but the
        // start button is still wired.
        if (paidMockTest != null && paidMockTest.getDescription() != null)
            setDataWebView(webView, paidMockTest.getDescription());
        else
            Toast.makeText(this, "Description not available.", Toast.LENGTH_SHORT).show();

        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing without a test. The dialog's callback value is ignored:
                // any success opens the test.
                if (getPaidMockTest() != null) {
                    MockerDialogUtil.openDialogLanguageChange(MockTestInstructionActivity.this, getPaidMockTest().getLanguageData(), true, new Response.Status<Boolean>() {
                        @Override
                        public void onSuccess(Boolean value) {
                            openMcq();
                        }
                    });
                }
            }
        });
        // The back and cancel views are optional in the layout, so each is null-checked before a
        // listener is attached.
        if(findViewById(R.id.iv_back)!=null){
            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        if (findViewById(R.id.cancel_button) != null) {
            findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The WebView itself is made transparent, and the theme's text and window-background colours
     * are passed to WebViewUtil.
     */
    public void setDataWebView(WebView wv, String data) {
        int textColor = SupportUtil.getColor(wv.getContext(), R.color.themeTextColor);
        int bgColor = SupportUtil.getColor(wv.getContext(), R.color.themeWindowBackground);

        wv.setBackgroundColor(Color.TRANSPARENT);
        WebViewUtil.setDataWebView(wv, data, textColor, bgColor);

    }

    /**
     * The whole lookup and the navigation run inside the Callable handed to
     * dbHelper.callDBFunction.
     */
    private void openMcq() {

        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                TempResult lastUserTempResult = null;
                // Resume a pending attempt of this mock test, if any
                if (dbHelper.isPaidGlobalResultPending(getPaidMockTest().getId())) {
                    // The stored result is refreshed against the current test before conversion.
                    PaidResult paidGlobalResult = dbHelper.fetchPaidResult(getPaidMockTest().getId(), true);
                    PaidResult paidResult = dbHelper.updatePaidResult(paidGlobalResult, getPaidMockTest());
                    lastUserTempResult = toTempResult(paidResult);
                }
                // It is always set, so a value left by an earlier attempt is replaced with null
                // when nothing is pending.
                DataHolder.setTempResult(lastUserTempResult);
                Intent intent = new Intent(MockTestInstructionActivity.this, PaidMCQActivity.class);
                // The test id is passed under "data"; the title and category id are forwarded
                // unchanged from this screen's intent.
                intent.putExtra("data", getPaidMockTest().getId());
                intent.putExtra("Title", packageInfoTitle);
                intent.putExtra("cat_id", packageInfoId);
                startActivity(intent);
                // Finishing removes the instructions screen, so back from the test does not return
                // here.
                finish();
                return null;
            }

        });
    }

    /**
     * Copies nine progress fields, including positions, timestamps, time taken and per-question
     * results, into a new TempResult.
     */
    private TempResult toTempResult(PaidResult paidResult) {
        TempResult result = new TempResult();
        result.setLastQuePos(paidResult.getLastQuePos());
        result.setLastSectionPos(paidResult.getLastSectionPos());
        result.setMockId(paidResult.getMockId());
        result.setId(paidResult.getId());
        result.setEndTimeStamp(paidResult.getEndTimeStamp());
        result.setSectionCount(paidResult.getSectionCount());
        result.setStartTimeStamp(paidResult.getStartTimeStamp());
        result.setTimeTaken(paidResult.getTimeTaken());
        result.setPaidMockTestResults(paidResult.getPaidMockTestResults());
        return result;
    }

    private PaidMockTest getPaidMockTest() {
        return paidMockTest;
    }

}
