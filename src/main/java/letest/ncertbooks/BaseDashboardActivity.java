package letest.ncertbooks;

/**
 * Dashboard base: fills the drawer header and menu state once the layout is set, and refreshes
 * them whenever the navigation asks for it.
 */
public abstract class BaseDashboardActivity extends NavDrawerActivity {

    /**
     * Call after setContentView, once the drawer and the bottom bar exist.
     */
    protected void initBaseComponents() {
        refreshNavigation(false);
        setBottomBarVisible(true);
    }

    /**
     * Shows or hides the bottom bar.
     */
    protected void setBottomBarVisible(boolean isVisible) {
        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @Override
    protected void refreshNavigation(boolean navigating) {
        refreshProfileHeader();
        refreshBottomBar();
    }
}
