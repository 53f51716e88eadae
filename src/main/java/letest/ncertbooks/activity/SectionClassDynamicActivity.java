/*
 * Shows the classes of one category as a vertical list, fetched by the category id passed in the
 * intent. onCreate reads the extras and builds the toolbar and list only for a positive id, then
 * asks NetworkUtil for the category; onSuccess hands its tabs list to handleClassList.
 * handleClassList stores the rows in the shared `classes` list and starts a second request for the
 * subcategory tree of all their ids, and that result replaces the rows and refreshes the adapter.
 * The adapter, both network callbacks and the change check all read or mutate this single
 * `classes` list in place. Tapping a row routes to BooksActivity or
 * SubjectDymaicallyWiseDataActivity depending on Constants id sets.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsAdsActivity;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import adapter.ClassListAdapter;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class SectionClassDynamicActivity extends BaseStatsAdsActivity
        implements Response.Callback<ClassModel>, Response.OnClickListener<ClassModel> {

    private Activity activity;
    /**
     * The adapter is built on this exact list instance, so it is only ever cleared and refilled,
     * never reassigned; the adapter shows new contents after notifyDataSetChanged.
     */
    private final ArrayList<ClassModel> classes = new ArrayList<>();
    private ClassListAdapter adapter;
    private View noDataView;
    private NetworkUtil networkUtil;

    private String title;
    private int categoryId;


    /**
     * Statistics are recorded before the id is checked. An id of 0 (the default when the extra is
     * absent) or below shows the wrong-data toast and skips init, so toolbar, adapter and
     * noDataView stay unset.
     */
    private void initDataFromArgs() {
        if (getIntent() != null) {
            categoryId = getIntent().getIntExtra("cat_id", 0);
            title = getIntent().getStringExtra("title");
            addStatistics(getStatisticsLevel(categoryId, title));
            setEnableOnDestroyMethod();
            if (categoryId > 0)
                init();
            else {
                SupportUtil.showToastWrongData(this);
            }
        }
    }

    private void loadData() {
        // The response comes back through this activity's onSuccess, onFailure or onRetry.
        networkUtil.getCategoryDataById("translater_host", categoryId, this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_no_ads);
        // networkUtil must exist before initDataFromArgs and loadData, since loadData uses it;
        // loadData runs whether or not init ran.
        networkUtil = new NetworkUtil(this);
        activity = this;
        initDataFromArgs();
        loadData();

    }

    private void init() {
        SupportUtil.initAds(findViewById(R.id.ll_ads), this, "classes");
        setupToolBar();
        setupRecyclerView();
    }

    private void setupToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (title != null)
                getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
    }

    private void setupRecyclerView() {
        noDataView = findViewById(com.adssdk.R.id.ll_no_data);
        RecyclerView rvCategory = findViewById(R.id.rvCategory);
        adapter = new ClassListAdapter(classes, this, this);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCategory.setAdapter(adapter);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(View view, ClassModel classModel) {
        openNextScreen(classModel.getId(), classModel.getTitle());
    }


    /**
     * Ids in getclassWithoutSubjects skip the subject screen and open BooksActivity with the id as
     * subjectId. All others open the subject screen, flagged isSubjectAgainOpen when the id is in
     * getSubjects. catName serves as both title and download tag.
     */
    public void openNextScreen(int catId, String catName) {
        if (Constants.getclassWithoutSubjects().contains(catId)) {
            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", catId);
            intent.putExtra("subjectName", catName);
            intent.putExtra("tag_download", catName);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, SubjectDymaicallyWiseDataActivity.class);
            intent.putExtra("classid", catId);
            intent.putExtra("title", catName);
            intent.putExtra("tag_download", catName);
            if (Constants.getSubjects().contains(catId)) {
                intent.putExtra("isSubjectAgainOpen", true);
            }
            startActivity(intent);
        }
    }


    @Override
    public void onSuccess(ClassModel classModel) {
        // A null model, null property or empty tabs list leaves the current rows untouched.
        if (classModel != null && classModel.getProperty() != null && classModel.getProperty().getTabsList().size() > 0) {
            List<ClassModel> classes = classModel.getProperty().getTabsList();
            handleClassList(classes);
        }
    }

    @Override
    public void onFailure(Exception error) {
        // The no-data view appears only while nothing is listed, so a failed refresh keeps earlier
        // rows on screen.
        if (classes.size() <= 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
        }
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Retry is offered only when the list is empty.
        if (classes != null && classes.size() > 0) {
            return;
        }
        BaseUtil.showNoDataRetry(noDataView, retry);
    }

    /**
     * The first response always fills the list; later ones act only if isClassListChanged says so,
     * so an identical response does nothing. Either way the ids are joined for the subtree
     * request, e.g. ids 3, 5, 9 give "3,5,9".
     */
    private void handleClassList(List<ClassModel> list) {
        if (classes.size() <= 0) {
            classes.addAll(list);
            List<Integer> ids = new ArrayList<>();
            for (ClassModel it : classes) {
                ids.add(it.getId());
            }
            loadSubCategories(TextUtils.join(",", ids));

        } else if (isClassListChanged(list)) {
            classes.clear();
            classes.addAll(list);
            List<Integer> ids = new ArrayList<>();
            for (ClassModel it : classes) {
                ids.add(it.getId());

            }
            loadSubCategories(TextUtils.join(",", ids));
        }

    }

    private void loadSubCategories(String ids) {
        // A copy of the rows is passed, so the request keeps its own snapshot while `classes` is
        // cleared or refilled; the tree it returns replaces the rows through setClassList.
        networkUtil.getSubCategoriesTreeByIdsArray("translater_host", ids, new ArrayList<>(classes), new Response.Callback<ArrayList<ClassModel>>() {
            @Override
            public void onSuccess(ArrayList<ClassModel> result) {
                setClassList(result);
            }

            @Override
            public void onFailure(Exception error) {
                if (classes.size() <= 0) {
                    BaseUtil.showNoData(noDataView, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Lists of different sizes count as changed. A row counts as changed when its title (ignoring
     * case) or its id differs. Any exception while comparing is printed and gives false.
     */
    private boolean isClassListChanged(List<ClassModel> list) {
        try {
            if (classes.size() != list.size()) return true; else {
                // Rows are compared by position, so the same rows in another order count as
                // changed: [A(1), B(2)] against [B(2), A(1)] returns true at i = 0.
                for (int i = 0; i < classes.size(); i++) {
                    if ((!classes.get(i).getTitle().equalsIgnoreCase(list.get(i).getTitle())) || classes.get(i).getId() != list.get(i).getId()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The parameter shadows the field; `this.classes` is the adapter's list, emptied and refilled
     * in place.
     */
    private void setClassList(ArrayList<ClassModel> classes) {
        noDataView.setVisibility(View.GONE);
        this.classes.clear();
        this.classes.addAll(classes);
        adapter.notifyDataSetChanged();
    }
}
