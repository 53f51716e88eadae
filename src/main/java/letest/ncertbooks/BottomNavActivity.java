/*
 * Abstract activity base that shows an unread-count badge on one bottom navigation tab, slides the
 * bottom bar up or down on scroll callbacks, and registers itself with AppConfig when created.
 * addBadgeToTab inflates the badge and then calls loadUnreadCount, whose callback setUnreadCount
 * redraws the badge; onResume and onNotificationReceived reload the count the same way. onSlideUp
 * and onSlideDown record the wanted state before calling animateBottomNav, which compares it with
 * the state last animated. Subclasses supply onVersionUpdate, which showVersionDialog calls.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.appfeature.interfaces.RemoteCallback;
import com.appfeature.interfaces.VersionCallback;
import com.appfeature.utility.RemoteModel;
import com.appfeature.utility.ReviewApi;
import com.appfeature.utility.UIModel;
import com.config.statistics.LastStats;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.helper.callback.Response;
import com.login.prime.LibPrimeUtil;

import letest.ncertbooks.utils.AnimationUtil;
import letest.ncertbooks.utils.OnNotificationReceived;

/**
 * Keeps a static reference to the most recently created instance, returned by getInstance() until
 * that instance is destroyed.
 */
@SuppressLint("Registered")
public abstract class BottomNavActivity
        extends MCQActivity
        implements VersionCallback, RemoteCallback, Response.SlideListener, OnNotificationReceived {

    //region Private
    private static BottomNavActivity instance;
    /**
     * The animation last started; while it is still running, animateBottomNav ignores new slide
     * requests.
     */
    private Animation slideAnimation;
    /**
     * slideUpState is the state last requested and lastSlideState the state last animated; both
     * start true, so the bar counts as already up and a first onSlideUp does nothing.
     */
    private boolean slideUpState = true;
    private boolean lastSlideState = true;

    private TextView badgeView;
    /**
     * Starts at 4 and is replaced by each non-null count that setUnreadCount receives.
     */
    private int unreadCount = 4;
    private LibPrimeUtil primeUtil;
    protected BottomNavigationView bottomNavigation;

    /**
     * Zero-based child index of the tab that gets the badge; 4 is the fifth tab, and if there is
     * no child at that index addBadgeToTab uses index 3.
     */
    public int bottomTabIndex = 4;
    private void loadUnreadCount() {
        // setUnreadCount is passed as the callback that receives the count.
        AppConfig.getInstance().getConfig().getConfigNotificationUtil().getUnreadCountLast7Days(this::setUnreadCount);
    }

    //region public methods
    public static BottomNavActivity getInstance() {
        // Null before any instance is created and after the latest one is destroyed.
        return instance;
    }

    private void setUnreadCount(Integer unreadCount) {
        // A null count is ignored, so the previous count and badge stay as they are.
        if (unreadCount != null) {
            this.unreadCount = unreadCount;
            updateBadge();
        }
    }

    private void updateBadge() {
        if (badgeView != null) {
            // A count of zero or less hides the badge; a count of 3 shows the text "3".
            if (unreadCount > 0) {
                badgeView.setText(unreadCount + "");
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    protected void addBadgeToTab() {
        try {
            // Child 0 of the BottomNavigationView is expected to be its menu view; any cast or
            // lookup failure lands in the catch, and no badge is added.
            BottomNavigationMenuView v = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
            BottomNavigationItemView tab = (BottomNavigationItemView) v.getChildAt(bottomTabIndex);
            // getChildAt returns null for an index out of range, so with only four tabs index 4
            // falls back to index 3.
            if (tab == null) {  // Fall back to the fourth tab
                tab = (BottomNavigationItemView) v.getChildAt(3);
            }
            if (tab != null) {
                View badge = LayoutInflater.from(this)
                        .inflate(R.layout.bezel_no_counter, bottomNavigation, false);
                badgeView = badge.findViewById(R.id.largeLabel);
                tab.addView(badge);

                // Runs only after badgeView is assigned, so the count that arrives can be drawn.
                loadUnreadCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void animateBottomNav(boolean up) {
        // A request is applied only when no animation is running and the requested state differs
        // from the last animated one. With the bar up, onSlideDown starts slide-down once, and
        // repeated onSlideDown calls do nothing. A request dropped during an animation leaves
        // lastSlideState unchanged, so the next call after the animation ends still applies it.
        if (slideAnimation == null || slideAnimation.hasEnded())
            if (lastSlideState != slideUpState) {
                lastSlideState = slideUpState;
                if (up)
                    slideAnimation = AnimationUtil.slideUp(bottomNavigation);
                else
                    slideAnimation = AnimationUtil.slideDown(bottomNavigation);
            }
    }

    public LibPrimeUtil getPrimeUtil() {
        return primeUtil;
    }
    //endregion

    //region override methods

    @Override
    public void onComplete(String message, RemoteModel remoteModel) {
        // Removes the remote callback kept under this activity's hashCode before starting the
        // in-app review flow.
        AppConfig.getInstance().getRemoteConfig(this).removeRemoteCallback(hashCode());
        new ReviewApi(this).requestReviewFlowAPI();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the AppConfig calls so that getInstance already returns this activity while
        // they run.
        instance = this;
        AppConfig.getInstance().init();
        AppConfig.getInstance().attachActivity(this);
        AppConfig.getInstance().registerActivity(this);

        primeUtil = new LibPrimeUtil(this);
        // The permission result is ignored; the lambda only returns null.
        AppConfig.getInstance().getConfig().askNotificationPermission(this, isGranted -> null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer instance has replaced this one, so a newer activity stays
        // registered.
        if (instance == this)
            instance = null;
        // Uses the same hashCode key as the registerPmtCallback call in
        // NavDrawerActivity.onCreate.
        McqApplication.getApp().unregisterPmtCallback(hashCode());
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onNotificationReceived(){
        loadUnreadCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUnreadCount();
        LastStats.clear(this);
    }

    @Override
    public void onSlideDown() {
        slideUpState = false;
        animateBottomNav(false);
    }

    @Override
    public void onSlideUp() {
        slideUpState = true;
        animateBottomNav(true);
    }

    @Override
    public void showVersionDialog(Boolean b, UIModel uiModel) {
        // Both arguments are ignored; the subclass decides what a version update does.
        onVersionUpdate();
    }
    //endregion

    //region Abstract Methods

    protected abstract void onVersionUpdate();

    //endregion
}
