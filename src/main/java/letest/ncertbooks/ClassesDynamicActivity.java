/*
 * Builds a tabbed category screen whose tabs are fetched at run time. After reading its extras it
 * either requests the category for langIds over the network or, when tabs are off, uses a single
 * default tab. The tab list held in tabs drives a SubjectPagerAdapter, which also receives an
 * argument bundle built from the extras. The first result builds the pager, and later results
 * update the adapter only when the tab ids or titles differ. Failures and retries show the no-data
 * view only while no tabs have been loaded.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import adapter.SubjectPagerAdapter;

import com.config.util.ConfigUtil;
import com.google.android.material.tabs.TabLayout;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesDynamicActivity extends base.BaseActivity implements Response.Callback<ClassModel> {
    private int langIds;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View noDataView;
    private SubjectPagerAdapter adapter;
    /**
     * Starts true, but readExtras overwrites it with the extra, which defaults to false.
     */
    private boolean tabsShow = true;
    private String title, hostType, tagDownload;
    private int type;
    private int position;
    private boolean isMcqSubject;
    private boolean isMcqSubCat;
    private boolean rankingEnabled;
    private boolean pypType;
    private boolean contentArticle;
    private boolean mappingCategory;
    private final List<ClassModel> tabs = new ArrayList<>();
    private NetworkUtil networkUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_dynamic);
        networkUtil = new NetworkUtil(this);
        RelativeLayout rlAdBanner = findViewById(R.id.rl_ad_banner);
        SupportUtil.initAds(rlAdBanner, this, "classes");
        // initViews must run before loadData, since updateTabs and the failure callbacks touch
        // noDataView and tabLayout. readExtras must precede setupToolbar and loadData because both
        // read the values it sets.
        initViews();
        readExtras();
        setupToolbar();
        loadData();
    }

    /**
     * Builds a fresh bundle from the current fields on every call. It holds the same keys
     * ClassesActivity puts on its fragments, plus is_mapping_category.
     */
    private Bundle buildArguments() {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("host_type", ClassesUtil.getHost(type, langIds, hostType));
        args.putString("tag_download", tagDownload);
        args.putBoolean("is_mcq_subject", ClassesUtil.isMcqSubject(langIds, isMcqSubject));
        args.putBoolean("is_mcq_sub_cat", ClassesUtil.isMcqSubCat(langIds, isMcqSubCat));
        args.putBoolean("is_ranking_enable", rankingEnabled);
        args.putBoolean("is_pyp_type", pypType);
        args.putBoolean("IS_CONTENT_ARTICLE", ClassesUtil.isContentArticle(langIds, contentArticle, args.getString("tab_selected")));
        args.putBoolean("is_sub_category", ClassesUtil.isSubCategory(type));
        args.putBoolean("is_mapping_category", mappingCategory);
        return args;
    }

    /**
     * Fallback used when tabs are off or the server returns no tab list: one tab titled "ENGLISH"
     * whose id is the category id itself.
     */
    private List<ClassModel> createDefaultTabs() {
        List<ClassModel> list = new ArrayList<>();
        ClassModel defaultTab = new ClassModel();
        defaultTab.setId(langIds);
        defaultTab.setTitle("ENGLISH");
        list.add(defaultTab);
        return list;
    }

    /**
     * On the first call tabs is empty, so the new list is taken as is and the pager and adapter
     * are built. Later calls replace the adapter's data only when tabsChanged reports a
     * difference; an identical list does nothing.
     */
    private void updateTabs(List<ClassModel> newTabs) {
        if (tabs.size() < 1) {
            tabs.addAll(newTabs);
            noDataView.setVisibility(View.GONE);
            setupViewPager();
        } else if (tabsChanged(newTabs)) {
            tabs.clear();
            tabs.addAll(newTabs);
            adapter.setData(tabs, type, buildArguments());
            adapter.notifyDataSetChanged();
            setTabVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares position by position: sizes first, then each title ignoring case and each id. For
     * example, [("Hindi",5)] against [("HINDI",5)] counts as unchanged, while [("Hindi",5)]
     * against [("Hindi",6)] counts as changed. Any exception, such as one from a null title, is
     * caught and the lists are treated as unchanged.
     */
    private boolean tabsChanged(List<ClassModel> newTabs) {
        try {
            if (tabs.size() != newTabs.size())
                return true;
            for (int i = 0; i < tabs.size(); i++)
                if (!tabs.get(i).getTitle().equalsIgnoreCase(newTabs.get(i).getTitle()) ||
                        tabs.get(i).getId() != newTabs.get(i).getId())
                    return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setupAdapter() {
        adapter = new SubjectPagerAdapter(getSupportFragmentManager());
        adapter.setData(tabs, type, buildArguments());
        if (adapter.getCount() > 0) {
            // Up to three tabs share the width in fixed mode; four or more scroll.
            tabLayout.setTabMode(tabs.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
            viewPager.setAdapter(adapter);
            // The limit equals the page count, so every tab's fragment stays alive once created.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            // Reached only when there is at least one page; otherwise the pager is left without an
            // adapter.
            viewPager.setCurrentItem(position, true);
        }
    }

    private void setupViewPager() {
        if (tabsShow) {
            tabLayout.setupWithViewPager(viewPager);
            setTabVisibility(View.VISIBLE);
        } else
            setTabVisibility(View.GONE);
        setupAdapter();
    }

    /**
     * Any value other than VISIBLE hides the tabs, and a VISIBLE request still becomes GONE when
     * tabsShow is false.
     */
    private void setTabVisibility(int visibility) {
        if (visibility == View.VISIBLE)
            tabLayout.setVisibility(tabsShow ? View.VISIBLE : View.GONE);
        else
            tabLayout.setVisibility(View.GONE);
    }

    private void loadData() {
        // The result comes back through onSuccess, onFailure or onRetry on this activity.
        if (tabsShow)
            networkUtil.getCategoryDataById("translater_host", langIds, this);
        else
            updateTabs(createDefaultTabs());
    }

    @Override
    public void onSuccess(ClassModel data) {
        // A null result, a null property or an empty tab list all fall back to the default tab, so
        // a successful call always leaves at least one tab.
        if (data != null && data.getProperty() != null && data.getProperty().getTabsList().size() > 0)
            updateTabs(data.getProperty().getTabsList());
        else
            updateTabs(createDefaultTabs());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFailure(Exception e) {
        // Existing tabs are kept when a refresh fails; the no-data view and the offline toast
        // appear only when nothing has been loaded yet.
        if (tabs.size() <= 0) {
            if (!ConfigUtil.isConnected(ClassesDynamicActivity.this))
                Toast.makeText(ClassesDynamicActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            if (tabLayout != null)
                tabLayout.setVisibility(View.GONE);
        } else
            noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onRetry(NetworkListener.Retry tryAgain) {
        // Once tabs are shown, the retry prompt is not offered.
        if (tabs.size() <= 0)
            BaseUtil.showNoDataRetry(noDataView, tryAgain);
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(title))
                actionBar.setTitle(title);
            // The bar colour is applied only when SupportUtil reports that the gradient background
            // applies to this app.
            if (SupportUtil.isApplyGradientToolbarBackgroundColor(this))
                SupportUtil.actionBarColor(this, actionBar);
        }
    }

    private void initViews() {
        noDataView = findViewById(com.adssdk.R.id.ll_no_data);
        viewPager = findViewById(com.landelio.R.id.container);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
    }

    public void readExtras() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // A missing langids or type reads as 0, and position defaults to the first page.
        tabsShow = bundle.getBoolean("tabs_show", false);
        langIds = bundle.getInt("langids");
        type = bundle.getInt("type");
        position = bundle.getInt("position", 0);
        title = bundle.getString("title");
        hostType = bundle.getString("host_type");
        contentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
        isMcqSubject = bundle.getBoolean("is_mcq_subject", false);
        isMcqSubCat = bundle.getBoolean("is_mcq_sub_cat", true);
        rankingEnabled = bundle.getBoolean("is_ranking_enable", false);
        pypType = bundle.getBoolean("is_pyp_type", false);
        mappingCategory = bundle.getBoolean("is_mapping_category", false);
        String tageDownload = bundle.getString("tag_download", "");
        addStatistics(getStatisticsLevel(langIds, title));
        setEnableOnDestroyMethod();
        // finish() only schedules the close, so tagDownload is still assigned and onCreate goes on
        // to load data.
        if (tageDownload.equals("")) {
            Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
            finish();
        }
        tagDownload = tageDownload;
    }
}
