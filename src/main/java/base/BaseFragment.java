package base;

import androidx.fragment.app.Fragment;

import letest.ncertbooks.AppConfig;

/**
 * Base of the app's fragments, with the app's analytics as event logger.
 */
public class BaseFragment extends Fragment {

    public AppConfig.Analytics getEventLogger() {
        return AppConfig.getInstance().getAnalytics();
    }
}
