package base;

import com.config.statistics.BaseStatsAdsActivity;

import letest.ncertbooks.AppConfig;

/**
 * Base of the app's category screens: statistics and ads base plus the app's analytics.
 */
public class BaseActivity extends BaseStatsAdsActivity {

    public AppConfig.Analytics getAnalytics() {
        return AppConfig.getInstance().getAnalytics();
    }
}
