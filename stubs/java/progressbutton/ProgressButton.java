/* Stand-in for the maker's progress button widget (not on Maven Central): a button inside a
 * container with a spinner that replaces the button while work is running. with(activity) uses
 * the container R.id.progress_button of the activity's layout; attach(activity, view) the given
 * container. A missing button or spinner is added to the container.
 */
package progressbutton;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.config.R;

public class ProgressButton {

    public enum ButtonState {
        PROGRESS, SUCCESS, FAILURE
    }

    public interface Listener {
        void onClicked(View view);
    }

    public interface ClickListener {
        void onClicked(View view);
    }

    private final Button button;
    private final ProgressBar progressBar;

    private ProgressButton(Activity activity, View container) {
        ViewGroup group = (ViewGroup) container;
        Button foundButton = findChild(group, Button.class);
        if (foundButton == null) {
            foundButton = new Button(activity);
            group.addView(foundButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ProgressBar foundProgress = findChild(group, ProgressBar.class);
        if (foundProgress == null) {
            foundProgress = new ProgressBar(activity);
            group.addView(foundProgress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        button = foundButton;
        progressBar = foundProgress;
        progressBar.setVisibility(View.GONE);
    }

    private static <T extends View> T findChild(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = findChild((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static ProgressButton with(Activity activity) {
        return new ProgressButton(activity, activity.findViewById(R.id.progress_button));
    }

    public static ProgressButton attach(Activity activity, View container) {
        return new ProgressButton(activity, container);
    }

    public ProgressButton setText(String text) {
        button.setText(text);
        return this;
    }

    public ProgressButton setButtonText(String text) {
        return setText(text);
    }

    public ProgressButton setListener(Listener listener) {
        button.setOnClickListener(listener == null ? null : listener::onClicked);
        return this;
    }

    public ProgressButton setClickListener(ClickListener listener) {
        button.setOnClickListener(listener == null ? null : listener::onClicked);
        return this;
    }

    public View getButton() {
        return button;
    }

    public void startProgress(ButtonState state) {
        showProgress();
    }

    public void revertProgress(ButtonState state) {
        reset();
    }

    public void showProgress() {
        button.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void reset() {
        progressBar.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }
}
