package clickutil;

import android.view.View;

/**
 * Click helpers of the login screens.
 */
public class ClickUtil {

    public interface OnClickedListener {
        void onClicked(View view);
    }
}
