/*
 * Shows the subjects of one class as ViewPager pages, one fragment per ClassModel. loadArguments
 * reads the extras and finishes at once without a non-empty `tag_download`. loadClasses then takes
 * one of two paths: a class id in a known set picks a static HomeListData method that is called by
 * reflection, otherwise the tabs list is fetched through NetworkUtil with this activity as
 * callback. Both paths end in setupViewPager; an empty list, network failure or retry request
 * shows "Data Not Found" and finishes. onCreate calls HomeListData.addAllClassesData before
 * loadArguments, so the reflective calls come after it.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import adapter.SubjectPagerAdapter;

import com.config.statistics.BaseStatsAdsActivity;
import com.google.android.material.tabs.TabLayout;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.fragments.DynamicSubjectFragment;
import letest.ncertbooks.fragments.SubjectFragment;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class SubjectDymaicallyWiseDataActivity extends BaseStatsAdsActivity implements Response.Callback<ClassModel> {

    /**
     * 0 means no class id; onResume then skips statistics.
     */
    private int classId = 0;
    private String title;
    private boolean tabsShow = false;
    /**
     * Chooses DynamicSubjectFragment over SubjectFragment for every page.
     */
    private boolean dynamic;
    private String downloadTag;
    private NetworkUtil networkUtil;
    /**
     * Stays null until loadArguments creates an empty list; onSuccess replaces it with the network
     * tabs list.
     */
    List<ClassModel> classModels = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_wise_data);
        RelativeLayout adBgLayout = findViewById(R.id.ll_ads);
        SupportUtil.initAds(adBgLayout, this, "subject");
        HomeListData.addAllClassesData();
        loadArguments();
        // Runs after loadArguments so the title extra is known; it still runs if loadArguments has
        // already called finish.
        setupToolbar();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, getSupportActionBar());
            if (!TextUtils.isEmpty(title))
                getSupportActionBar().setTitle(title);
        }
    }

    private void setupViewPager() {
        ViewPager mViewPager = findViewById(com.landelio.R.id.container);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        setupViewPager(mViewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tabs appear only when the `tabs_show` extra is true; otherwise the tab bar is hidden and
        // pages are reached by swiping.
        if (tabsShow)
            tabLayout.setupWithViewPager(mViewPager);
        else
            tabLayout.setVisibility(View.GONE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are recorded on every resume once a class id is known.
        if (classId != 0)
            addStatistics(getStatisticsLevel(classId, title));

    }

    public void loadArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tabsShow = bundle.getBoolean("tabs_show", false);
            dynamic = bundle.getBoolean("dynamic", false);
            classId = bundle.getInt("classid", 0);
            title = bundle.getString("title");
            String tagDownload = bundle.getString("tag_download");
            // A null or empty tag stops here; a valid tag later prefixes each page's tag.
            if (tagDownload == null || tagDownload.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            downloadTag = tagDownload;
            classModels = new ArrayList<>();

            loadClasses();
        } else {
            Toast.makeText(this, "Data Not Found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void loadClasses() {
        String methodName = getClassModelsMethodName();
        // The local path builds the pager synchronously inside onCreate; the network path builds
        // it later in onSuccess.
        if (!TextUtils.isEmpty(methodName)) {
            loadClassModelsByMethod(methodName);
            setupViewPager();
        } else {
            networkUtil = new NetworkUtil(this);
            networkUtil.getCategoryDataById("translater_host", classId, this);
        }
    }

    // Known class ids are served from HomeListData instead of the network
    private String getClassModelsMethodName() {
        // Checks run in a fixed order and the first match wins, but the id sets below do not
        // overlap, so the order does not change the result. For example 8393 gives
        // "getNcertClassModels_2019_20"; an id in no set gives "", which selects the network path.
        // Each returned name must match a HomeListData method exactly, since it is looked up by
        // name.
        if (isSolutionClass(classId))
            return "getNcertSolutionClassModels";

        else if (isNoteClass(classId))
            return "getNcertNoteClassModels";

        else if (isExemplarBooks(classId))
            return "getNcertExemplarBooksModels";

        else if (isValueBasedBooks(classId))
            return "getNcertValueBasedBooksModels";

        else if (isCompetitiveBooks(classId))
            return "getNcertCompetativeBooksModels";

        else if (isClass2020_21(classId))
            return "getNcertClassModels_2020_21";

        else if (isClass2021_22(classId))
            return "getNcertClassModels_2021_22";

        else if (isClass2022_23(classId))
            return "getNcertClassModels_2022_23";

        else if (isClass2023_24(classId))
            return "getNcertClassModels_2023_24";

        else if (isClass2019_20(classId))
            return "getNcertClassModels_2019_20";

        else if (isClass2015_16(classId))
            return "getNcertClassModels_2015_16";

        else if (isSpecialClassId(classId))
            return "getClassModels";

        else
            return "";
    }

    private void loadClassModelsByMethod(String methodName) {
        try {
            // getMethod finds only public methods, and invoke with a null target works only for a
            // static method taking no arguments.
            Method method = HomeListData.class.getMethod(methodName);
            Object obj = method.invoke(null);
            if (obj instanceof Collection) {
                List list = (List) obj;
                // The list is accepted only if its first element is a ClassModel, and each element
                // is checked again; otherwise classModels stays empty and setupViewPager finishes
                // the activity.
                if (list.size() > 0 && list.get(0) instanceof ClassModel) {
                    for (Object object : list) {
                        if (object instanceof ClassModel) {
                            classModels.add((ClassModel) object);
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        if (classModels == null || classModels.size() < 1) {
            showNoDataAndFinish();
        } else {
            SubjectPagerAdapter adapter = new SubjectPagerAdapter(getSupportFragmentManager());
            for (ClassModel item : classModels) {
                Bundle bundle = new Bundle();
                Fragment fragment;
                if (dynamic) {
                    fragment = new DynamicSubjectFragment();
                } else {
                    fragment = new SubjectFragment();
                }
                bundle.putInt("classid", item.getId());
                bundle.putString("title", item.getTitle());
                // Chains the parent tag with the page title, e.g. "Class 10" and "Maths" give
                // "Class 10->Maths".
                bundle.putString("tag_download", downloadTag + "->" + item.getTitle());
                // Uses the same getSubjects rule as the class list screen when opening a subject
                // screen.
                if (Constants.getSubjects().contains(item.getId()))
                    bundle.putBoolean("isSubjectAgainOpen", true);
                fragment.setArguments(bundle);
                adapter.addFrag(fragment, item.getTitle());
            }
            // The adapter is attached only when at least one page was added.
            if (adapter.getCount() > 0)
                viewPager.setAdapter(adapter);
        }

    }

    /**
     * Membership tests by exact id match; the sets feed getClassModelsMethodName.
     */
    boolean isSolutionClass(int id) {
        return id == 506
                || id == 507
                || id == 509
                || id == 510
                || id == 511
                || id == 512
                || id == 508;
    }

    boolean isNoteClass(int id) {
        return id == 1011
                || id == 1465
                || id == 1476
                || id == 1479
                || id == 1480
                || id == 1481
                || id == 1473;
    }

    boolean isExemplarBooks(int id) {
        return id == 2652
                || id == 2659
                || id == 2762
                || id == 2765
                || id == 2768
                || id == 2771
                || id == 2685;
    }

    boolean isValueBasedBooks(int id) {
        return id == 2690
                || id == 2691
                || id == 2693
                || id == 2694
                || id == 2692;
    }

    boolean isCompetitiveBooks(int id) {
        return id == 4926
                || id == 4927
                || id == 4929
                || id == 4930
                || id == 4928;
    }

    boolean isClass2023_24(int id) {
        return id == 45224;
    }

    boolean isClass2022_23(int id) {
        return id == 39968;
    }

    boolean isClass2021_22(int id) {
        return id == 28672;
    }

    boolean isClass2020_21(int id) {
        return id == 18091;
    }

    boolean isClass2019_20(int id) {
        return id == 8393;
    }

    boolean isClass2015_16(int id) {
        return id == 387;
    }

    private boolean isSpecialClassId(int id) {
        return id == 8398 ||
                id == 8397 ||
                id == 8395 ||
                id == 8394 ||
                id == 8396;
    }

    @Override
    public void onSuccess(ClassModel result) {
        // Only a non-null result with a property and a non-empty tabs list builds pages; anything
        // else finishes.
        if (result != null && result.getProperty() != null && result.getProperty().getTabsList().size() > 0) {
            classModels = result.getProperty().getTabsList();
            setupViewPager();
        } else {
            showNoDataAndFinish();
        }
    }


    @Override
    public void onFailure(Exception error) {
        // Failure and retry both finish the screen; no retry UI is shown.
        showNoDataAndFinish();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        showNoDataAndFinish();
    }

    private void showNoDataAndFinish() {
        Toast.makeText(this, "Data Not Found", Toast.LENGTH_SHORT).show();
        finish();
    }
}
