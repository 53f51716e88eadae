/*
 * Shows two tabs of one sub-category, one for tests and one for results, after reading a
 * serialized category property from the launching intent. The property's query is set to filter by
 * its sub-category id, and each tab fragment then gets its own clone of it. The first tab's clone
 * has the load-UI flag true and the second's false. If the intent carries no property, an error
 * toast is shown and the activity finishes without building any UI. Each time a page is selected,
 * a fragment that extends MCQBaseFragment is told to refresh.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;
import com.landelio.R;
import com.landelio.adapter.MCQViewPagerAdapter;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.fragment.MCQBaseFragment;
import com.landelio.fragment.MCQMockCategoryFragment;
import com.landelio.fragment.MCQResultListFragment;
import com.landelio.util.Logger;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQUtil;

public class MCQSubCategoryActivity extends PageAdsAppCompactActivity implements ViewPager.OnPageChangeListener {

    private MCQCategoryProperty categoryProperty;
    private MCQViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_category);
        // This must come after setContentView, because init looks up the toolbar, pager, tabs and
        // ad container in that layout.
        getDataFromIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home press still reaches super after finish, so the base class also sees the
            // event.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean isTimer() {
        return true;
    }

    /*=================================================
     *----------Data from Previous Activity------------
     *===============================================*/

    private void getDataFromIntent() {
        Intent intent = getIntent();
        categoryProperty = (MCQCategoryProperty) intent.getSerializableExtra("cat_property");
        if (categoryProperty != null) {
            // The query is set before init so that every clone made for the tabs carries it; a
            // sub-category id of 12 gives the query "sub_cat_id=12".
            categoryProperty.setQuery("sub_cat_id=" + categoryProperty.getSubCatId());
            init();
        } else {
            // On this path init never runs, so the adapter stays null and onPageSelected does
            // nothing.
            MCQUtil.showErrorToastAndFinish("Invalid category property", this, Logger.getClassPath(getClass(), "setArguments"), Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()"));
        }
    }

    /**
     * A fresh clone is made for each call, so the two tabs never share one property object; the
     * result of the setLoadUI chain is what gets stored.
     */
    private Bundle getCategoryBundle(boolean isUpComing) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cat_property", categoryProperty.getClone().setLoadUI(isUpComing));
        return bundle;
    }

    /*=================================================
     *------------- Initialization---------------------
     *===============================================*/

    private void init() {
        // The toolbar title comes from the property loaded just before, and the ad is placed only
        // after the pager is built.
        setupToolbar();
        setupViewPager();
        setupCollapsingToolbar();
        MCQNetworkApi.setSmartBannerAdsOnViewForChild(findViewById(R.id.ll_ad), this, "mcq_list");
    }

    @SuppressWarnings("ConstantConditions")
    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryProperty.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupCollapsingToolbar() {
    }

    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The listener is added before the adapter, so page selections from the first one on reach
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab titles come from the names given to addFrag, here "Latest" and then "Result".
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new MCQViewPagerAdapter(getSupportFragmentManager());

        Fragment fragment;

        fragment = new MCQResultListFragment();
        // The "Latest" tab sits at index 0 and gets load-UI true; the "Result" fragment at index 1
        // gets false.
        Bundle bundleUpComing = getCategoryBundle(true);
        MCQMockCategoryFragment mockTestFragment = new MCQMockCategoryFragment();
        mockTestFragment.setArguments(bundleUpComing);
        adapter.addFrag(mockTestFragment, "Latest");

        fragment.setArguments(getCategoryBundle(false));
        adapter.addFrag(fragment, "Result");

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (adapter != null) {
            Fragment fragment;
            // The adapter is asked for the fragment at the selected index, so index 1 gives the
            // result list fragment.
            fragment = adapter.getItem(position);
            if (fragment != null && fragment instanceof MCQBaseFragment) {
                ((MCQBaseFragment) fragment).onRefreshFragment();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setCategoryData(MCQCategoryProperty property) {


        // A category id of 0 adds nothing; otherwise a new test fragment goes into the frame
        // layout with timer and load-UI on and the sub-category query reset.
        if (property.getCatId() != 0) {

            Fragment fragment = new MCQMockCategoryFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("cat_property", property.getClone().setTimer(isTimer()).setLoadUI(true).setQuery("sub_cat_id=" + property.getSubCatId()));

            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }

    }
}
