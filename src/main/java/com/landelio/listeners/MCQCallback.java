package com.landelio.listeners;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;

import java.util.List;

public interface MCQCallback<T> {

    void onCallback(T result);

    interface OnDownload {
        void onDownload(List<MCQBaseMockTestBean> list, MCQResultDataBean resultDataBean);

        void onError(Exception e);

        /**
         * The download failed or came back empty but the MCQ database holds questions for query.
         */
        void openMCQ(boolean isFinished, String query);
    }

    interface StatsListener {
        void onStatsUpdated();
    }

    /**
     * The attempt of a test opened with an attempt (MCQTestProperty.setAttempt): its answers so far
     * (0 = none, 1..5 = A..E), the question shown and the seconds taken when the test screen stops,
     * and the score once submitted.
     */
    interface AttemptListener {
        void onAttemptUpdated(MCQResultDataBean result, int position, boolean isFinished);
    }
}
