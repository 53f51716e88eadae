/*
 * Both public methods run the same ValueAnimator, which writes each interpolated height into the
 * view's layout params. Expand differs only in making the view visible first, so its growth can be
 * seen. When the animation ends, the view takes the requested visibility and its height goes back
 * to WRAP_CONTENT; then the listener is told.
 */
package com.login.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations of the mobile login wizard's sub-exam panel.
 */
public class LoginAnimation {

    public interface AnimationListener {
        void onAnimationEnd(Animator animator);
    }

    /**
     * from and to are pixel heights, e.g. 0 to 300 with duration 200 grows the view from nothing
     * to 300 px in 200 ms.
     */
    public static void viewExpandAnimation(View view, int visibility, int duration, int from, int to, AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        animateHeight(view, visibility, duration, from, to, listener);
    }

    public static void viewCollapseAnimation(View view, int visibility, int duration, int from, int to, AnimationListener listener) {
        animateHeight(view, visibility, duration, from, to, listener);
    }

    private static void animateHeight(final View view, final int visibility, int duration, int from, int to, final AnimationListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The value is an Integer because ofInt is used. getLayoutParams must not be null
            // here, which holds once the view has a parent.
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the animator is cancelled, so the final visibility and height are
                // applied either way.
                view.setVisibility(visibility);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Resetting to WRAP_CONTENT lets the view size itself again instead of keeping the
                // last fixed height.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
                if (listener != null) {
                    // Called after visibility and height are restored.
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }
}
