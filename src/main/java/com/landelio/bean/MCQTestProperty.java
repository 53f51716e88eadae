package com.landelio.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * What the instruction and test screens are opened with ("test_property"): the test, the category
 * it belongs to, for a solution review the stored result id, and for a recorded attempt its state
 * (answers, question shown, seconds taken) to resume from.
 */
public class MCQTestProperty implements Serializable {

    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;
    private boolean pastPaper;
    private boolean play;
    private int resultId;
    private MCQResultDataBean attempt;
    private int position;

    public MCQTestProperty(MCQMockHomeBean mockBean, MCQCategoryProperty categoryProperty, boolean pastPaper, boolean play) {
        this.mockBean = mockBean;
        this.categoryProperty = categoryProperty;
        this.pastPaper = pastPaper;
        this.play = play;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public boolean isPastPaper() {
        return pastPaper;
    }

    public boolean isPlay() {
        return play;
    }

    public int getResultId() {
        return resultId;
    }

    public MCQTestProperty setResultId(int resultId) {
        this.resultId = resultId;
        return this;
    }

    public MCQResultDataBean getAttempt() {
        return attempt;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The test's attempt is reported to MCQSdk's AttemptListener; it resumes from attempt's answers
     * and time taken, at question position.
     */
    public MCQTestProperty setAttempt(MCQResultDataBean attempt, int position) {
        this.attempt = attempt;
        this.position = position;
        return this;
    }

    public String getCatName() {
        return categoryProperty != null ? categoryProperty.getTitle() : null;
    }

    public int getTestId() {
        return mockBean != null ? mockBean.getId() : 0;
    }

    public String getTestTitle() {
        return mockBean != null && !TextUtils.isEmpty(mockBean.getTitle()) ? mockBean.getTitle() : getCatName();
    }

    /**
     * A test made from a whole category or sub-categories (a query on cat_id / sub_cat_id) rather
     * than a server mock test (mock_test_id).
     */
    public boolean isTestCategory() {
        return categoryProperty == null || categoryProperty.getQuery() == null
                || !categoryProperty.getQuery().toLowerCase().contains("mock_test_id");
    }
}
