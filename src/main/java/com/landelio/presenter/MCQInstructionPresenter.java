/*
 * Prepares the instruction screen of one test and then starts it. As a ViewModel it keeps the test
 * property read from the launching intent across configuration changes. getInstruction builds the
 * instruction HTML from the test's mock bean. openMcq passes the same property to MCQTestActivity.
 * init must run first: it stores the activity and checks the property, and the other methods
 * assume it succeeded.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.config.statistics.model.StatisticsLevel;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQInstruction;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import java.util.List;

/**
 * Instructions of a test (its time, marks and negative marking) and the start of the test.
 */
public class MCQInstructionPresenter extends ViewModel {

    private MCQTestProperty testProperty;
    /**
     * Replaced on each init and set to null in onCleared, so the ViewModel holds no activity after
     * it is cleared.
     */
    private Activity activity;

    public void init(MCQInstruction.View view, Intent intent, String key) {
        activity = (Activity) view;
        // Read from the intent only the first time; after a configuration change the ViewModel
        // already holds it.
        if (testProperty == null && intent != null) {
            testProperty = (MCQTestProperty) intent.getSerializableExtra(key);
        }
        // A missing property or mock bean finishes the screen with an error toast, and initUI is
        // never called.
        if (testProperty == null || testProperty.getMockBean() == null) {
            MCQUtil.showErrorToastAndFinish("Invalid test property", activity,
                    Logger.getClassPath(getClass(), "init"), Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()"));
            return;
        }
        view.initUI();
    }

    public MCQTestProperty getTestProperty() {
        return testProperty;
    }

    public MCQCategoryProperty getCategoryProperty() {
        // Call only after init has found a property, since testProperty is null otherwise.
        return testProperty.getCategoryProperty();
    }

    public String getInstruction() {
        MCQMockHomeBean bean = testProperty.getMockBean();
        StringBuilder html = new StringBuilder();
        // The title is HTML-escaped, so "A < B" shows as text, and a null title gives an empty
        // heading.
        html.append("<h3>").append(TextUtils.htmlEncode(testProperty.getTestTitle() == null ? "" : testProperty.getTestTitle())).append("</h3>");
        if (testProperty.isPastPaper()) {
            html.append("<p>This is a previous year paper.</p>");
        }
        html.append("<ul>");
        // The question count line is left out when the bean reports zero questions.
        if (bean.getQuestionCount() > 0) {
            html.append("<li>Total questions: ").append(bean.getQuestionCount()).append("</li>");
        }
        if (bean.getTestTime() > 0) {
            html.append("<li>Time: ").append(bean.getTestTime()).append(" minutes. The test is submitted when the time is over.</li>");
        } else {
            html.append("<li>There is no time limit; the time taken is shown.</li>");
        }
        // Marks of zero or below show as 1: 2.0 shows "2" and 0 shows "1".
        html.append("<li>Each correct answer gets ").append(format(bean.getQuestMarks() > 0 ? bean.getQuestMarks() : 1)).append(" mark(s).</li>");
        if (bean.getNegativeMarking() > 0) {
            html.append("<li>Each wrong answer loses ").append(format(bean.getNegativeMarking())).append(" mark(s).</li>");
        } else {
            html.append("<li>There is no negative marking.</li>");
        }
        if (bean.isSeeAnswer()) {
            html.append("<li>The right answer is shown as soon as you pick an option; an answer can't be changed.</li>");
        } else {
            html.append("<li>You can change or clear an answer until you submit; the solutions are shown after submitting.</li>");
        }
        html.append("<li>Use the menu to jump to any question.</li>");
        html.append("</ul>");
        // The bean's own instruction, when present, is appended after the list as HTML.
        if (!MCQUtil.isEmptyOrNull(bean.getInstruction())) {
            html.append(bean.getInstruction());
        }
        return html.toString();
    }

    private static String format(double value) {
        // Whole values print without a decimal part: 2.0 gives "2", while 0.25 gives "0.25".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Opens the test and closes the instructions.
     */
    public void openMcq(List<StatisticsLevel> statistics) {
        // activity is null after onCleared, and then nothing is opened.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MCQTestActivity.class);
        intent.putExtra("test_property", testProperty);
        activity.startActivity(intent);
        // Finishing the instructions means going back from the test doesn't return to them.
        activity.finish();
    }

    @Override
    protected void onCleared() {
        activity = null;
        super.onCleared();
    }
}
