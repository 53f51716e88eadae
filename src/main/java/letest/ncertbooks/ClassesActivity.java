/*
 * Lists the classes for one category id. The activity reads its launch extras, asks ClassesUtil
 * for one fragment per tab, fills each fragment's argument bundle with shared settings and shows
 * the fragments in a ViewPager, with or without tabs. Each ClassListFragment turns the
 * LinkedHashMap that HomeListData holds for its id into a grid of ClassModel items and hands a
 * tapped class to ClassesUtil.openActivity. The static fields tagDownload and contentArticle carry
 * values from readExtras to code that runs later, including the nested fragment. Tab views and
 * item clicks go to analytics, and per-tab statistics are recorded once, on a fragment's first
 * visible resume.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.statistics.BaseStatsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.ClassesUtil;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesActivity extends base.BaseActivity {
    private String title, hostType;
    private int langIds = 0, type;
    /**
     * Static, so the value outlives this instance and is readable as ClassesActivity.tagDownload.
     * Every readExtras call that has extras overwrites it.
     */
    public static String tagDownload;
    private boolean tabsShow = false;
    /**
     * Static because the static nested ClassListFragment reads it in onCustomClick. It holds the
     * value from whichever instance last ran readExtras with extras.
     */
    static boolean contentArticle;
    private boolean isMcqSubject;
    private boolean isMcqSubCat = true;
    private boolean rankingEnabled = false;
    private boolean pypType = false;
    private TabPagerAdapter adapter;
    private int position;

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (!TextUtils.isEmpty(title))
                actionBar.setTitle(title);
            SupportUtil.actionBarColor(this, actionBar);


        }
    }

    /**
     * Needs readExtras to have run first, since tabsShow, position, type and langIds all come from
     * the extras.
     */
    private void setupViewPager() {
        final ViewPager viewPager = findViewById(com.landelio.R.id.container);
        // Keeps up to three pages on each side of the current one alive, so swiping among nearby
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        if (tabsShow) {
            tabLayout.setupWithViewPager(viewPager);
            // The bounds check guards getPageTitle, which indexes titles directly and would throw
            // for an empty adapter.
            if (adapter != null && adapter.titles.size() > viewPager.getCurrentItem()) {
                getAnalytics().logTabView(title + "", adapter.getPageTitle(viewPager.getCurrentItem()) + "");
            }
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int position) {
                    if (adapter != null && adapter.titles.size() > position) {
                        getAnalytics().logTabView(title + "", adapter.getPageTitle(position) + "");
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The start page from the position extra is applied only in tabbed mode; without tabs
            // the pager stays on page 0.
            viewPager.setCurrentItem(position, true);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Defaults differ: is_mcq_sub_cat defaults to true while the other flags default to false, and
     * a missing langids or type reads as 0.
     */
    public void readExtras() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tabsShow = bundle.getBoolean("tabs_show", false);
            contentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            isMcqSubject = bundle.getBoolean("is_mcq_subject", false);
            isMcqSubCat = bundle.getBoolean("is_mcq_sub_cat", true);
            rankingEnabled = bundle.getBoolean("is_ranking_enable", false);
            pypType = bundle.getBoolean("is_pyp_type", false);
            position = bundle.getInt("position", 0);
            langIds = bundle.getInt("langids");
            type = bundle.getInt("type");
            title = bundle.getString("title");
            hostType = bundle.getString("host_type");
            String tageDownload = bundle.getString("tag_download", "");
            addStatistics(getStatisticsLevel(langIds, title));
            setEnableOnDestroyMethod();
            // finish() only marks the activity to close, so the assignment below and the rest of
            // onCreate still run with the empty tag.
            if (tageDownload.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            tagDownload = tageDownload;
        } else
            finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);
        RelativeLayout rlAdBanner = findViewById(R.id.rl_ad_banner);
        SupportUtil.initAds(rlAdBanner, this, "classes");
        // Called before the pager is built, because each ClassListFragment reads its class list
        // from HomeListData.getHomeAllData() when its view is created.
        HomeListData.addAllClassesData();
        readExtras();
        setupToolbar();
        setupViewPager();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up press is routed to OnBackPressedCustom and reported as handled, so super
            // never sees it.
            OnBackPressedCustom();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fragments whose getArguments() is null are skipped entirely and get no tab. Each kept
     * fragment's own bundle is filled in place, and its tab_selected entry becomes the tab title.
     */
    private void setupViewPager(final ViewPager vp) {
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        final List<Fragment> list = ClassesUtil.getFragments(type, langIds);
        for (Fragment fragment : list) {
            final Bundle args = fragment.getArguments();
            if (args != null) {
                args.putString("title", title);
                args.putString("host_type", ClassesUtil.getHost(type, langIds, hostType));
                args.putString("tag_download", tagDownload);
                args.putBoolean("is_mcq_subject", ClassesUtil.isMcqSubject(langIds, isMcqSubject));
                args.putBoolean("is_mcq_sub_cat", ClassesUtil.isMcqSubCat(langIds, isMcqSubCat));
                args.putBoolean("is_ranking_enable", rankingEnabled);
                args.putBoolean("is_pyp_type", pypType);
                // Computed per fragment because the result depends on that fragment's tab_selected
                // value as well as the category id.
                args.putBoolean("IS_CONTENT_ARTICLE", ClassesUtil.isContentArticle(langIds, contentArticle, args.getString("tab_selected")));
                args.putBoolean("is_sub_category", ClassesUtil.isSubCategory(type));
                fragment.setArguments(args);
                adapter.addFrag(fragment, args.getString("tab_selected"));
            }
        }
        vp.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles as parallel lists. addFrag appends to both, so index i in each
     * list belongs to the same tab.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        TabPagerAdapter(final FragmentManager fm) {
            // With this behavior only the page on screen is moved to RESUMED and the others stay
            // STARTED, so ClassListFragment.onResume runs only when its tab is shown.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void addFrag(final androidx.fragment.app.Fragment fragment, final String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titles.get(position);
        }
    }

    /**
     * Shows one tab's classes as a grid. It expects langids and the flags set by the hosting
     * activity in its arguments.
     */
    public static class ClassListFragment extends BaseStatsFragment implements adapters.ClassesAdapter.OnCustomClickListener {

        private Activity activity;
        private int langIds;
        private String title;
        private String tabSelected;
        private adapters.ClassesAdapter adapter;
        private String[] titles;
        private boolean isMcqSubject;
        private boolean isMcqSubCat;
        boolean subjectsEnabled = true;
        private boolean rankingEnabled = false;
        private boolean firstVisit = true;

        int[] ids;
        ArrayList<ClassModel> classes;

        public ClassListFragment() {
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

            final View mRootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);

            activity = getActivity();
            // getArguments() must be non-null here; the activity adds only fragments whose
            // arguments exist.
            langIds = getArguments().getInt("langids");
            title = getArguments().getString("title");
            tabSelected = getArguments().getString("tab_selected");
            isMcqSubject = getArguments().getBoolean("is_mcq_subject", false);
            isMcqSubCat = getArguments().getBoolean("is_mcq_sub_cat", true);
            rankingEnabled = getArguments().getBoolean("is_ranking_enable", false);
            // Ids in this list turn subjectsEnabled off, and the flag is passed on to
            // ClassesUtil.openActivity when a class is tapped.
            if (Constants.getclassWithoutSubjects().contains(getArguments().getInt("langids")))
                subjectsEnabled = false;
            final LinkedHashMap<Integer, String> classesList = HomeListData.getHomeAllData().get(getArguments().getInt("langids"));
            if (classesList != null && !classesList.isEmpty()) {
                // The map is copied into parallel arrays in insertion order. For example,
                // {9:"Class 9", 10:"Class 10"} gives ids [9, 10] and titles ["Class 9", "Class
                // 10"].
                ids = new int[classesList.size()];
                titles = new String[classesList.size()];
                int length = 0;

                for (Map.Entry<Integer, String> entry : classesList.entrySet()) {
                    ids[length] = entry.getKey();
                    titles[length] = entry.getValue();
                    length++;
                }

            }

            // When the map is missing or empty, titles stays null and no grid is built, so the
            // inflated layout shows no items.
            if (titles != null)
                setupGrid(mRootView);

            return mRootView;
        }

        private void setupGrid(final View mRootView) {
            if (activity != null) {
                final RecyclerView recyclerView = mRootView.findViewById(R.id.recycler_view);
                recyclerView.setHasFixedSize(true);
                // Three columns; the span lookup below decides how many of them each item takes.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);

                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The lookup is installed before adapter is assigned, so any call made
                        // before then gets one column.
                        if (adapter != null) {
                            int viewType = adapter.getItemViewType(position);
                            // view type 1 takes one column, view type 2 the full row
                            switch (viewType) {
                                case 1:
                                    return 1;
                                case 2:
                                    return 3;
                                default:
                                    return 1;
                            }
                        }
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);

                // classes keeps the same order as titles and ids, and onCustomClick relies on that
                // when it indexes classes by adapter position.
                classes = SupportUtil.getClassModels(titles, ids);
                // Packages in the hide-image list get an adapter built with the image flag set to
                // false; all others pass true.
                if (Constants.getHideImageForClassesActivity().contains(activity.getPackageName())) {
                    adapter = new adapters.ClassesAdapter(classes, activity, this, SupportUtil.getDataHolderType(activity), false, title);
                } else {
                    adapter = new adapters.ClassesAdapter(classes, activity, this, SupportUtil.getDataHolderType(activity), true, title);
                }
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        public void onCustomClick(final int position) {
            // activity is set in onCreateView from getActivity() and is null if there was no
            // activity then; such clicks are dropped.
            if (activity == null) return;
            AppConfig.getInstance().getAnalytics().logItemClick(title, tabSelected, classes.get(position).getId() + "", classes.get(position).getTitle());
            // contentArticle here is the activity's static field, so it reflects whichever
            // ClassesActivity last read its extras.
            ClassesUtil.openActivity(activity, langIds, isMcqSubCat, isMcqSubject, subjectsEnabled,
                    contentArticle, classes.get(position), rankingEnabled);
        }

        @Override
        public void onResume() {
            super.onResume();
            // firstVisit limits the statistics entry to the first resume in which the fragment is
            // visible; later resumes of the same instance add nothing.
            if (firstVisit && isVisible()) {
                addStatistics(getStatisticsLevel(langIds, tabSelected));
                firstVisit = false;
            }
        }
    }
}
