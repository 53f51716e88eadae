/*
 * Extends the bottom-bar activity base with a navigation drawer and bottom-tab wiring. Drawer
 * items, header views and bottom tabs are found by resource name at run time, and any name the
 * layout lacks is skipped. Subclasses must call setContentView(int), because that override runs
 * setupNavigation, the network listener and activity tracker registration. onStart refreshes the
 * login header and the sticky home card, onResume and the PMT callback registered in onCreate
 * update the visibility of the subscribe items. The navigation actions open a screen, and then
 * refreshBottomBarDelayed reselects the Home tab after 100 ms and calls the subclass's
 * refreshNavigation(true).
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.util.LibLoginUIUtil;
import com.login.util.LoginUtil;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;

import letest.ncertbooks.activity.SettingActivity;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import tracker.ActivityTracker;

public abstract class NavDrawerActivity extends BottomNavActivity {

    /**
     * getIdentifier returns 0 when no resource has that name; an exception is also mapped to 0, so
     * every caller treats 0 as absent.
     */
    private int getIdByName(String name) {
        try {
            return getResources().getIdentifier(name, "id", getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null when the name does not resolve or the parent is null; a found view of another
     * type makes cls.cast throw ClassCastException.
     */
    private <T> T findViewByName(String name, Class<T> cls, View parent) {
        int id = getIdByName(name);
        if (id != 0 && parent != null)
            return cls.cast(parent.findViewById(id));
        return null;
    }

    protected TextView profileNameView;
    protected ImageView profileImageView;

    /**
     * Assigned in setupNavigation and left null when the drawer has no nav_login item.
     */
    protected MenuItem loginItem;
    private MenuItem adFreeItem;
    private MenuItem testSeriesItem;

    private View rootView;

    private boolean paymentPending = false;
    private boolean dayNightDefault = true;
    private View profileStatusView;
    private LibLoginUIUtil loginUIUtil;
    /**
     * Set by loadHome and openPremium while not logged in, and cleared by openLogin and by
     * updateHeader.
     */
    protected boolean refreshPending = false;
    /**
     * Cached result of the last refreshProfileHeader call; it stays false until that call runs
     * with a LoginSdk present.
     */
    protected boolean loggedIn;

    private void setupNetworkListener() {
        // The listener is keyed by this activity's hashCode.
        ConfigManager.getInstance(getApplicationContext(), SupportUtil.getSecurityCode(this))
                .getNetworkMonitor()
                .setConnectivityListener(hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean wasConnected, boolean isNowConnected) {
                        // onConfigLoaded runs only when both the old and new states report
                        // connected; a change from offline (wasConnected false) does not call it.
                        if (isNowConnected && wasConnected) {
                            McqApplication.getApp().onConfigLoaded();
                        }
                    }
                });
    }

    /**
     * Each drawer click handler returns false, so the click is not consumed and the menu's default
     * handling still runs.
     */
    private boolean onLoginClicked(MenuItem item) {
        if (SupportUtil.isLoginNotSupported())
            return false;

        openLogin(true, 0);
        getConfigManager().sendEvent("login");
        return false;
    }

    private boolean onLeaderBoardClicked(MenuItem item) {
        SupportUtil.openMockLeaderBoard(this);
        getConfigManager().sendEvent("LeaderBoard");
        return false;
    }


    private boolean onSettingsClicked(MenuItem item) {
        startActivity(new Intent(this, SettingActivity.class));
        getConfigManager().sendEvent("nav_app_settings");
        return false;
    }

    private boolean onSubscribeClicked(MenuItem item) {
        try {
            // If the payment feature is disabled, the items are hidden, a toast is shown and
            // nothing else happens. An exception from this check is printed, and the method goes
            // on to the login check.
            if (PMTPreferences.isPMTFeatureDisable(this)) {
                updateSubscribeVisibility();
                BaseUtil.showToast(this, "Payment subscription is disabled");
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The premium list opens only for a completed registration, but the analytics event below
        // is sent in both cases.
        if (LoginSdk.getInstance().isRegComplete())
            PMTUtil.openPremiumListActivity(this, "home_page_drawer");
        else
            SupportUtil.showToastCentre(this, "Please login first.");

        getConfigManager().sendEvent("nav_ad_free_subscribe");
        return false;
    }

    private boolean onTestSeriesClicked(MenuItem item) {
        getConfigManager().sendTabEvent("Test Series");
        // The advanced PYP tab goes to the home category screen, not the premium screen.
        loadHome();
        showProfileStatus();
        return false;
    }

    private LibLoginUIUtil getLibLoginUIUtil() {
        // Created once on first use and reused afterwards.
        if (loginUIUtil == null)
            loginUIUtil = LibLoginUIUtil.getInstance(this);
        return loginUIUtil;
    }

    private void onUserDataChanged(Object userData) {
        // The user data passed in is ignored; only the menu visibility is recomputed.
        updateSubscribeVisibility();
    }

    private void selectHomeTab() {
        if (bottomNavigation != null)
            selectBottomItem(bottomNavigation, "Home");
    }

    private void openPayment(boolean isPYP) {
        // When offline, only the internet toast is shown, but the title and the delayed bottom-bar
        // refresh below still run.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        } else
            if (isPYP)
                McqApplication.getApp().openMockHome();
            else
                SupportUtil.openPayActivity(isPaymentPending());
        setActionBarTitle("Home");
        refreshBottomBarDelayed();
    }

    private void selectBottomItem(BottomNavigationView bn, String title) {
        Menu menu = bn.getMenu();
        for(int i = 0; i < menu.size(); i++){
            MenuItem item = menu.getItem(i);
            // Exact title match, and the first match wins; the selection goes through
            // setSelectedItemId, as a tap would.
            if(item.getTitle().equals(title)){
                bn.setSelectedItemId(item.getItemId());
                return;
            }
        }
    }

    private void updateSubscribeVisibility() {
        // Both items share one rule: shown only when the user is not subscribed and the payment
        // feature is not disabled.
        if (subscribeItem != null)
            subscribeItem.setVisible(!PMTPreferences.isUserSubscribe(this) && !PMTPreferences.isPMTFeatureDisable(this));

        if (adFreeItem != null)
            adFreeItem.setVisible(!PMTPreferences.isUserSubscribe(this) && !PMTPreferences.isPMTFeatureDisable(this));
    }

    private MenuItem subscribeItem;

    private void updateHeader(String title, int icon, boolean isLoggedIn) {
        if (loginItem != null) {
            // The reverse style writes into the item's action view, if it has one, instead of the
            // menu title and icon.
            if (AppStyle.isApplyReverseSideMenuItems(this)) {
                View actionView = loginItem.getActionView();
                if (actionView != null) {
                    ImageView iconView = actionView.findViewById(R.id.iv_config_title);
                    TextView titleView = actionView.findViewById(com.adssdk.R.id.tv_title);
                    titleView.setText(title);

                    iconView.setImageResource(icon);
                } else {
                    loginItem.setTitle(title);
                    loginItem.setIcon(icon);
                }
            } else {
                loginItem.setTitle(title);
                loginItem.setIcon(icon);
            }
        }
        if (profileNameView != null) {
            // When logged in with an empty user name, the current profile text is left as it is.
            if (isLoggedIn) {
                String name = McqApplication.getApp().getLoginSdk().getUserName();
                if (!SupportUtil.isEmptyOrNull(name))
                    profileNameView.setText(name);
            } else
                profileNameView.setText(getString(com.adssdk.R.string.app_name));
        }
        if (profileImageView != null) {
            if (isLoggedIn)
                LoginUtil.loadUserImage(McqApplication.getApp().getLoginSdk().getUserImage(), profileImageView);
            else
                profileImageView.setImageResource(com.landelio.R.mipmap.ic_launcher);
        }
        if (refreshPending) {
            refreshPending = false;
        }
    }

    protected void refreshBottomBar() {
        try {
            // The resource must parse as an integer; the sticky status card is bound only for
            // values above 1, and a parse failure is printed and skipped.
            int version = Integer.parseInt(getString(com.landelio.R.string.version_metadata_login));
            if (version > 1)
                getLibLoginUIUtil().bindCardStickyHomePageStatus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    protected void setActionBarTitle(String title) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    public View getRootView2() {
        // Cached after the first call.
        if (rootView == null)
            rootView = getWindow().getDecorView().getRootView();
        return rootView;
    }

    //region Public methods

    public void loadHome(){
        // Marks a refresh as pending for users who are not logged in. The main category id comes
        // from a string resource and must be numeric, because this parseInt is not inside a try.
        if (!loggedIn)
            refreshPending = true;
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        } else
            McqApplication.getApp().openExamCategory(Integer.parseInt(getString(R.string.mcq_main_category_id)), McqApplication.mockParentId);
        setActionBarTitle("Home");
        refreshBottomBarDelayed();
    }

    protected void refreshProfileHeader(){
        if(McqApplication.getApp().getLoginSdk()!=null) {
            // Sets loggedIn and picks the header labels. A logged-in user with no loginItem still
            // gets the Login labels, but updateHeader then skips the menu item and still fills in
            // the profile name and image.
            boolean isLoggedIn = McqApplication.getApp().getLoginSdk().isRegComplete();
            loggedIn = isLoggedIn;
            if (isLoggedIn && loginItem != null)
                updateHeader("Profile", R.drawable.ic_menu_profile, isLoggedIn);
            else
                updateHeader("Login", R.drawable.ic_menu_login, isLoggedIn);
        }
    }

    protected void setupNavigation(){
        // Must run after the layout is inflated, which the setContentView override ensures.
        NavigationView navView = findViewByName("nav_view", NavigationView.class, getRootView2());
        if (navView != null){
            int id = getIdByName("nav_login");
            if(id != 0){
                loginItem = navView.getMenu().findItem(id);
                if (loginItem != null)
                    loginItem.setOnMenuItemClickListener(this::onLoginClicked);
            }

            int leaderboard = getIdByName("nav_leader_board");
            if(leaderboard != 0){
                MenuItem leaderBoardItem = navView.getMenu().findItem(leaderboard);
                if (leaderBoardItem != null)
                    leaderBoardItem.setOnMenuItemClickListener(this::onLeaderBoardClicked);
            }
            int settings = getIdByName("nav_app_settings");
            if(settings != 0){
                MenuItem settingItem = navView.getMenu().findItem(settings);
                if (settingItem != null)
                    settingItem.setOnMenuItemClickListener(this::onSettingsClicked);
            }
            int adFree = getIdByName("nav_ad_free_subscribe");
            if(adFree != 0) {
                adFreeItem = navView.getMenu().findItem(adFree);
                if (adFreeItem != null) {
                    updateSubscribeVisibility();
                    adFreeItem.setOnMenuItemClickListener(this::onSubscribeClicked);
                }
            }

            // Only the first header view is searched for ll_header and its profile views.
            if(navView.getHeaderCount() > 0){
                View headerView = navView.getHeaderView(0);
                View header = findViewByName("ll_header", View.class, headerView);
                if(header != null){
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clicking the header does nothing when login is not supported.
                            if (SupportUtil.isLoginNotSupported())
                                return;
                            getConfigManager().sendEvent("profile");
                            openLogin(true, 0);
                        }
                    });
                    profileNameView = findViewByName("tv_profile", TextView.class, header);
                    profileImageView = findViewByName("iv_profile", ImageView.class, header);
                }
            }

            int dayNight = getIdByName("nav_day_night");
            if(dayNight != 0){
                MenuItem dayNightItem = navView.getMenu().findItem(dayNight);
                if (dayNightItem != null)
                {
                    Switch s = (Switch) dayNightItem.getActionView();
                    // The switch is checked in night mode; toggling it stores the opposite of the
                    // checked state as day mode.
                    s.setChecked(!AppPreferences.isDayMode(this));
                    s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            McqApplication.getApp().setEnabled(false);
                            getConfigManager().sendEvent("dayNightSwitch");
                            AppPreferences.setDayMode(NavDrawerActivity.this, !b);
                        }
                    });
                }
            }
        }

        // Assigns the field from BottomNavActivity that addBadgeToTab and animateBottomNav use.
        bottomNavigation = findViewByName("bottom_navigation", BottomNavigationView.class, getRootView2());
        if (bottomNavigation != null) {
            // Each of up to three premium tabs is wired if present, and all three reuse
            // testSeriesItem, so the field ends up holding the last one found. The plain tab opens
            // premium with isPYP false and the PYP tab with isPYP true.
            int testSeriesId = getIdByName("navigation_mcq_paid");
            if(testSeriesId != 0){
                testSeriesItem = bottomNavigation.getMenu().findItem(testSeriesId);
                if (testSeriesItem != null)
                    testSeriesItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            getConfigManager().sendTabEvent("Test Series");
                            openPremium(false);
                            showProfileStatus();
                            return false;
                        }
                    });
            }
            testSeriesId = getIdByName("navigation_mcq_paid_pyp");
            if(testSeriesId != 0){
                testSeriesItem = bottomNavigation.getMenu().findItem(testSeriesId);
                if (testSeriesItem != null)
                    testSeriesItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            getConfigManager().sendTabEvent("Test Series");
                            openPremium(true);
                            showProfileStatus();
                            return false;
                        }
                    });
            }
            testSeriesId = getIdByName("navigation_mcq_paid_pyp_advance");
            if(testSeriesId != 0){
                testSeriesItem = bottomNavigation.getMenu().findItem(testSeriesId);
                if (testSeriesItem != null)
                    testSeriesItem.setOnMenuItemClickListener(this::onTestSeriesClicked);
            }
            // The badge is added only when a bottom navigation view was found.
            addBadgeToTab();
        }

        // Looked up on the activity's whole view tree, not on the drawer.
        int profileStatus = getResources().getIdentifier("ll_profile_status", "id", this.getPackageName());
            if(profileStatus != 0){
                profileStatusView = this.findViewById(profileStatus);
        }
    }

    public boolean isPaymentPending() {
        return paymentPending;
    }

    public void openPremium(boolean isPYP) {
        // Same pending-refresh rule as loadHome before the payment or mock screen opens.
        if (!loggedIn)
            refreshPending = true;
        openPayment(isPYP);
    }

    protected void openLogin(boolean fromMenu, int from) {
        // Cleared first, so even the offline path drops any pending refresh.
        refreshPending = false;
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
            return;
        }
        // The NCERT English app and the new mobile login style both use the application's menu
        // login; any other app uses the LoginSdk callback page with the from value.
        if(SupportUtil.isAppNCERTEnglish(this)){
            McqApplication.getApp().openLoginFromMenu(fromMenu);
            return;
        }
        if(AppStyle.isApplyNewLoginMobileProcess(this)){
            McqApplication.getApp().openLoginFromMenu(fromMenu);
        }else {
            McqApplication.getApp().getLoginSdk().openLoginPageCallBack(this, fromMenu, from);
        }
    }

    //endregion

    //region Abstract Methods

    protected abstract void refreshNavigation(boolean navigating);

    //endregion

    //region Protected Methods

    protected void refreshBottomBarDelayed() {
        // The Home tab is selected 100 ms later on the calling thread's looper, while
        // refreshNavigation(true) runs right away, before that selection.
        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectHomeTab();
            }
        }, 100);
        refreshNavigation(true);
    }

    protected void showProfileStatus() {
        // Stays visible once shown; nothing here hides it again.
        if(profileStatusView != null){
            profileStatusView.setVisibility(View.VISIBLE);
        }
    }

    //endregion

    //region Overridden Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register
        McqApplication.getApp().registerPmtCallback(hashCode(), this::onUserDataChanged);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the notification handling reads the new one.
        setIntent(intent);
        SupportUtil.handleNotification(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateSubscribeVisibility();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so the login state and header catch up after returning from the
        // login screen.
        refreshProfileHeader();
        refreshBottomBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Everything below depends on the views that were just inflated.
        setupNavigation();
        setupNetworkListener();
        ActivityTracker.Companion.getInstance().register(this);
    }

    //endregion
}
