package com.helper.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Small view animations.
 */
public class BaseAnimationUtil {

    /**
     * Fades the view in (VISIBLE) or out (GONE/INVISIBLE) over duration ms; the visibility is set
     * when the fade ends (fade-out) or starts (fade-in).
     */
    public static void alphaAnimation(final View view, final int visibility, int duration) {
        if (view == null) {
            return;
        }
        boolean show = visibility == View.VISIBLE;
        AlphaAnimation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Height the view wants when measured with its current width and no height limit.
     */
    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
