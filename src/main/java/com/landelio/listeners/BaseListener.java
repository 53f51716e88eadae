/*
 * Screen callback that MCQPresenter calls once the category property is read.
 */
package com.landelio.listeners;

public interface BaseListener {

    interface View {
        void initUI();
    }
}
