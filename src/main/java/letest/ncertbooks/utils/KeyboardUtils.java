/*
 * Listener object that registers itself on the content view's tree observer as soon as
 * addKeyboardToggleListener creates it. After that, each layout pass compares the visible window
 * frame with the root height and calls the listener only when the open/closed result differs from
 * the last one reported.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers: show/hide it and report when it opens or closes. Open/closed is judged
 * from how much of the window's root view is covered (more than a quarter means open).
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private final View rootView;
    private final SoftKeyboardToggleListener listener;
    /**
     * Null until the first layout pass, so the first result is always reported.
     */
    private Boolean lastVisible = null;

    private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        this.listener = listener;
        this.rootView = activity.findViewById(android.R.id.content);
        // Never removed here, so the observer keeps this object reporting for as long as the view
        // tree lives.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: root height 2000 and visible bottom 1200 hide 800, above 500, so the keyboard
        // counts as open; bottom 1900 hides 100, closed. A height of 0 counts as closed.
        boolean isVisible = screenHeight > 0 && (screenHeight - rect.bottom) > screenHeight / 4;
        if (lastVisible == null || lastVisible != isVisible) {
            lastVisible = isVisible;
            listener.onToggleSoftKeyboard(isVisible);
        }
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        // No reference is returned, so the caller cannot remove this listener.
        new KeyboardUtils(activity, listener);
    }

    public static void forceCloseKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboardVisibility(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED flips the keyboard whatever its current state, so a call can open or close
        // it.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
