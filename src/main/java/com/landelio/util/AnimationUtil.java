/*
 * Moves a drawer view sideways with the view's own ViewPropertyAnimator over 300 ms. Opening
 * places the view one width to the right and slides it to 0. Closing slides it back out by its
 * width and passes the start and end events to an optional listener.
 */
package com.landelio.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.helper.callback.Response;

/**
 * Slides the question side drawer in from the right edge and out again.
 */
public class AnimationUtil {

    private static final int DURATION = 300;

    public static void openSideDrawer(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // An unmeasured view reports width 0, so the screen width is used instead to start it
        // fully off-screen. For example, on a 1080 px wide screen it starts at translationX 1080.
        view.setTranslationX(view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels);
        // view.animate() returns the same animator on every call, so clearing the listener keeps a
        // listener left by closeSideDrawer from hearing this opening.
        view.animate().translationX(0).setDuration(DURATION).setListener(null).start();
    }

    public static void closeSideDrawer(final View view, final Response.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        // The view stays VISIBLE after closing and is only shifted by its width; unlike opening,
        // there is no screen-width fallback.
        view.animate().translationX(view.getWidth()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaching the adapter stops later animations of this view from calling the
                // caller's listener again.
                view.animate().setListener(null);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        }).start();
    }
}
