/*
 * Acts as a short-lived launcher: onCreate reads the extras and requests the questions, and the
 * reply either shows a toast or opens the test, after which the activity finishes either way.
 * openTest builds a pending PaidResult, merges in a matching resumed attempt from DataHolder and
 * saves it. It then registers a listener on the MCQ library that saves the attempt again on every
 * report. The questions reach the test screen through PlayData, and the timing, marks and resume
 * point through the test_property extra.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.landelio.MCQSdk;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.PlayData;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidQuestion;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.TempResult;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.SupportUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts a paid mock test: downloads its questions in the chosen language and runs them on the MCQ
 * library's test screen, which scores them. The attempt is kept in the local database, pending
 * until submitted, so the instruction screen can resume it.
 * Extras: "data" = mock test id, "Title", "cat_id" = exam id.
 */
public class PaidMCQActivity extends BaseAdAppCompatActivity {

    /**
     * Option letters by position: the option at index i takes letter OPTIONS[i], and the answer
     * index picks the right letter, so at most five options are used.
     */
    private static final String[] OPTIONS = {"A", "B", "C", "D", "E"};

    private int mockId;
    private int catId;
    private String title;
    private PaidMockTest paidMockTest;
    private MockerPaidSdk paidSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_mcq);
        mockId = getIntent().getIntExtra("data", 0);
        catId = getIntent().getIntExtra("cat_id", 0);
        title = getIntent().getStringExtra("Title");
        paidMockTest = DataHolder.getPaidMockTest();
        // A test held from the previous screen is used only when it is the same mock; otherwise
        // timing and marks stay at MCQMockHomeBean's defaults.
        if (paidMockTest != null && paidMockTest.getId() != mockId) {
            paidMockTest = null;
        }
        // getInstance(this) rebuilds the SDK when the process was recreated, so paidSdk is never
        // null here.
        paidSdk = MockerPaidSdk.getInstance(this);
        ((TextView) findViewById(R.id.paid_tv_test_title)).setText(title);
        fetchQuestions();
    }

    private void fetchQuestions() {
        findViewById(R.id.paid_pb_mcq).setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("mock_id", String.valueOf(mockId));
        // The language comes from the stored preference, not from MockerPaidSdk.isLanguageEnglish.
        params.put("lang", SettingPreference.isLanguageEnglish(this) ? "english" : "hindi");
        paidSdk.getConfigManager().getData(ConfigManager.GET, MockerPaidSdk.HOST_PAID, "get-paid-mock-test-questions", params, (status, data) -> {
            // The reply can arrive after the activity was closed; in that case nothing is shown or
            // started.
            if (isFinishing()) {
                return;
            }
            List<PaidQuestion> list = null;
            // A failed request, an empty body and JSON that does not parse all leave list null;
            // the parse error is only printed.
            if (status && !TextUtils.isEmpty(data)) {
                try {
                    list = ConfigManager.getGson().fromJson(data, new TypeToken<List<PaidQuestion>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (list == null || list.isEmpty()) {
                // A true status with no questions means the server had none; a false status means
                // the request failed.
                Toast.makeText(this, status ? "Questions not available." : "Error, please try later.", Toast.LENGTH_SHORT).show();
            } else {
                openTest(list);
            }
            // Finishes on every reply; the test screen started by openTest stays open on its own.
            finish();
        });
    }

    /**
     * The questions as MCQ questions: options A.. and the right one's letter.
     */
    private ArrayList<MCQBaseMockTestBean> toMcqQuestions(List<PaidQuestion> questions) {
        // Example: options [p, q, r] with answer 2 set A=p, B=q, C=r and the answer letter C. An
        // answer of -1 or 5 leaves the letter empty, and a null options list gives a question with
        // no options.
        ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
        for (PaidQuestion question : questions) {
            MCQBaseMockTestBean bean = new MCQBaseMockTestBean();
            bean.setId(question.getId());
            bean.setMockTestId(mockId);
            bean.setCategoryId(catId);
            bean.setCatName(title);
            bean.setOptionQuestion(question.getQuestion());
            List<String> options = question.getOptions() != null ? question.getOptions() : new ArrayList<>();
            for (int i = 0; i < options.size() && i < OPTIONS.length; i++) {
                setOption(bean, i, options.get(i));
            }
            bean.setOptionAns(question.getAnswer() >= 0 && question.getAnswer() < OPTIONS.length ? OPTIONS[question.getAnswer()] : "");
            list.add(bean);
        }
        return list;
    }

    private static void setOption(MCQBaseMockTestBean bean, int i, String option) {
        // Indexes from 4 upward all go to E; toMcqQuestions only passes 0 to 4.
        if (i == 0) bean.setOptionA(option);
        else if (i == 1) bean.setOptionB(option);
        else if (i == 2) bean.setOptionC(option);
        else if (i == 3) bean.setOptionD(option);
        else bean.setOptionE(option);
    }

    /**
     * Resumes the attempt handed over by the instruction screen, or starts a new pending one, and
     * opens the test screen for it.
     */
    private void openTest(List<PaidQuestion> questions) {
        final DbHelper dbHelper = paidSdk.getDBObject();
        final PaidResult paidResult = new PaidResult();
        paidResult.setMockId(mockId);
        // The attempt's category is the stored parent id, and its sub category is this exam's
        // cat_id extra.
        paidResult.setCatId(paidSdk.getParentId(this));
        paidResult.setSubCatId(catId);
        paidResult.setStatus(PaidResult.STATUS_PENDING);
        paidResult.setSectionCount(1);
        paidResult.setStartTimeStamp(System.currentTimeMillis());
        TempResult tempResult = DataHolder.getTempResult();
        MCQResultDataBean attempt = new MCQResultDataBean();
        ArrayList<Integer> answers = new ArrayList<>();
        // A held attempt is resumed only for the same mock: its id, position, start time, time
        // taken and answers replace the new values.
        if (tempResult != null && tempResult.getMockId() == mockId) {
            paidResult.setId(tempResult.getId());
            paidResult.setLastQuePos(tempResult.getLastQuePos());
            paidResult.setStartTimeStamp(tempResult.getStartTimeStamp());
            paidResult.setTimeTaken(tempResult.getTimeTaken());
            if (tempResult.getPaidMockTestResults() != null) {
                for (int answer : tempResult.getPaidMockTestResults()) {
                    // Stored answers are shifted up by one for the test screen, and the listener
                    // shifts reported ones back down by one; for example, a stored 0 goes out as 1
                    // and comes back as 0.
                    answers.add(answer + 1);
                }
            }
        }
        // Cleared whether or not it matched, so a later start never resumes it.
        DataHolder.setTempResult(null);
        // Saved as pending before the test opens, so the attempt exists even if the test screen
        // never reports.
        dbHelper.savePaidResult(paidResult);
        attempt.setAnswers(answers);
        attempt.setTimeTaken((int) paidResult.getTimeTaken());

        // The test screen reports the attempt when it stops and when the test is submitted.
        MCQSdk.getInstance().setAttemptListener(new MCQCallback.AttemptListener() {
            @Override
            public void onAttemptUpdated(MCQResultDataBean result, int position, boolean isFinished) {
                ArrayList<Integer> results = new ArrayList<>();
                for (int answer : result.getAnswers()) {
                    results.add(answer - 1);
                }
                paidResult.setPaidMockTestResults(results);
                paidResult.setLastQuePos(position);
                paidResult.setTimeTaken(result.getTimeTaken());
                if (isFinished) {
                    paidResult.setCorrect(result.getCorrect());
                    paidResult.setWrong(result.getWrong());
                    paidResult.setSkipped(result.getSkipped());
                    paidResult.setScore(result.getScore());
                    paidResult.setTotalMarks(result.getTotalMarks());
                    paidResult.setEndTimeStamp(System.currentTimeMillis());
                    paidResult.setStatus(PaidResult.STATUS_COMPLETED);
                }
                dbHelper.savePaidResult(paidResult);
            }
        });

        MCQMockHomeBean mockBean = new MCQMockHomeBean();
        mockBean.setId(mockId);
        mockBean.setTitle(title);
        if (paidMockTest != null) {
            mockBean.setTestTime(paidMockTest.getTime());
            // A marks value of zero or less becomes 1 per question.
            mockBean.setQuestMarks(paidMockTest.getMarks() > 0 ? paidMockTest.getMarks() : 1);
            mockBean.setNegativeMarking(paidMockTest.getNegativeMarking());
        }
        mockBean.setFetchFromCache(false);
        MCQCategoryProperty property = new MCQCategoryProperty().setCatId(catId).setTitle(title)
                .setHost(MockerPaidSdk.HOST_PAID).setQuery("mock_test_id=" + mockId);
        // PlayData must hold the questions before the test screen starts, since they are not put
        // in the intent.
        PlayData.setList(toMcqQuestions(questions));
        Intent intent = new Intent(this, MCQTestActivity.class);
        // The test resumes at the attempt's last position, with its answers and time taken.
        intent.putExtra("test_property", new MCQTestProperty(mockBean, property, false, false)
                .setAttempt(attempt, paidResult.getLastQuePos()));
        startActivity(intent);
    }
}
