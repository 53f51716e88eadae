/*
 * Shows the subjects of a class as ViewPager pages, always built from HomeListData.getClassModels
 * called by reflection, with a SubjectFragment per ClassModel. onCreate runs addAllClassesData,
 * loadArguments, setupToolbar and setupViewPager in that order, so the pager is built from the
 * list loadArguments filled. Missing extras, an empty tag or an empty list call finish, which does
 * not stop the remaining onCreate steps.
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

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.fragments.SubjectFragment;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class SubjectWiseDataActivity extends PageAdsAppCompactActivity {

    private int classId = 0;
    private String title;
    private boolean tabsShow = false;
    private String downloadTag;

    /**
     * Null until loadClassModels runs, which happens only when the extras hold a non-empty tag.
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
        setupToolbar();
        // The pager is built after loadArguments so classModels is already filled.
        setupViewPager();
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
        setupViewPager(mViewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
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

    public void loadArguments() {
        // Without extras the screen closes silently; classModels stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tabsShow = bundle.getBoolean("tabs_show", false);
            classId = bundle.getInt("classid", 0);
            title = bundle.getString("title");
            String tagDownload = bundle.getString("tag_download");
            if (tagDownload == null || tagDownload.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            downloadTag = tagDownload;
            loadClassModels();
        } else
            finish();
    }

    private void loadClassModels() {
        try {
            // Created before the reflective call, so classModels is non-null from here even if the
            // call throws.
            classModels = new ArrayList<>();
            // getMethod finds only public methods, and invoke(null) needs a static method with no
            // arguments.
            Method method = HomeListData.class.getMethod("getClassModels");
            Object obj = method.invoke(null);
            if (obj instanceof Collection) {
                List list = (List) obj;
                // The list is used only if its first element is a ClassModel; each element is
                // checked again before it is added.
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
        } finally {
            if (classModels == null || classModels.size() < 1)
                finish();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Guards the path where loadArguments returned before classModels was created.
        if (classModels == null)
            return;
        SubjectPagerAdapter adapter = new SubjectPagerAdapter(getSupportFragmentManager());
        for (ClassModel item : classModels) {
            Bundle bundle = new Bundle();
            Fragment fragment = new SubjectFragment();
            bundle.putInt("classid", item.getId());
            bundle.putString("title", item.getTitle());
            // Chains the parent tag with the page title, e.g. "Class 10" and "Maths" give "Class
            // 10->Maths".
            bundle.putString("tag_download", downloadTag + "->" + item.getTitle());
            if (Constants.getSubjects().contains(item.getId()))
                bundle.putBoolean("isSubjectAgainOpen", true);
            fragment.setArguments(bundle);
            adapter.addFrag(fragment, item.getTitle());
        }
        // The adapter is attached only when at least one page exists.
        if (adapter.getCount() > 0)
            viewPager.setAdapter(adapter);
    }


}
