/*
 * Checks asynchronously through the shared TaskRunner whether one question is bookmarked for a
 * given mock test and category. The result goes from the database read in the Callable, through
 * the runner's callback, to the optional caller callback.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.database.MCQDbHelper;
import com.landelio.listeners.MCQCallback;

import java.util.concurrent.Callable;

/**
 * Reads whether a question is bookmarked, in the background; the callback runs on the main thread.
 */
public class TaskBookmarkCheck {

    private final MCQDbHelper dbHelper;
    private final MCQBaseMockTestBean bean;
    private final int mockTestId;
    private final int catId;
    private final MCQCallback<Boolean> callback;

    public TaskBookmarkCheck(MCQDbHelper dbHelper, MCQBaseMockTestBean bean, int mockTestId, int catId, MCQCallback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.bean = bean;
        this.mockTestId = mockTestId;
        this.catId = catId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lookup uses only the question's id plus the mock test and category ids. The
                // bean must be non-null by the time this runs.
                return dbHelper.isBookmarked(bean.getId(), mockTestId, catId);
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean isBookmarked) {
                // A null callback is accepted: the read still runs and its result is simply
                // dropped.
                if (callback != null) {
                    callback.onCallback(isBookmarked);
                }
            }
        });
    }
}
