/*
 * Hosts the main screen: a fragment container switched by a bottom navigation bar, a side drawer
 * of links to other screens, and a search box that filters the home list. onCreate builds the
 * shared HomeDesignUtil first, because the title setter, the drawer button and the search listener
 * all go through it. It then shows the home fragment and, after a delay, selects the home tab so
 * the bar's listener runs. The bar listener creates each fragment and hands it to showFragment,
 * which fills in missing arguments from the bookmarkMode and catId fields before replacing the
 * content view. Keyboard toggles and slide callbacks both animate the same slideView.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.landelio.util.MCQClassUtil;
import com.payment.util.PMTGetPremiumUIUtil;
import com.pelvivik.PDFViewer;

import letest.ncertbooks.fragments.BoardResultFragment;
import letest.ncertbooks.fragments.HomeFragment;
import letest.ncertbooks.fragments.NotificationFragment;
import letest.ncertbooks.fragments.PublisherListFragment;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.utils.AnimationUtil;
import letest.ncertbooks.utils.AppBaseUtil;
import letest.ncertbooks.utils.HomeDesignUtil;
import letest.ncertbooks.utils.KeyboardUtils;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;
import peltania.TabbedContentFragment;

/**
 * Acts as both the drawer's item listener and the receiver of slide callbacks, which feed
 * animateBottomNav.
 */
public class HomeDashboard extends BaseDashboardActivity  implements NavigationView.OnNavigationItemSelectedListener,Response.SlideListener {

    /**
     * Cached so the home tab and the search listener work on one instance.
     */
    private HomeFragment homeFragment;

    private HomeDesignUtil designUtil;
    private android.view.View slideView;
    private android.view.animation.Animation keyboardAnimation;
    private BottomNavigationView bottomNav;
    private android.view.MenuItem appUpdateItem;
    String tag = "Home Dashboard Activity";
    boolean backPressedOnce = false;
    /**
     * Daily update ids, set when the updates tab opens and copied into default argument bundles by
     * showFragment; null until that tab has run.
     */
    private String catId;
    private int pendingCount = 0;
    /**
     * Sent as the isbookmark argument; reset to 0 on every updates-tab selection unless
     * reloadPending is set.
     */
    private int bookmarkMode = 0;
    private boolean hasLoaded = false;
    /**
     * When true, the next updates-tab selection keeps the current bookmarkMode instead of
     * resetting it, and that selection clears the flag.
     */
    private boolean reloadPending = false;

