/*
 * Helpers that build a TranslateAnimation from the view's current size and pass it to start, which
 * sets the duration, makes the view visible, starts the animation and sets the final visibility
 * once it ends. Sizes are read when called, so a view not yet laid out has width and height 0 and
 * does not move.
 */
package letest.ncertbooks.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Short slide animations. slideUp/slideDown move a view back into place or out below its bottom
 * edge; slideLeftToRight slides a view in from its left, slideRightToLeft slides it out to the
 * left.
 */
public class AnimationUtil {

    /**
     * Milliseconds for every animation here.
     */
    private static final long DURATION = 300;

    public static Animation slideUp(View view) {
        // With a null view every delta is 0 and the animation is returned without being started.
        return start(view, new TranslateAnimation(0, 0, view == null ? 0 : view.getHeight(), 0), View.VISIBLE);
    }

    public static Animation slideDown(View view) {
        return start(view, new TranslateAnimation(0, 0, 0, view == null ? 0 : view.getHeight()), View.GONE);
    }

    public static Animation slideLeftToRight(View view) {
        return start(view, new TranslateAnimation(view == null ? 0 : -view.getWidth(), 0, 0, 0), View.VISIBLE);
    }

    public static Animation slideRightToLeft(View view) {
        return start(view, new TranslateAnimation(0, view == null ? 0 : -view.getWidth(), 0, 0), View.GONE);
    }

    private static Animation start(View view, Animation animation, int endVisibility) {
        animation.setDuration(DURATION);
        if (view != null) {
            // Made visible first so a GONE view can be seen sliding in; a slide-out view turns
            // GONE only after its animation ends.
            view.setVisibility(View.VISIBLE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    view.setVisibility(endVisibility);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            view.startAnimation(animation);
        }
        // Returned even for a null view, so callers always get a non-null Animation.
        return animation;
    }
}
