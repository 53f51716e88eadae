/*
 * Runs one test screen. init reads the test property and loads questions from one of three
 * sources: a stored result by id, a list handed over through PlayData, or the database by the
 * category's query, downloading first when it has none. setQuestions pads the answer list and
 * onQuestionsLoaded draws the current question. onStart and onStop start and stop a one-second
 * timer on the main looper, and onStop also reports the attempt. Option taps, clearing and
 * navigation change dataAns and count and redraw through setData; submit scores and switches to a
 * review in which answers can't change.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.activity.MCQBugReportActivity;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.database.MCQDbHelper;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.listeners.MCQTest;
import com.landelio.tasks.TaskBookmarkCheck;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.util.Logger;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;
import com.landelio.util.WebViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * State of a test on MCQTestActivity: the questions, the option picked for each (0 = none, 1..5 =
 * A..E), the clock, the score after submitting and the solution review.
 */
public class MCQTestPresenter extends ViewModel {

    /**
     * PAUSE stops the clock behind a resume or quit dialog, CLOSE asks to leave without saving,
     * and SUBMIT asks to submit.
     */
    public enum TestState {
        PAUSE, CLOSE, SUBMIT
    }

    /**
     * Questions of a category (not a server mock test) come 20 at a time.
     */
    private static final int CATEGORY_QUESTION_COUNT = 20;
    /**
     * A play test is passed (next level) from this percentage of right answers.
     */
    private static final int PLAY_PASS_PERCENT = 60;

    /**
     * True when opened with a stored result id, or after submit; answers are then locked and the
     * timer never starts.
     */
    public boolean isSolution;
    public boolean isPlay;
    /**
     * Cleared in init for play tests, so their results are not inserted into the database.
     */
    public boolean isResultMaintain = true;
    /**
     * Zero-based index of the question shown; it goes back to 0 whenever it falls outside the
     * list.
     */
    public int count;

    private MCQTest.View view;
    private Activity activity;
    /**
     * Root of the question layout, where setData finds the question, option and explanation views;
     * setData does nothing while it is null.
     */
    private View llMcq;
    private MCQTestProperty testProperty;
    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;
    private final ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
    /**
     * One entry per question, at the same index as list: 0 for no answer and 1..5 for A..E.
     * setQuestions pads it to the size of list.
     */
    private final ArrayList<Integer> dataAns = new ArrayList<>();
    /**
     * isLoaded stays true once questions are set and isLoading is true while a load runs, so a
     * second init after a configuration change neither loads twice nor loses the questions.
     */
    private boolean isLoaded;
    private boolean isLoading;
    /**
     * isStarted follows onStart and onStop, so questions that arrive while the screen is stopped
     * don't start the clock. isPaused keeps the clock stopped while the pause dialog is up.
     */
    private boolean isStarted;
    private boolean isPaused;
    private boolean isTimerRunning;
    /**
     * Seconds elapsed; totalSeconds is the limit, and 0 means no limit, in which case the clock
     * just counts up.
     */
    private int seconds;
    private int totalSeconds;
    private AlertDialog dialog;
    /**
     * Bound to the main looper so each tick and the submit it can trigger run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            seconds++;
            updateTimeView();
            // For a 30-minute test totalSeconds is 1800; on the tick where seconds reaches 1800
            // the runnable submits and stops posting itself.
            if (totalSeconds > 0 && seconds >= totalSeconds) {
                isTimerRunning = false;
                MCQUtil.showToastCentre(activity, "Time is over");
                submit();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void init(MCQTest.View view, Intent intent, String key, View llMcq) {
        this.view = view;
        this.activity = (Activity) view;
        this.llMcq = llMcq;
        // Read from the intent only the first time; after a configuration change the ViewModel
        // already holds the property and any answers.
        if (testProperty == null && intent != null) {
            testProperty = (MCQTestProperty) intent.getSerializableExtra(key);
        }
        // The mock bean and the category property are both required; without either, the screen
        // finishes with an error toast before any UI is built.
        if (testProperty == null || testProperty.getMockBean() == null || testProperty.getCategoryProperty() == null) {
            MCQUtil.showErrorToastAndFinish("Invalid test property", activity,
                    Logger.getClassPath(getClass(), "init"), Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()"));
            return;
        }
        mockBean = testProperty.getMockBean();
        categoryProperty = testProperty.getCategoryProperty();
        isPlay = testProperty.isPlay();
        // Play tests don't keep results, and every other test does.
        isResultMaintain = !isPlay;
        // A positive result id means reviewing a stored result, so the screen opens in solution
        // mode.
        if (testProperty.getResultId() > 0) {
            isSolution = true;
        }

        view.initUI();
        view.setupToolbar(testProperty.getTestTitle());
        view.handleViewVisible(isSolution, isPlay, !isSolution);
        // After a configuration change the kept questions are redrawn at once. If a load is still
        // running, its callback draws the question when it ends. Otherwise loading starts now.
        if (isLoaded) {
            onQuestionsLoaded();
        } else if (!isLoading) {
            loadQuestions();
        }
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    /*=================================================
     *------------- Loading
     *===============================================*/

