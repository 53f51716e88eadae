package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;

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
import java.util.Locale;
import java.util.Map;

/**
 * Takes a paid mock test: questions from the server, one at a time, with a timer. Progress is kept
 * in the local database as a pending attempt (resumed from the instruction screen); submit scores
 * it and stores it as completed.
 * Extras: "data" = mock test id, "Title", "cat_id" = exam id.
 */
public class PaidMCQActivity extends BaseAdAppCompatActivity {

    private int mockId;
    private int catId;
    private String title;
    private PaidMockTest paidMockTest;
    private DbHelper dbHelper;
    private MockerPaidSdk paidSdk;

    private final ArrayList<PaidQuestion> questions = new ArrayList<>();
    private PaidResult paidResult;
    private int position;
    private boolean isSubmitted;
    private boolean isTimerRunning;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private View llTest, llResult;
    private TextView tvQueCount, tvTimer, tvQuestion, tvResult;
    private RadioGroup rgOptions;
    private Button btPrev, btNext;
    private ProgressBar progressBar;

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isTimerRunning || isSubmitted || paidResult == null) {
                return;
            }
            paidResult.setTimeTaken(paidResult.getTimeTaken() + 1);
            updateTimer();
            if (getTotalTime() > 0 && paidResult.getTimeTaken() >= getTotalTime()) {
                Toast.makeText(PaidMCQActivity.this, "Time is up.", Toast.LENGTH_SHORT).show();
                submitTest();
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_mcq);
        mockId = getIntent().getIntExtra("data", 0);
        catId = getIntent().getIntExtra("cat_id", 0);
        title = getIntent().getStringExtra("Title");
        paidMockTest = DataHolder.getPaidMockTest();
        if (paidMockTest != null && paidMockTest.getId() != mockId) {
            paidMockTest = null;
        }
        paidSdk = MockerPaidSdk.getInstance(this);
        dbHelper = paidSdk.getDBObject();
        initView();
        fetchQuestions();
    }

    private void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.paid_tv_test_title)).setText(title);
        llTest = findViewById(R.id.paid_ll_test);
        llResult = findViewById(R.id.paid_ll_result);
        tvQueCount = findViewById(R.id.paid_tv_que_count);
        tvTimer = findViewById(R.id.paid_tv_timer);
        tvQuestion = findViewById(R.id.paid_tv_question);
        tvResult = findViewById(R.id.paid_tv_result);
        rgOptions = findViewById(R.id.paid_rg_options);
        btPrev = findViewById(R.id.paid_bt_prev);
        btNext = findViewById(R.id.paid_bt_next);
        progressBar = findViewById(R.id.paid_pb_mcq);
        btPrev.setOnClickListener(v -> showQuestion(position - 1));
        btNext.setOnClickListener(v -> showQuestion(position + 1));
        findViewById(R.id.paid_bt_submit).setOnClickListener(v -> openSubmitDialog());
        findViewById(R.id.paid_bt_close).setOnClickListener(v -> finish());
        llTest.setVisibility(View.GONE);
        llResult.setVisibility(View.GONE);
    }

    private void fetchQuestions() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("mock_id", String.valueOf(mockId));
        params.put("lang", SettingPreference.isLanguageEnglish(this) ? "english" : "hindi");
        paidSdk.getConfigManager().getData(0, MockerPaidSdk.HOST_PAID, "get-paid-mock-test-questions", params, (status, data) -> {
            if (isFinishing()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            List<PaidQuestion> list = null;
            if (status && !TextUtils.isEmpty(data)) {
                try {
                    list = ConfigManager.getGson().fromJson(data, new TypeToken<List<PaidQuestion>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (list == null || list.isEmpty()) {
                Toast.makeText(this, status ? "Questions not available." : "Error, please try later.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            questions.addAll(list);
            initResult();
            llTest.setVisibility(View.VISIBLE);
            showQuestion(paidResult.getLastQuePos());
            startTimer();
        });
    }

    /**
     * Resumes the attempt handed over by the instruction screen, or starts a new pending one.
     */
    private void initResult() {
        TempResult tempResult = DataHolder.getTempResult();
        paidResult = new PaidResult();
        paidResult.setMockId(mockId);
        paidResult.setCatId(paidSdk.getParentId(this));
        paidResult.setSubCatId(catId);
        paidResult.setStatus(PaidResult.STATUS_PENDING);
        paidResult.setSectionCount(1);
        paidResult.setStartTimeStamp(System.currentTimeMillis());
        if (tempResult != null && tempResult.getMockId() == mockId) {
            paidResult.setId(tempResult.getId());
            paidResult.setLastQuePos(tempResult.getLastQuePos());
            paidResult.setLastSectionPos(tempResult.getLastSectionPos());
            paidResult.setStartTimeStamp(tempResult.getStartTimeStamp());
            paidResult.setTimeTaken(tempResult.getTimeTaken());
            if (tempResult.getPaidMockTestResults() != null) {
                paidResult.setPaidMockTestResults(new ArrayList<>(tempResult.getPaidMockTestResults()));
            }
        }
        ArrayList<Integer> answers = paidResult.getPaidMockTestResults();
        while (answers.size() < questions.size()) {
            answers.add(-1);
        }
        while (answers.size() > questions.size()) {
            answers.remove(answers.size() - 1);
        }
        if (paidResult.getLastQuePos() < 0 || paidResult.getLastQuePos() >= questions.size()) {
            paidResult.setLastQuePos(0);
        }
        DataHolder.setTempResult(null);
        dbHelper.savePaidResult(paidResult);
    }

    private void showQuestion(int pos) {
        if (pos < 0 || pos >= questions.size()) {
            return;
        }
        position = pos;
        paidResult.setLastQuePos(pos);
        PaidQuestion question = questions.get(pos);
        tvQueCount.setText((pos + 1) + "/" + questions.size());
        tvQuestion.setText(Html.fromHtml(question.getQuestion() != null ? question.getQuestion() : "", Html.FROM_HTML_MODE_LEGACY));
        rgOptions.setOnCheckedChangeListener(null);
        rgOptions.removeAllViews();
        int selected = paidResult.getPaidMockTestResults().get(pos);
        List<String> options = question.getOptions() != null ? question.getOptions() : new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(View.generateViewId());
            radioButton.setTag(i);
            radioButton.setText(Html.fromHtml(options.get(i) != null ? options.get(i) : "", Html.FROM_HTML_MODE_LEGACY));
            rgOptions.addView(radioButton);
            if (i == selected) {
                radioButton.setChecked(true);
            }
        }
        rgOptions.setOnCheckedChangeListener((group, checkedId) -> {
            View view = group.findViewById(checkedId);
            if (view != null && view.getTag() instanceof Integer) {
                paidResult.getPaidMockTestResults().set(position, (Integer) view.getTag());
            }
        });
        btPrev.setEnabled(pos > 0);
        btNext.setEnabled(pos < questions.size() - 1);
    }

    /**
     * Seconds for the whole test; 0 when the test has no time limit.
     */
    private long getTotalTime() {
        return paidMockTest != null ? paidMockTest.getTime() * 60L : 0;
    }

    private void updateTimer() {
        long seconds = getTotalTime() > 0 ? Math.max(0, getTotalTime() - paidResult.getTimeTaken()) : paidResult.getTimeTaken();
        tvTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void startTimer() {
        if (paidResult == null || isSubmitted || isTimerRunning) {
            return;
        }
        isTimerRunning = true;
        updateTimer();
        handler.postDelayed(timerRunnable, 1000);
    }

    private void stopTimer() {
        isTimerRunning = false;
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
        saveProgress();
    }

    private void saveProgress() {
        if (paidResult != null && !isSubmitted) {
            dbHelper.savePaidResult(paidResult);
        }
    }

    private void openSubmitDialog() {
        int attempted = 0;
        for (int answer : paidResult.getPaidMockTestResults()) {
            if (answer >= 0) {
                attempted++;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle("Submit test")
                .setMessage("You have attempted " + attempted + " of " + questions.size() + " questions. Do you want to submit?")
                .setPositiveButton("Submit", (dialog, which) -> submitTest())
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Scores the attempt: marks per correct answer, minus the negative marking per wrong one.
     */
    private void submitTest() {
        if (isSubmitted) {
            return;
        }
        stopTimer();
        isSubmitted = true;
        double marks = paidMockTest != null && paidMockTest.getMarks() > 0 ? paidMockTest.getMarks() : 1;
        double negative = paidMockTest != null ? paidMockTest.getNegativeMarking() : 0;
        int correct = 0, wrong = 0, skipped = 0;
        for (int i = 0; i < questions.size(); i++) {
            int answer = paidResult.getPaidMockTestResults().get(i);
            if (answer < 0) {
                skipped++;
            } else if (answer == questions.get(i).getAnswer()) {
                correct++;
            } else {
                wrong++;
            }
        }
        paidResult.setCorrect(correct);
        paidResult.setWrong(wrong);
        paidResult.setSkipped(skipped);
        paidResult.setScore(correct * marks - wrong * negative);
        paidResult.setTotalMarks(questions.size() * marks);
        paidResult.setEndTimeStamp(System.currentTimeMillis());
        paidResult.setStatus(PaidResult.STATUS_COMPLETED);
        dbHelper.savePaidResult(paidResult);
        showResult();
    }

    private void showResult() {
        llTest.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        tvResult.setText(String.format(Locale.ENGLISH,
                "Score : %.2f / %.2f\nCorrect : %d\nWrong : %d\nSkipped : %d\nTime taken : %02d:%02d",
                paidResult.getScore(), paidResult.getTotalMarks(), paidResult.getCorrect(), paidResult.getWrong(),
                paidResult.getSkipped(), paidResult.getTimeTaken() / 60, paidResult.getTimeTaken() % 60));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (paidResult != null && !isSubmitted) {
            Toast.makeText(this, "Your progress is saved.", Toast.LENGTH_SHORT).show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }
}
