/*
 * Reads the category property from the launching intent once and keeps it across configuration
 * changes. init either calls initUI or, when there is no property, shows an error toast and
 * finishes the activity passed in as view.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

/**
 * Holds the category a category screen was opened for.
 */
public class MCQPresenter extends ViewModel {

    private MCQCategoryProperty categoryProperty;

    public void init(BaseListener.View view, Intent intent, String key) {
        // Read only when nothing is held yet, so a re-created activity keeps the property from the
        // first read.
        if (categoryProperty == null && intent != null) {
            categoryProperty = (MCQCategoryProperty) intent.getSerializableExtra(key);
        }
        if (categoryProperty == null) {
            MCQUtil.showErrorToastAndFinish("Invalid category property", (Activity) view,
                    Logger.getClassPath(getClass(), "init"), Logger.leak(key));
            return;
        }
        view.initUI();
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }
}
