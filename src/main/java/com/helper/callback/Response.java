/*
 * Callback interfaces: Callback reports a result or a failure with optional progress and retry
 * hooks, and each of the others declares only one or two methods.
 */
package com.helper.callback;

import android.animation.Animator;
import android.view.View;

/**
 * Callback types shared by the maker's libraries.
 */
public interface Response {

    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);

        /**
         * Empty defaults, so implementers need only onSuccess and onFailure.
         */
        default void onProgressUpdate(Boolean isLoading) {
        }

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface Status<T> {
        void onSuccess(T response);
    }

    interface Progress {
        void onStopProgressBar();
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }

    interface SlideListener {
        void onSlideUp();

        void onSlideDown();
    }

    interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);
    }
}