    private MCQDbHelper getDb() {
        // Each call asks the SDK for the database object with the current activity as context.
        return MCQSdk.getInstance().getDBObject(activity);
    }

    private void loadQuestions() {
        isLoading = true;
        // Reviewing a stored result: its questions and answers are read from the database on a
        // background task.
        if (testProperty.getResultId() > 0) {
            final int resultId = testProperty.getResultId();
            final MCQDbHelper db = getDb();
            TaskRunner.getInstance().executeAsync(new Callable<MCQResultDataBean>() {
                @Override
                public MCQResultDataBean call() {
                    return db.fetchResult(resultId);
                }
            }, new TaskRunner.Callback<MCQResultDataBean>() {
                @Override
                public void onComplete(MCQResultDataBean result) {
                    if (result != null && result.getQuestions() != null) {
                        // dataAns is filled before setQuestions. Because it is then no longer
                        // empty, setQuestions skips restoring an attempt and only pads.
                        dataAns.clear();
                        if (result.getAnswers() != null) {
                            dataAns.addAll(result.getAnswers());
                        }
                        setQuestions(result.getQuestions());
                    } else {
                        // A missing result or one without questions ends in the no-questions
                        // error, which finishes the screen.
                        setQuestions(null);
                    }
                }
            });
        } else if (!mockBean.isFetchFromCache() && PlayData.getList() != null) {
            List<MCQBaseMockTestBean> playList = PlayData.getList();
            PlayData.setList(null);
            setQuestions(playList);
        } else {
            fetchFromDb(true);
        }
    }

    private int getQuestionLimit() {
        // Category tests take 20 questions per load, and every other test passes 0 as the limit.
        return testProperty.isTestCategory() ? CATEGORY_QUESTION_COUNT : 0;
    }

    /**
     * Questions of the category property's query from the database; downloaded first when the
     * database has none (download once).
     */
    private void fetchFromDb(final boolean download) {
        // activity is null after onCleared, so a late call starts nothing.
        if (activity == null) {
            return;
        }
        // Query, database and limit are captured before the background call, so it reads no
        // presenter fields.
        final String query = categoryProperty.getQuery();
        final MCQDbHelper db = getDb();
        final int limit = getQuestionLimit();
        TaskRunner.getInstance().executeAsync(new Callable<ArrayList<MCQBaseMockTestBean>>() {
            @Override
            public ArrayList<MCQBaseMockTestBean> call() {
                return db.fetchQuestions(query, limit);
            }
        }, new TaskRunner.Callback<ArrayList<MCQBaseMockTestBean>>() {
            @Override
            public void onComplete(ArrayList<MCQBaseMockTestBean> result) {
                // The presenter may have been cleared while the query ran; the result is then
                // dropped.
                if (activity == null) {
                    return;
                }
                // Only the first call may download. After a download the method runs again with
                // false, so a database that is still empty ends in the error path instead of
                // downloading again.
                if ((result == null || result.isEmpty()) && download) {
                    MCQSdk.getInstance().getMcqTestHandler(activity).downloadQuestions(categoryProperty.getHost(), query, limit, new MCQTest.DownloadWithQuery() {
                        @Override
                        public void openMCQ(boolean isAvailable, String query) {
                            if (isAvailable) {
                                fetchFromDb(false);
                            } else {
                                setQuestions(null);
                            }
                        }
                    });
                } else {
                    setQuestions(result);
                }
            }
        });
    }

