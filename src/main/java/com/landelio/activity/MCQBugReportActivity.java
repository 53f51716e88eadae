/*
 * Collects a bug report or suggestion with a reply email and sends it to the server's "send-error"
 * endpoint. onCreate stores the activity and calls initView, which renders the HTML heading, binds
 * the fields and prefills the email from the login SDK. It then calls initData to read the
 * question id and set up the action bar. Tapping submit validates both fields in onClick and
 * passes them to handleSubmit. handleSubmit shows a progress dialog, issues a GET through the
 * shared ConfigManager and reports the outcome by toast.
 */
package com.landelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.login.LoginSdk;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQSuccessBean;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.util.ParentAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class MCQBugReportActivity extends ParentAppCompatActivity implements View.OnClickListener {
    /**
     * Rendered through MCQUtil.fromHtml in initView, so the bold and font tags appear as styled
     * text.
     */
    String bugTitle = "Found a <b><font color='#3F51B5'>bug?</font></b><br>Have a <b><font color='#3F51B5'>suggestion?</font></b><br>Else <b><font color='#3F51B5'>share</font></b> your feeling here!";
    private Activity activity;
    private EditText bugReport, email;
    /**
     * Sent as "question_id" with each report, and 0 when the launching intent has no usable id.
     */
    private int questionId;

    private void handleSubmit(String bugReport, String email) {
        MCQUtil.showDialog(activity, getString(R.string.submitting));

        // The capacity of 4 matches the four request parameters put below.
        Map<String, String> map = new HashMap<>(4);

        map.put("message", bugReport);
        map.put("email_id", email);
        map.put("question_id", questionId + "");
        map.put("app_id", getPackageName());

        // If the SDK or its ConfigManager is unavailable, the dialog is closed and nothing is
        // sent, with no message to the user.
        if (MCQSdk.getInstance() == null || MCQSdk.getInstance().getConfigManager() == null) {
            MCQUtil.hideDialog();
            return;
        }

        MCQSdk.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "send-error", map, new ConfigManager.OnNetworkCall() {
            @Override public void onComplete(boolean isSuccess, String data) {
                // The dialog is hidden before any branch, so it closes on every outcome.
                MCQUtil.hideDialog();
                // Success needs a non-empty response that parses to an MCQSuccessBean whose
                // isinsert equals "Success" ignoring case. For example "SUCCESS" counts, while
                // null, empty, "failed" or malformed JSON all show the same error toast.
                if (isSuccess && !MCQUtil.isEmptyOrNull(data)) {
                    try {
                        MCQSuccessBean jsonData = ConfigManager.getGson().fromJson(data, MCQSuccessBean.class);
                        if (jsonData == null ||
                                MCQUtil.isEmptyOrNull(jsonData.getIsinsert()) ||
                                !jsonData.getIsinsert().equalsIgnoreCase("Success")) {
                            MCQUtil.showToastCentre(activity(), "Error, please try later.");
                        } else {
                            MCQUtil.showToastCentre(activity(), "Your Report is submitted successfully");
                        }
                    } catch (JsonSyntaxException e) {
                        MCQUtil.showToastCentre(activity(), "Error, please try later.");
                        Logger.d(Logger.getClassPath(MCQBugReportActivity.this.getClass(), "handleSubmit"), e.toString());
                    }
                } else {
                    MCQUtil.showToastCentre(activity(), "Error, please try later.");
                }
            }
        });
    }

    private void initData() {
        String questionId = getIntent().getStringExtra("question_id");
        // An absent, empty or non-numeric extra becomes 0.
        this.questionId = MCQUtil.isEmptyOrNull(questionId) || !TextUtils.isDigitsOnly(questionId) ? 0 : Integer.parseInt(questionId);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Bug Report");
        }

    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(MCQUtil.fromHtml(bugTitle));
        bugReport = (EditText) findViewById(R.id.et_bug_report);
        email = (EditText) findViewById(R.id.et_email);

        if (LoginSdk.getInstance() != null) {
            // The email is prefilled only when the login SDK exists and holds a non-empty address,
            // and the user can still edit it.
            if (!MCQUtil.isEmptyOrNull(LoginSdk.getInstance().getEmailId())) {
                email.setText(LoginSdk.getInstance().getEmailId());
            }
        }
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    /**
     * Used inside the network callback and returns the instance stored in onCreate.
     */
    private Activity activity() {
        return activity;
    }

    @Override public void onClick(View v) {
        String bugReport = this.bugReport.getText().toString();

        // The report text is checked before the email, so an empty report shows only its own
        // message. Both fields must be non-empty before anything is submitted.
        if (MCQUtil.isEmptyOrNull(bugReport)) {
            Toast.makeText(this, "Please enter the error details.", Toast.LENGTH_LONG).show();
        } else {
            String email = this.email.getText().toString();
            if (MCQUtil.isEmptyOrNull(email)) {
                Toast.makeText(this, "Please enter the email id.", Toast.LENGTH_LONG).show();
            } else {
                handleSubmit(bugReport, email);
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_bug_report);

        activity = this;

        // initView only touches views and initData only reads the intent and action bar, so
        // neither depends on the other's results.
        initView();
        initData();

    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow goes through the same custom back handling as elsewhere in these
            // screens.
            OnBackPressedCustom();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
