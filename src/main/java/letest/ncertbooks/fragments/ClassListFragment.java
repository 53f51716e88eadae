/*
 * Lists the child entries of one category in a grid and sends each tap to the screen that fits the
 * entry. onCreateView reads the arguments and builds the grid. onResume then asks NetworkUtil for
 * the sub-category tree, and keeps asking until a non-empty list arrives. The callback stores that
 * list and an optional default entry, and setUpList binds a ClassAdapter. When a default entry
 * came back, setUpList also places a ChapterListFragment for it into R.id.content. The span lookup
 * reads the same classes list, so grid layout and click routing both depend on the last successful
 * load.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.R;
import com.config.statistics.AppStatistics;
import com.config.statistics.model.StatisticsLevel;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryProperty;

import java.util.ArrayList;

import adapter.ClassAdapter;
import base.BaseFragment;
import database.ContentDao;
import letest.ncertbooks.AppConfig;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassListFragment extends BaseFragment implements Response.OnClickListener<Integer> {

    private RecyclerView recyclerView;
    private ContentDao contentDao;
    private ArrayList<ClassModel> classes;
    private Activity activity;
    private NetworkUtil networkUtil;
    private View rootView, noDataView;
    /**
     * A categoryId of 0 means no category was passed, and loadData then returns before any
     * request. imageResId and imageUrl fill in missing artwork on the default entry.
     */
    private int categoryId = 0, imageResId;
    private Boolean isSubCategory = false;
    private String title, tabSelected, hostType, tag_download;
    private String imageUrl;
    private final AppStatistics statistics = new AppStatistics();
    /**
     * Becomes true only after a non-empty list arrives, so a failed or empty load is requested
     * again on every later onResume.
     */
    private boolean dataLoaded = false;
    private boolean isPypType = false;
    
    /**
     * Set by the sub-category callback alongside the list; when it is non-null, setUpList opens
     * its chapter list at once.
     */
    private ClassModel defaultModel;

    /**
     * Creates each helper only once. It needs activity to be set first because NetworkUtil is
     * built with it, which onCreateView does before onResume can reach loadData.
     */
    private void initObjects() {
        if (contentDao == null) {
            contentDao = AppConfig.getInstance().getContentDao();
        }
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.rv_list);
        // Three-column grid in which each item spans either one column or the whole row, as
        // decided by getItemSpanCount.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemSpanCount(position);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        noDataView = rootView.findViewById(R.id.ll_no_data);
    }

    private void loadData() {
        if (categoryId == 0) {
            return;
        }
        initObjects();
        // onSuccess replaces the list and default entry. onFailure still calls setUpList so the
        // no-data view appears when nothing is held. onRetry shows the retry view only while the
        // list is empty, so a list already on screen is kept.
        networkUtil.getSubCategoriesTree(hostType, categoryId, new AppCallback.SubCatCallback() {

            @Override
            public void onSuccess(ArrayList<ClassModel> classList, ClassModel defaultModel) {
                classes = classList;
                ClassListFragment.this.defaultModel = defaultModel;
                if (classes.size() > 0) dataLoaded = true;
                setUpList();
            }

            @Override
            public void onFailure(Exception error) {
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean isSuccess) {
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                if (classes == null || classes.size() <= 0) {
                    BaseUtil.showNoDataRetry(noDataView, retry);
                }
            }
        });
    }

    private void openMcqOptionFragment(ClassModel classModel) {
        MCQCategoryProperty categoryProperty = toCategoryProperty(classModel);
        // Overrides the host set by toCategoryProperty. It falls back to "translater_host_2" when
        // the entry has no property or its host is empty.
        categoryProperty.setHost((classModel.getProperty() != null && !TextUtils.isEmpty(classModel.getProperty().getHost())) ? classModel.getProperty().getHost() : "translater_host_2");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isbookmark", false);
        bundle.putBoolean("isDisableFirstRow", true);
        bundle.putInt("cat_id", classModel.getId());
        bundle.putSerializable("data", categoryProperty);

        if (getFragmentManager() != null) {
            // Any exception from the lookup, the cast or the argument update is swallowed, and the
            // default entry is then simply not opened.
            try {

                // A fragment already registered under this tag is reused: its arguments are
                // replaced and it reloads, so a second instance is not stacked.
                ChapterListFragment chapterListFragment = (ChapterListFragment) getFragmentManager().findFragmentByTag("newMcqOptionFragment");
                if (chapterListFragment == null) {
                    Fragment fragment = ChapterListFragment.newInstance();
                    fragment.setArguments(bundle);

                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            // The fragment manager is checked again here because this fragment may
                            // be detached by the time the posted action runs.
                            if (getFragmentManager() != null)
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.content, fragment, "newMcqOptionFragment")
                                        .commit();
                        }
                    };
                    // Run the transaction on the next pass of the current looper
                    new Handler(Looper.myLooper()).post(action);
                } else {

                    chapterListFragment.setArguments(bundle);
                    chapterListFragment.loadData();
                }

            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Turns on both the sub-category and see-answer flags and uses this fragment's own host type.
     */
    private CategoryProperty toCategoryProperty(ClassModel classModel) {
        return createCategoryProperty(classModel, true, true, hostType);
    }

    /**
     * Shared builder that always turns on mock-with-direction, while the caller chooses the other
     * three settings. For example, a type 1006 tap passes see-answer true and host
     * "translater_host_2", and a type 7 tap passes see-answer false and the fragment's host.
     */
    private CategoryProperty createCategoryProperty(ClassModel classModel, boolean isSubCat, boolean isSeeAnswer, String hostType) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setImageResId(classModel.getImageRes());
        categoryProperty.setImageUrl(classModel.getImageUrl());
        categoryProperty.setTitle(classModel.getTitle());
        categoryProperty.setId(classModel.getId());
        categoryProperty.setMockWithDirection(true);
        categoryProperty.setSubCat(isSubCat);
        categoryProperty.setSeeAnswer(isSeeAnswer);
        categoryProperty.setHost(hostType);
        return categoryProperty;
    }

    /**
     * Reached from both the success and the failure callback. Each call builds a new adapter with
     * this fragment as its click listener, so positions in onItemClicked index straight into
     * classes.
     */
    private void setUpList() {
        if (classes != null && classes.size() > 0) {
            noDataView.setVisibility(View.GONE);
            ClassAdapter classAdapter = new ClassAdapter(activity, categoryId, classes, this, 0);
            classAdapter.setPypType(isPypType);
            recyclerView.setAdapter(classAdapter);
            if (defaultModel != null) {
                // Missing artwork on the default entry is taken from the arguments, so the chapter
                // screen shows the parent's image.
                if (TextUtils.isEmpty(defaultModel.getImageUrl())) defaultModel.setImageUrl(imageUrl);
                if (defaultModel.getImageRes() == 0) defaultModel.setImageRes(imageResId);
                openMcqOptionFragment(defaultModel);

            }
        } else {
            SupportUtil.showNoData(noDataView);
        }
    }


    /**
     * Returns 1 for a type 1002 entry or for any entry in PYP mode, and otherwise 3, which fills
     * the row. For example, a non-PYP list of types 1002, 1002, 5 puts two single cells on one row
     * and moves the type 5 entry to a full-width row of its own.
     */
    private int getItemSpanCount(int position) {
        int type = classes.get(position).getType();
        return type == 1002 || isPypType ? 1 : 3;
    }

    /**
     * A missing cat_id reads as 0, which disables loading. Strings missing from the bundle stay
     * null, except tag_download, which defaults to an empty string.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            categoryId = bundle.getInt("cat_id");
            hostType = bundle.getString("host_type");
            title = bundle.getString("title");
            tabSelected = bundle.getString("tab_selected");
            isSubCategory = bundle.getBoolean("is_sub_category", false);
            isPypType = bundle.getBoolean("is_pyp_type", false);
            boolean isGridView = bundle.getBoolean("is_grid_view", true);
            imageResId = bundle.getInt("image");
            imageUrl = bundle.getString("image_url");
            tag_download = bundle.getString("tag_download", "");

            // Records one statistics level for this category's id and title.
            if (statistics != null)
                statistics.addStatistics(new StatisticsLevel(categoryId, title));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statistics helper is tied to this fragment's lifecycle only while it is attached to
        // an activity.
        if (getActivity() != null)
            statistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments and views are ready before this method returns, so loadData can use
        // categoryId, noDataView and recyclerView from onResume onward.
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        activity = getActivity();
        readArguments();
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) loadData();
    }

    @Override
    public void onItemClicked(View view, Integer position) {

        // Logs the tap with the screen title, the selected tab and the entry's id and title before
        // routing.
        getEventLogger().logItemClick(title, tabSelected, classes.get(position).getId() + "", classes.get(position).getTitle());
        ClassModel classModel = classes.get(position);

        // True when the entry's property marks PDF or subject content, which lets entries of other
        // types reach the content branch below.
        boolean isContent = classModel.getProperty() != null && (classModel.getProperty().isPdfContent() || classModel.getProperty().isSubjectContent());
        // Types 7 and 1006 are tested first, so they win over the PYP category check and the
        // content flags.
        if (classModel.getType() == 7 || classModel.getType() == 1006) {
            // For these types the sub-category flag is set when getIsContent is 0. Type 1006 also
            // turns on see-answer and uses the fixed host string.
            boolean isTranslate = classModel.getType() == 1006;
            SupportUtil.callMcqListActivity(getActivity(), createCategoryProperty(classModel, classModel.getIsContent() == 0, isTranslate, isTranslate ? "translater_host_2" : hostType));
        } else if (Constants.isPYPClass(categoryId)) {
            // Inside a PYP parent category every entry not caught above opens ClassesActivity,
            // with type 15, tabs hidden, the PYP flag and a fixed host.
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            intent.putExtra("langids", classModel.getId());
            intent.putExtra("tabs_show", false);
            // The download tag grows along the navigation path. For example, a parent tag "Books"
            // and an entry "Class 10" give "Books->Class 10".
            intent.putExtra("tag_download", tag_download + "->" + classModel.getTitle());
            intent.putExtra("title", classModel.getTitle());
            intent.putExtra("type", 15);
            intent.putExtra("is_pyp_type",true);
            intent.putExtra("host_type", "translater_host");
            activity.startActivity(intent);
        } else if (classModel.getType() == 8) {
            Intent mcqIntent = new Intent(getActivity(), NcertMcqActivity.class);
            mcqIntent.putExtra("cat_id", classModel.getId());
            mcqIntent.putExtra("type", classModel.getType());
            mcqIntent.putExtra("data", toCategoryProperty(classModel));
            startActivity(mcqIntent);

        } else if (classModel.getType() == 10 || classModel.getType() == 1 || classModel.getType() == 1005 || isContent) {
            // In this branch an entry whose getIsContent is 1 opens the book list. Otherwise
            // category 4925 opens NewSubjectsActivity and every other category opens the dynamic
            // subject screen.
            if (classModel.getIsContent() == 1) {
                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("subjectId", classModel.getId());
                intent.putExtra("subjectName", classModel.getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                intent.putExtra("tag_download", tag_download + "->" + classModel.getTitle());
                startActivity(intent);
            } else if (categoryId == 4925) {
                Intent intent = new Intent(activity, NewSubjectsActivity.class);
                intent.putExtra("classid", classModel.getId());
                intent.putExtra("title", classModel.getTitle());
                intent.putExtra("tag_download", tag_download + "->" + classModel.getTitle());
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, SubjectDymaicallyWiseDataActivity.class);
                intent.putExtra("classid", classModel.getId());
                intent.putExtra("title", classModel.getTitle());
                intent.putExtra("tag_download", tag_download + "->" + classModel.getTitle());
                startActivity(intent);
            }
        } else {
            // Remaining entries drill deeper only in sub-category mode or for type 1002, through
            // SubCatActivity in list layout. Anything else shows a toast naming its type.
            if (isSubCategory || classModel.getType() == 1002) {
                Intent intent = new Intent(activity, SubCatActivity.class);
                intent.putExtra("cat_id", classModel.getId());
                intent.putExtra("type", classModel.getType());
                intent.putExtra("image", imageResId);
                intent.putExtra("tab_selected", tabSelected);
                intent.putExtra("image_url", classModel.getImageUrl());
                intent.putExtra("host_type", hostType);
                // When the entry has no title, the parent's title is used instead.
                intent.putExtra("title", !TextUtils.isEmpty(classModel.getTitle()) ? classModel.getTitle() : title);
                intent.putExtra("is_grid_view", false);
                intent.putExtra("tag_download", tag_download + "->" + classModel.getTitle());
                activity.startActivity(intent);
            } else {
                SupportUtil.showToastCentre(activity, "Type :" + classModel.getType() + " Invalid Category ");
            }
        }
    }
}