    private void setQuestions(List<MCQBaseMockTestBean> questions) {
        // Cleared first, so a failed load also counts as finished.
        isLoading = false;
        if (activity == null) {
            return;
        }
        // No questions means the screen finishes with an error toast, and nothing is drawn.
        if (questions == null || questions.isEmpty()) {
            MCQUtil.showErrorToastAndFinish("No questions found. Please try later.", activity,
                    Logger.getClassPath(getClass(), "setQuestions"), Logger.leak("questions"));
            return;
        }
        list.clear();
        list.addAll(questions);
        MCQResultDataBean attempt = testProperty.getAttempt();
        // An attempt restores answers, time and position only while dataAns is empty, which rules
        // out a stored result or a reload after rotation. Extra answers are cut off: 25 saved
        // answers for 20 questions keep the first 20.
        if (attempt != null && attempt.getAnswers() != null && dataAns.isEmpty()) {
            dataAns.addAll(attempt.getAnswers().subList(0, Math.min(attempt.getAnswers().size(), list.size())));
            seconds = attempt.getTimeTaken();
            count = testProperty.getPosition();
        }
        // Pads unanswered questions with 0: 20 questions and 12 restored answers gain 8 zeros, so
        // every index of list has an entry.
        while (dataAns.size() < list.size()) {
            dataAns.add(0);
        }
        // The test time is in minutes: 30 gives 1800 seconds, and 0 gives no limit.
        totalSeconds = mockBean.getTestTime() * 60;
        isLoaded = true;
        onQuestionsLoaded();
    }

    private void onQuestionsLoaded() {
        // A restored position past the end, such as 25 with 20 questions, goes back to the first
        // question.
        if (count >= list.size()) {
            count = 0;
        }
        // A negative marking of 0.25 with 2 marks per question shows "-0.25" and "+2".
        view.setDataOneTime("-" + format(mockBean.getNegativeMarking()), "+" + format(getQuestionMarks()));
        view.setSidebarAdapter(list, count + 1, list.size(), dataAns, mockBean.isSeeAnswer());
        setData();
        updateTotalCount();
        updateTimeView();
        // The timer starts here only if onStart has already run; otherwise onStart starts it
        // later.
        if (isStarted) {
            startTimer();
        }
    }

    /*=================================================
     *------------- Question view
     *===============================================*/

    private static final int[] LL_OPTIONS = {R.id.ll_option_a, R.id.ll_option_b, R.id.ll_option_c, R.id.ll_option_d, R.id.ll_option_e};
    /**
     * Index i of these arrays and of LL_OPTIONS is option A..E, and i + 1 is the value stored in
     * dataAns for that option.
     */
    private static final int[] TV_OPTIONS = {R.id.tv_option_a, R.id.tv_option_b, R.id.tv_option_c, R.id.tv_option_d, R.id.tv_option_e};
    private static final int[] TV_ANSWERS = {R.id.tv_ans_one, R.id.tv_ans_two, R.id.tv_ans_three, R.id.tv_ans_four, R.id.tv_ans_five};

    private static String getOption(MCQBaseMockTestBean bean, int position) {
        // Positions 0..3 give options A..D, and every other position gives E.
        switch (position) {
            case 0:
                return bean.getOptionA();
            case 1:
                return bean.getOptionB();
            case 2:
                return bean.getOptionC();
            case 3:
                return bean.getOptionD();
            default:
                return bean.getOptionE();
        }
    }

