/*
 * Contract between MCQTestPresenter and the test screen. View holds the updates the presenter
 * pushes: toolbar title, timer text, answer counts, sidebar, bookmark icon and marks.
 * DownloadWithQuery tells the presenter whether questions for a query are in the database after a
 * download.
 */
package com.landelio.listeners;

import com.landelio.bean.MCQBaseMockTestBean;

import java.util.ArrayList;

public interface MCQTest {

    interface View {
        void initUI();

        /**
         * The presenter passes isSolution, isPlay and !isSolution, then (true, isPlay, false) once
         * a test is submitted.
         */
        void handleViewVisible(boolean state, boolean isPlay, boolean isResultAvailable);

        /**
         * currentCount is the 1-based number of the question shown, and dataAns has one entry per
         * question, 0 when unanswered.
         */
        void refreshSidebarAdapter(ArrayList<MCQBaseMockTestBean> list, int currentCount, int totalQue, ArrayList<Integer> dataAns, boolean seeAnswer);

        void setSidebarAdapter(ArrayList<MCQBaseMockTestBean> list, int currentCount, int totalQue, ArrayList<Integer> dataAns, boolean seeAnswer);

        void updateBookmarkIcon(boolean isBookMark);

        void setDataOneTime(String negativeMarks, String totalMark);

        void isSeeAnswer(boolean singleAttempt, boolean isAnswerEmpty);

        void setupToolbar(String testName);

        void updateTime(String timeLeft);

        void updateCountViews(String correct, String incorrect, String skipped);
    }

    /**
     * isAvailable: questions for query are in the MCQ database.
     */
    interface DownloadWithQuery {
        void openMCQ(boolean isAvailable, String query);
    }
}
