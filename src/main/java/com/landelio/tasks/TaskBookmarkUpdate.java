/*
 * Updates a question's bookmark state asynchronously through TaskRunner and reports the resulting
 * state with a short message. The database helper gets the whole question bean plus mock test,
 * category and sub-category ids. Its Boolean return is treated as the state after the update.
 */
package com.landelio.tasks;

import com.helper.task.TaskRunner;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.database.MCQDbHelper;
import com.landelio.listeners.MCQResponseCallback;

import java.util.concurrent.Callable;

/**
 * Adds a question to the bookmarks or removes it, in the background; the callback gets the new
 * state on the main thread.
 */
public class TaskBookmarkUpdate {

    private final MCQDbHelper dbHelper;
    private final MCQBaseMockTestBean bean;
    private final int mockTestId;
    private final int catId;
    private final int subCatId;
    private final MCQResponseCallback<Boolean> callback;

    public TaskBookmarkUpdate(MCQDbHelper dbHelper, MCQBaseMockTestBean bean, int mockTestId, int catId, int subCatId, MCQResponseCallback<Boolean> callback) {
        this.dbHelper = dbHelper;
        this.bean = bean;
        this.mockTestId = mockTestId;
        this.catId = catId;
        this.subCatId = subCatId;
        this.callback = callback;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Unlike the check task, the full bean and a sub-category id are passed here. The
                // returned value drives both the reported state and the message.
                return dbHelper.updateBookmark(bean, mockTestId, catId, subCatId);
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onComplete(Boolean isBookmarked) {
                if (callback != null) {
                    // True yields "Question bookmarked" and false yields "Bookmark removed". The
                    // helper must not return null, since unboxing it for the ternary would throw.
                    callback.onResponseCallback(isBookmarked, isBookmarked ? "Question bookmarked" : "Bookmark removed");
                }
            }
        });
    }
}