    /**
     * 1..5 for the right option A..E, 0 when unknown.
     */
    public static int getCorrectAns(MCQBaseMockTestBean bean) {
        // The answer is trimmed and lower-cased with a fixed locale, so " C " gives 3. "ab" or "f"
        // give 0, and no option matches 0.
        String ans = bean.getOptionAns().trim().toLowerCase(Locale.US);
        return ans.length() == 1 && ans.charAt(0) >= 'a' && ans.charAt(0) <= 'e' ? ans.charAt(0) - 'a' + 1 : 0;
    }

    private boolean isAnswerShown(int selected) {
        // In solution mode every answer is shown; in see-answer mode an answer is shown only once
        // an option has been picked.
        return isSolution || (mockBean.isSeeAnswer() && selected > 0);
    }

    /**
     * Shows question count (index) with its options in the state of its answer.
     */
    public void setData() {
        if (list.isEmpty() || llMcq == null) {
            return;
        }
        // Keeps count in range before indexing, falling back to the first question.
        if (count < 0 || count >= list.size()) {
            count = 0;
        }
        MCQBaseMockTestBean bean = list.get(count);
        int selected = dataAns.get(count);
        int correct = getCorrectAns(bean);
        MCQTemplate template = MCQTemplate.get();
        String textColor = MCQUtil.getColor(activity, R.color.themeTextColor);
        String bgColor = MCQUtil.getColor(activity, template.getTestBackgroundColorDirection());

        // The sidebar is refreshed on every redraw, so its marks follow each answer change.
        view.refreshSidebarAdapter(list, count + 1, list.size(), dataAns, mockBean.isSeeAnswer());

        TextView tvDirection = llMcq.findViewById(R.id.tv_direction);
        if (tvDirection != null) {
            // The direction text shows only when the question has one and the category enables
            // directions.
            if (!MCQUtil.isEmptyOrNull(bean.getDirection()) && categoryProperty.isMockWithDirection()) {
                tvDirection.setVisibility(View.VISIBLE);
                tvDirection.setText(MCQUtil.fromHtml(getDb().removePadding(bean.getDirection())));
            } else {
                tvDirection.setVisibility(View.GONE);
            }
        }
        WebViewUtil.setDataWebView((WebView) llMcq.findViewById(R.id.wv_que), bean.getOptionQuestion(), textColor, bgColor);

        for (int i = 0; i < LL_OPTIONS.length; i++) {
            LinearLayout llOption = llMcq.findViewById(LL_OPTIONS[i]);
            TextView tvOption = llMcq.findViewById(TV_OPTIONS[i]);
            TextView tvAnswer = llMcq.findViewById(TV_ANSWERS[i]);
            String option = getOption(bean, i);
            // An empty option hides its row, so a four-option question shows only A..D.
            if (MCQUtil.isEmptyOrNull(option)) {
                llOption.setVisibility(View.GONE);
                continue;
            }
            llOption.setVisibility(View.VISIBLE);
            tvAnswer.setText(MCQUtil.fromHtml(option));
            // A final copy of the 1-based position for the click listener.
            final int position = i + 1;
            llOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionSelected(position);
                }
            });
            // The checks run in this order, so when the pick is right that row shows as correct.
            // With answer 3 shown and pick 2, C shows correct, B incorrect and the rest visited.
            // Without answers shown, B shows selected.
            if (isAnswerShown(selected) && position == correct) {
                setOptionState(template, llOption, tvOption, tvAnswer, "Correct");
            } else if (isAnswerShown(selected) && position == selected) {
                setOptionState(template, llOption, tvOption, tvAnswer, "Incorrect");
            } else if (position == selected) {
                setOptionState(template, llOption, tvOption, tvAnswer, "Selected");
            } else {
                setOptionState(template, llOption, tvOption, tvAnswer, "Visited");
            }
        }

        View llExplanation = llMcq.findViewById(R.id.ll_explanation);
        // The explanation appears only together with the answer, and only when the question has a
        // description.
        if (isAnswerShown(selected) && !MCQUtil.isEmptyOrNull(bean.getDescription())) {
            llExplanation.setVisibility(View.VISIBLE);
            WebViewUtil.setDataWebView((WebView) llMcq.findViewById(R.id.wv_solution), bean.getDescription(), textColor, bgColor);
        } else {
            llExplanation.setVisibility(View.GONE);
        }

        // The first flag tells whether answers are visible in this mode, and the second whether
        // this question is still unanswered.
        view.isSeeAnswer(isSolution || mockBean.isSeeAnswer(), selected == 0);
        checkBookmark(bean);
        // When the SDK enables the effect, each redraw fades the question in from 0.3 alpha over
        // 250 ms.
        if (MCQSdk.getInstance().isEnableTestReformEffect()) {
            llMcq.setAlpha(0.3f);
            llMcq.animate().alpha(1f).setDuration(250).start();
        }
    }

    private void setOptionState(MCQTemplate template, LinearLayout llOption, TextView tvOption, TextView tvAnswer, String status) {
        // The status string picks the themed backgrounds and text colours; any status not matched
        // gets the "Visited" style.
        switch (status) {
            case "Correct":
                template.setBackgroundResource(llOption, new MCQTheme().setMockDefault(R.drawable.bg_mcq_correct).setMockDesignGk(R.drawable.bg_mcq_correct_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_correct_self_study));
                template.setBackgroundResource(tvOption, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_green).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_green_ss));
                template.setTextColor(tvOption, new MCQTheme().setMockDefault(android.R.color.white));
                template.setTextColor(tvAnswer, new MCQTheme().setMockDefault(template.getTestColorQue(R.color.green_correct_answer)));
                break;
            case "Incorrect":
                template.setBackgroundResource(llOption, new MCQTheme().setMockDefault(R.drawable.bg_mcq_wrong).setMockDesignGk(R.drawable.bg_mcq_wrong_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_wrong_self_study));
                template.setBackgroundResource(tvOption, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_red).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_red_ss));
                template.setTextColor(tvOption, new MCQTheme().setMockDefault(android.R.color.white));
                template.setTextColor(tvAnswer, new MCQTheme().setMockDefault(template.getTestColorQue(R.color.wrong_red)));
                break;
            case "Selected":
                template.setBackgroundResource(llOption, new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_grey).setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
                template.setBackgroundResource(tvOption, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_select).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_select_self_study));
                template.setTextColor(tvOption, new MCQTheme().setMockDefault(android.R.color.white));
                template.setTextColor(tvAnswer, new MCQTheme().setMockDefault(R.color.themeTextColor));
                break;
            default:
                template.setBackgroundResource(llOption, new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_grey).setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
                template.setBackgroundResource(tvOption, new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_white).setMockDesignGk(R.drawable.bg_mcq_circle_white_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_white_self_study));
                template.setTextColor(tvOption, new MCQTheme().setMockDefault(R.color.themeColorBlackWhite).setMockDesignSelfStudy(R.color.themeHintColor));
                template.setTextColor(tvAnswer, new MCQTheme().setMockDefault(R.color.themeTextColor));
                break;
        }
    }

    private void onOptionSelected(int position) {
        // Answers are locked in solution mode, and in see-answer mode once a pick is made, so
        // there the first pick is final.
        if (isSolution || (mockBean.isSeeAnswer() && dataAns.get(count) > 0)) {
            return;
        }
        // A new pick replaces the previous one; position is 1..5, matching getCorrectAns.
        dataAns.set(count, position);
        setData();
        updateTotalCount();
    }

    public void clearAnswerSelection() {
        // The same lock as picking applies. The empty-list check comes before dataAns.get(count),
        // which has no entry when no questions are loaded.
        if (isSolution || list.isEmpty() || (mockBean.isSeeAnswer() && dataAns.get(count) > 0)) {
            return;
        }
        dataAns.set(count, 0);
        setData();
        updateTotalCount();
    }

    public void onPreviousClicked() {
        if (count > 0) {
            count--;
            setData();
        } else {
            MCQUtil.showToastCentre(activity, "This is the first question");
        }
    }

    public void onNextClicked() {
        // At the last question a loaded test that is not yet submitted asks to submit, instead of
        // moving on.
        if (count < list.size() - 1) {
            count++;
            setData();
        } else if (!isSolution && isLoaded) {
            openDialog(TestState.SUBMIT);
        } else {
            MCQUtil.showToastCentre(activity, "This is the last question");
        }
    }

    /*=================================================
     *------------- Counts and score
     *===============================================*/

    private int getAttempted() {
        // A question counts as attempted when its entry is above 0.
        int attempted = 0;
        for (int i = 0; i < list.size(); i++) {
            if (dataAns.get(i) > 0) {
                attempted++;
            }
        }
        return attempted;
    }

    private int getCorrectCount() {
        int correct = 0;
        for (int i = 0; i < list.size(); i++) {
            // A pick must be above 0, so a question whose answer can't be read (0) is never
            // counted as right when left unanswered.
            if (dataAns.get(i) > 0 && dataAns.get(i) == getCorrectAns(list.get(i))) {
                correct++;
            }
        }
        return correct;
    }

    /**
     * Marks per question: the test's, else its total marks shared out, else 1.
     */
    private double getQuestionMarks() {
        // A set mark per question wins; otherwise total marks are split evenly, for example 100
        // over 20 questions gives 5.
        if (mockBean.getQuestMarks() > 0) {
            return mockBean.getQuestMarks();
        } else if (mockBean.getTestMarks() > 0 && !list.isEmpty()) {
            return mockBean.getTestMarks() / list.size();
        }
        return 1;
    }

    public void updateTotalCount() {
        int attempted = getAttempted();
        int skipped = list.size() - attempted;
        // With answers visible the counts show right and wrong: 20 questions, 12 attempted and 9
        // right give Correct (9), Wrong (3), Skipped (8). Otherwise only attempted and skipped are
        // shown, with the middle text empty.
        if (isSolution || mockBean.isSeeAnswer()) {
            int correct = getCorrectCount();
            view.updateCountViews(activity.getString(R.string.correct) + " (" + correct + ")",
                    "Wrong (" + (attempted - correct) + ")", "Skipped (" + skipped + ")");
        } else {
            view.updateCountViews(activity.getString(R.string.attempted) + " (" + attempted + ")", "", "Skipped (" + skipped + ")");
        }
    }

    private static String format(double value) {
        // Whole values print without a decimal part (2.0 gives "2"); others get two decimals (1/3
        // gives "0.33").
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    /*=================================================
     *------------- Timer
     *===============================================*/

    private void updateTimeView() {
        // With a limit the remaining time is shown: 1800 total and 75 elapsed give 1725 seconds,
        // shown as "28:45". Without a limit the elapsed time is shown.
        int value = totalSeconds > 0 ? Math.max(totalSeconds - seconds, 0) : seconds;
        view.updateTime(String.format(Locale.US, "%02d:%02d", value / 60, value % 60));
    }

    private void startTimer() {
        // Starts only once, after questions load, outside solution mode and not while paused; the
        // first tick comes one second later.
        if (!isTimerRunning && isLoaded && !isSolution && !isPaused) {
            isTimerRunning = true;
            handler.postDelayed(timerRunnable, 1000);
        }
    }

    private void stopTimer() {
        isTimerRunning = false;
        // Removing the callback cancels a tick already posted.
        handler.removeCallbacks(timerRunnable);
    }

    public void onStart() {
        isStarted = true;
        startTimer();
    }

    public void onStop() {
        isStarted = false;
        stopTimer();
        // Each stop reports the answers so far as an unfinished attempt, but not during review.
        if (isLoaded && !isSolution) {
            notifyAttempt(getResult(), false);
        }
    }

    private void notifyAttempt(MCQResultDataBean result, boolean isFinished) {
        // Reports only for a test opened with an attempt, and only when the SDK has an attempt
        // listener.
        if (testProperty.getAttempt() != null && MCQSdk.getInstance().getAttemptListener() != null) {
            MCQSdk.getInstance().getAttemptListener().onAttemptUpdated(result, count, isFinished);
        }
    }

    /*=================================================
     *------------- Dialogs and submit
     *===============================================*/

    public void onSubmitClicked() {
        // In solution mode the button closes the screen; otherwise it asks to submit once
        // questions are loaded.
        if (isSolution) {
            activity.finish();
        } else if (isLoaded) {
            openDialog(TestState.SUBMIT);
        }
    }

    public void openDialog(TestState state) {
        // No dialog is shown on a cleared presenter or a finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any dialog already shown is closed first, so at most one is open.
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // For example "Attempted 12 of 20 questions."
        String attempted = "Attempted " + getAttempted() + " of " + list.size() + " questions.";
        switch (state) {
            case PAUSE:
                // The clock stops while paused, and only Resume starts it again. The dialog can't
                // be cancelled, so back can't leave the timer stopped with no dialog.
                isPaused = true;
                stopTimer();
                builder.setTitle("Test paused")
                        .setMessage(attempted)
                        .setCancelable(false)
                        .setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                isPaused = false;
                                startTimer();
                            }
                        })
                        .setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                activity.finish();
                            }
                        });
                break;
            case CLOSE:
                builder.setTitle("Close test")
                        .setMessage("Your answers will not be saved. Do you want to close the test?")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                activity.finish();
                            }
                        })
                        .setNegativeButton("Cancel", null);
                break;
            default:
                builder.setTitle("Submit test")
                        .setMessage(attempted + " Do you want to submit the test?")
                        .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                submit();
                            }
                        })
                        .setNegativeButton("Cancel", null);
                break;
        }
        dialog = builder.create();
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * The score so far: marks per right answer less the negative marks per wrong one.
     */
    private MCQResultDataBean getResult() {
        // With 20 questions at 2 marks, 0.5 negative marking, 15 attempted and 12 right: 3 are
        // wrong, the score is 24 - 1.5 = 22.5 out of 40 when the test sets no total, and 5 are
        // skipped.
        int attempted = getAttempted();
        int correct = getCorrectCount();
        int wrong = attempted - correct;
        double questionMarks = getQuestionMarks();
        double totalMarks = mockBean.getTestMarks() > 0 ? mockBean.getTestMarks() : list.size() * questionMarks;
        double score = correct * questionMarks - wrong * mockBean.getNegativeMarking();

        MCQResultDataBean result = new MCQResultDataBean();
        // Category tests are stored with mock test id 0, and other tests with their bean's id.
        result.setMockTestId(testProperty.isTestCategory() ? 0 : mockBean.getId());
        result.setCatId(categoryProperty.getCatId());
        result.setSubCatId(categoryProperty.getSubCatId());
        result.setTitle(testProperty.getTestTitle());
        result.setQuery(categoryProperty.getQuery());
        result.setTotalQue(list.size());
        result.setCorrect(correct);
        result.setWrong(wrong);
        result.setSkipped(list.size() - attempted);
        result.setScore(score);
        result.setTotalMarks(totalMarks);
        result.setTimeTaken(seconds);
        // The questions and answers are copied into new lists, so later changes to the presenter's
        // lists don't alter the result.
        result.setQuestions(new ArrayList<>(list));
        result.setAnswers(new ArrayList<>(dataAns));
        result.setMockBean(mockBean);
        return result;
    }

    /**
     * Scores the test (marks per right answer less the negative marks per wrong one), stores the
     * result, and turns the screen into the solution review.
     */
    private void submit() {
        // Runs only once: isSolution blocks a second submit, whether from the timer or the dialog.
        if (isSolution || activity == null) {
            return;
        }
        stopTimer();
        // Set before redrawing, so setData shows every answer and the options lock.
        isSolution = true;
        final MCQResultDataBean result = getResult();
        int correct = result.getCorrect();
        int wrong = result.getWrong();
        int attempted = correct + wrong;
        double score = result.getScore();
        double totalMarks = result.getTotalMarks();
        // The attempt listener hears the finished result before it is stored.
        notifyAttempt(result, true);

        // The insert runs off the main thread, with the SDK's history count passed along; stats
        // listeners are notified once it ends.
        if (isResultMaintain) {
            final MCQDbHelper db = getDb();
            final int maxCount = MCQSdk.getInstance().getMaxCountHistoryOldRecords();
            TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
                @Override
                public Integer call() {
                    return db.insertResult(result, maxCount);
                }
            }, new TaskRunner.Callback<Integer>() {
                @Override
                public void onComplete(Integer id) {
                    MCQSdk.getInstance().notifyStatsListeners();
                }
            });
        }
        String levelMessage = "";
        if (isPlay && !list.isEmpty()) {
            int level = MCQPreferences.getPlayLevel(activity, mockBean.getId());
            // The percentage uses integer division: 12 right of 20 gives 60 and clears the level,
            // while 11 gives 55 and doesn't. Levels are stored per mock test id.
            if (correct * 100 / list.size() >= PLAY_PASS_PERCENT) {
                MCQPreferences.setPlayLevel(activity, mockBean.getId(), level + 1);
                levelMessage = "\nLevel " + level + " cleared!";
            } else {
                levelMessage = "\nGet " + PLAY_PASS_PERCENT + "% right to clear level " + level + ".";
            }
        }

        // The screen switches to review from the first question, with counts that include right
        // and wrong.
        view.handleViewVisible(true, isPlay, false);
        count = 0;
        setData();
        updateTotalCount();

        dismissDialog();
        // The result dialog replaces any open dialog; "View solutions" only closes it, leaving the
        // review on screen.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Result")
                .setMessage("Score: " + format(score) + " / " + format(totalMarks)
                        + "\nCorrect: " + correct + "\nWrong: " + wrong + "\nSkipped: " + (list.size() - attempted)
                        + "\nTime taken: " + String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60) + levelMessage)
                .setPositiveButton("View solutions", null)
                .create();
        dialog.show();
    }

    /*=================================================
     *------------- Bookmark and bug report
     *===============================================*/

    private void checkBookmark(MCQBaseMockTestBean bean) {
        // Nothing is checked while the SDK hides bookmarks.
        if (!MCQSdk.getInstance().isBookmarkViewVisible()) {
            return;
        }
        // The check runs as a task and updates the icon in its callback, but only while a view is
        // attached.
        new TaskBookmarkCheck(getDb(), bean, bean.getMockTestId(), bean.getCatId(), new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isBookmark) {
                if (view != null) {
                    view.updateBookmarkIcon(isBookmark);
                }
            }
        }).execute();
    }

    public void updateQuestionBookmarkStatus() {
        if (list.isEmpty()) {
            return;
        }
        MCQBaseMockTestBean bean = list.get(count);
        // A question without a category name takes the category's title before it is bookmarked.
        if (MCQUtil.isEmptyOrNull(bean.getCatName())) {
            bean.setCatName(categoryProperty.getTitle());
        }
        new TaskBookmarkUpdate(getDb(), bean, bean.getMockTestId(), bean.getCatId(), bean.getSubCatId(), new MCQResponseCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                view.updateBookmarkIcon(result);
            }

            @Override
            public void onResponseCallback(Boolean result, String message) {
                view.updateBookmarkIcon(result);
                MCQUtil.showToastCentre(activity, message);
            }
        }).execute();
    }

    public void openBugReportActivity() {
        if (list.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, MCQBugReportActivity.class);
        // The id of the question on screen is passed as a string.
        intent.putExtra("question_id", String.valueOf(list.get(count).getId()));
        activity.startActivity(intent);
    }

    @Override
    protected void onCleared() {
        // Stopping the timer keeps ticks from running on a cleared presenter. Setting activity to
        // null makes late loading callbacks and dialogs return early.
        stopTimer();
        dismissDialog();
        activity = null;
        super.onCleared();
    }
}