    /**
     * Maps each bottom tab to a fragment, a title and a HomeDesignUtil selection index. An unknown
     * id leaves selectedFragment null, so nothing is shown, but true is still returned, so the bar
     * marks the item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(android.view.MenuItem item) {
            Fragment selectedFragment = null;

            switch (item.getItemId()) {
                case R.id.nav_home:

                    selectedFragment = getOrCreateHomeFragment();
                    setActionBarTitle("Home");
                    setBottomBarVisible(true);
                    designUtil.setSelection(1);

                    break;

                case R.id.nav_updates:
                    if(!reloadPending) {
                        bookmarkMode = 0;
                    }
                    // catId is assigned before newInstance and showFragment, so both the fragment
                    // factory and any default bundle see the current ids.
                    catId = SupportUtil.getDailyUpdateIds();
                    selectedFragment = TabbedContentFragment.newInstance(bookmarkMode, catId);
                    setActionBarTitle("Updates");
                    setBottomBarVisible(true);
                    reloadPending = false;
                    designUtil.setSelection(0);
                    break;
                case R.id.nav_result:
                    selectedFragment = BoardResultFragment.newInstance();
                    setActionBarTitle("Board Result");
                    designUtil.setSelection(2);

                    break;

                case R.id.nav_notification:

                    selectedFragment = NotificationFragment.newInstance();
                    setActionBarTitle("Notification");
                    setBottomBarVisible(false);
                    designUtil.setSelection(2);
                    break;
            }

            if (selectedFragment != null) {
                showFragment(selectedFragment);
            }
            return true;
        }
    };

    public static Fragment getPublisherListFragment() {
        return new PublisherListFragment();
    }

    /**
     * Creates the home fragment on the first call only; later calls return the same object.
     */
    private Fragment getOrCreateHomeFragment() {
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();

        }
        return homeFragment;
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);
        Logger.e(tag, "Start");

        // Must come before any setActionBarTitle call, because that method drops the title while
        // designUtil is null.
        designUtil = new HomeDesignUtil(this, 3);

        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adLayout), this, "home_page");
        // The delayed home-tab selection at the end of onCreate runs navListener, which passes
        // this same instance to showFragment again.
        showFragment(getOrCreateHomeFragment());
        slideView = findViewById(R.id.right_layout);


        setActionBarTitle("Dashboard");



        //NavigationViewBar
        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnNavigationItemSelectedListener(navListener);
        bottomNav.findViewById(R.id.nav_result).setVisibility(View.GONE);
        // Leaves every tab unchecked until the delayed home selection below marks one.
        uncheckBottomItems();

        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(HomeDashboard.this);
        initBaseComponents();

        SupportUtil.handleNotification(this);
        new PMTGetPremiumUIUtil(this, "home_page").handleCardAndHomeActivity(findViewById(R.id.rl_card));


        // Hides the drawer's update entry; onVersionUpdate shows it later.
        setupAppUpdateItem(navigationView);
        designUtil.setDrawerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard for the search field before the drawer opens over it.
                KeyboardUtils.forceCloseKeyboard(designUtil.getEtSearch());
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        designUtil.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only clears focus; filtering already happened in onQueryTextChange.
                designUtil.getEtSearch().clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every text change rather than on submit.
                if(homeFragment!=null) {
                    homeFragment.filterList(s);
                }



                return false;
            }
        });

        registerKeyboardListener();
        // Posted with a 100 ms delay so it runs after onCreate returns. Selecting the home tab
        // triggers navListener, which sets the title to Home and the design selection to 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomNav != null) {
                    bottomNav.setSelectedItemId(R.id.nav_home);
                }

            }
        },100);

    }

    // The update entry stays hidden until onVersionUpdate() is called.
    private void setupAppUpdateItem(final NavigationView navigationView) {

        // findItem returns null if the menu has no such id; the block below is skipped in that
        // case.
        appUpdateItem = navigationView.getMenu().findItem(R.id.nav_update);

        if (appUpdateItem != null) {
            appUpdateItem.setVisible(false);

            android.text.SpannableString spannableString = new android.text.SpannableString("App Update");
            // The span runs from 0 to the full length, so the whole title is red.
            spannableString.setSpan(new android.text.style.ForegroundColorSpan(Color.RED), 0, spannableString.length(), 0);

            appUpdateItem.setTitle(spannableString);
        }
    }

    @Override
    protected void onVersionUpdate() {
        // Stays a no-op if setupAppUpdateItem found no update entry.
        if (appUpdateItem != null) {
            appUpdateItem.setVisible(true);
        }
    }






    public void registerKeyboardListener(){

        // When the keyboard shows, the view slides down; when it hides, the view slides up. The
        // animation is stored so that animateBottomNav can inspect it.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if(isVisible){
                    keyboardAnimation = AnimationUtil.slideDown(slideView);
                }else {
                    keyboardAnimation = AnimationUtil.slideUp(slideView);
                }
            }
        });

    }


    @Override
    protected void setActionBarTitle(String title) {

        // Titles requested before designUtil exists are dropped.
        if(designUtil!=null) {
            designUtil.setTitle(title);
        }
    }

    public void showFragment(Fragment fragment) {

        if (fragment != null) {
            try {
                // Default arguments go only to fragments that have no bundle and whose state is
                // not yet saved, since setArguments is not allowed after state is saved. For
                // example, a fragment without arguments shown after the updates tab gets
                // isbookmark set to bookmarkMode and cat_id set to those daily update ids.
                if(fragment.getArguments()==null && !fragment.isStateSaved()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isbookmark", bookmarkMode);
                    bundle.putString("cat_id",catId);
                    fragment.setArguments(bundle);
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(com.adssdk.R.id.content, fragment);
                fragmentTransaction.addToBackStack(null);
                // Each switch goes on the back stack. commitAllowingStateLoss lets it go through
                // even after onSaveInstanceState, though the change may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setBottomBarVisible(boolean b) {

    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. The first sets the flag and shows a toast, and the
        // delayed task clears the flag again.
        if(backPressedOnce){
            super.onBackPressed();
            finish();
        } else {
            backPressedOnce = true;
            android.widget.Toast.makeText(this, "Please click BACK again to exit", android.widget.Toast.LENGTH_SHORT).show();
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }


    }

    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each id triggers one action. The drawer is closed afterwards for every id, including ids
        // with no match.
        if (id == R.id.nav_share) {
            SupportUtil.share("", this);
        } else if (id == R.id.nav_rating) {
            SupportUtil.rateUs(this);
        } else if (id == R.id.nav_privacy) {
            openBrowser("https://policy.example/app-privacy-policy", getResources().getString(R.string.privacy_policy));
        } else if (id == R.id.nav_about){
            SupportUtil.accountAppOpens(this);
        } else if (id == R.id.nav_update) {
            SupportUtil.updateApp(this);
        } else if (id == R.id.nav_performance) {
            // Performance needs a completed login, because the user id is passed to the
            // performance screen.
            if (LoginSdk.getInstance().isLoginComplete())
                MCQClassUtil.openPerformanceActivity(this, LoginSdk.getInstance().getUserId());
            else
                SupportUtil.showToastCentre(HomeDashboard.this, "Please login first.");
        } else if (id == R.id.nav_history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }else if(id==R.id.nav_updates_fldr){
            SupportUtil.openUpdatesActivity(this, SupportUtil.getDailyUpdateIds(), "Article Bookmarks",1);
        }else if(id==R.id.nav_downloads){
            PDFViewer.openPdfDownloadedListActivity(this);
        }else if(id==R.id.nav_sel_source){
            McqApplication.getInstance().openSourceSelection(this);
        }else if(id==R.id.nav_pdf_bookmark){
            PDFViewer.openPdfBookmarkActivity(this);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void openBrowser(String url, String title) {
        // Checks for a network before launching BrowserActivity; otherwise only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("name", title);
            startActivity(intent);
        } else {
            NetworkUtils.showToastInternet(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int i = item.getItemId();
        if (i == com.adssdk.R.id.action_share) {
            SupportUtil.share("", this);
        } else if (i == R.id.action_rate_us) {
            SupportUtil.rateUs(this);
        }
        // Share and rate are handled above, but the call still reaches the superclass and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored state may have changed on another screen (login, purchase).
        SupportUtil.pmtShowHideHomeCard(findViewById(R.id.rl_card), this);
        AppBaseUtil.getInstance().handlePrimeLayout(this, findViewById(R.id.ll_prime_container));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // designUtil is set in onCreate, so the search field exists by the time the activity
        // pauses.
        KeyboardUtils.forceCloseKeyboard(designUtil.getEtSearch());
    }

    @SuppressLint("RestrictedApi")
    private void uncheckBottomItems() {
        // Child 0 of the bar is used as its menu view, and each of its children as an item view.
        final BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            itemView.setChecked(false);
        }


    }

    @Override
    public void onSlideUp() {
        // Slide callbacks record the wanted state in barVisible and pass that same value as
        // isAnimate.
        barVisible = true;
        animateBottomNav(barVisible);
    }

    @Override
    public void onSlideDown() {
        barVisible = false;
        animateBottomNav(barVisible);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity; the
     * delayed tab selection in onCreate is posted through it.
     */
    private final android.os.Handler handler = new android.os.Handler();

    private boolean barVisible = true;
    /**
     * Last state that was animated. It starts equal to barVisible, so nothing animates until the
     * two differ.
     */
    private boolean lastBarVisible = true;
    @Override
    public void animateBottomNav(boolean isAnimate) {

        if (keyboardAnimation != null) {
            if (keyboardAnimation.hasEnded()) {
                keyboardAnimation.hasEnded();
            }
        }

        // Repeated slides in one direction animate once; for example, two onSlideDown calls in a
        // row run the slide-down animation only on the first.
        if (lastBarVisible == barVisible) {
            return;
        }
        lastBarVisible = barVisible;
        // Since isAnimate equals barVisible, showing the bar slides the view up and hiding it
        // slides the view down.
        if (isAnimate) {
            keyboardAnimation = AnimationUtil.slideUp(slideView);
        } else {
            keyboardAnimation = AnimationUtil.slideDown(slideView);
        }
    }

}
