/*
 * Lists the subcategories of one category in a single-column grid and lets the user pick one or
 * several. onCreate reads the extras, then fetches the list through the SDK test handler with the
 * query "cat_id=<id>" and shows it through MCQSelectCatAdapter, which reports taps back to
 * onCustomItemClick. In single mode a tap acts at once; in multiple mode taps toggle flags in
 * catSel and the submit button gathers the flagged items in onClick. Picker mode returns the
 * chosen ids and names as comma-joined strings through setResult. Otherwise it downloads 20 random
 * questions filtered by "sub_cat_id IN (...)", opens the mock test and closes this screen.
 */
package com.landelio.activity.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQSelectCatAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.util.Logger;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;

import java.util.ArrayList;
import java.util.List;

public class MCQSelectCategoryActivity extends PageAdsAppCompactActivity implements MCQSelectCatAdapter.OnCustomClick, View.OnClickListener {
    private RecyclerView.Adapter mAdapter;
    /**
     * Loaded list; position i here matches catSel[i] and the adapter's rows.
     */
    private ArrayList<MCQCategoryBean> categoryBeen;
    private MCQCategoryProperty categoryProperty;
    private RecyclerView mRecyclerView;
    private boolean isMultiple;
    private String title;
    /**
     * One selection flag per loaded item, passed to the adapter and toggled in multiple mode.
     */
    private boolean[] catSel;
    /**
     * Parent category id; in play mode a single-select tap replaces it with the tapped
     * subcategory's id before the test opens.
     */
    private int image, catId = 0;
    private Button btnSubmit;
    private View llNoData;
    private String imageUrl;
    private String query;
    /**
     * Parallel lists of chosen ids and names, cleared and rebuilt on every submit or single-select
     * tap.
     */
    private ArrayList<Integer> catIds = new ArrayList<>();
    private ArrayList<String> catNames = new ArrayList<>();
    private boolean isPlay = false, isPicker = false;

    /**
     * The "cat_property" extra must be present, as its image fields are read directly; multiple
     * selection is the default when "is_multiple" is absent.
     */
    private void getDataFromArg() {
        categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        isMultiple = getIntent().getBooleanExtra("is_multiple", true);
        isPlay = getIntent().getBooleanExtra("is_play", false);
        isPicker = getIntent().getBooleanExtra("is_picker", false);
        catId = getIntent().getIntExtra("cat_id", 0);
        image = categoryProperty.getImageResId();
        imageUrl = categoryProperty.getImageUrl();
        title = getIntent().getStringExtra("Title");
    }

    /**
     * In play mode the test time comes from the play level, otherwise it is 0; fetchFromCache is
     * true only when no list was downloaded.
     */
    private MCQMockHomeBean getMockHomeBean(boolean fetchFromCache) {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0.0);
        mockHomeBean.setTestMarks(0.0);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setTestTime(isPlay ? MCQUtil.getTimeForPlayLevel(level) : 0);
        mockHomeBean.setQuestMarks(1.0);
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(catId);
        mockHomeBean.setFetchFromCache(fetchFromCache);
        return mockHomeBean;
    }

    /**
     * Example: catIds [3, 7] gives "sub_cat_id IN (3,7)".
     */
    private String getQuery() {
        String string = toString(catIds.toArray());
        return "sub_cat_id IN " + string;
    }

    /**
     * The query is kept in the field so the download callback opens the test with the same filter;
     * the ids go to the handler as "3,7" for the same example.
     */
    private void handleMCQ() {
        query = getQuery();
        boolean isHostMain = categoryProperty.getHost() != null && categoryProperty.getHost().equalsIgnoreCase("gk_main_host");
        MCQSdk.getInstance().getMcqTestHandler(this)
                .downloadRandomMcqQue(
                        categoryProperty.getHost(),
                        isHostMain,
                        join(catIds),
                        query,
                        20,
                        new MCQCallback.OnDownload() {
                            @Override
                            public void onDownload(List<MCQBaseMockTestBean> list, MCQResultDataBean resultDataBean) {
                                if (list != null) {
                                    openMCQActivity(list, query);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                MCQUtil.showToastCentre(MCQSelectCategoryActivity.this, e.getMessage());
                            }

                            @Override
                            public void openMCQ(boolean isFinished, String queryData) {
                                if (isFinished) {
                                    openMCQActivity(null, queryData);
                                }
                            }
                        });
    }

    /**
     * Hands the selection back to the calling screen as RESULT_OK, with the ids under "data" and
     * the names under "Title", then closes.
     */
    private void handleResult(String id, String title) {
        Intent intent = new Intent();
        intent.putExtra("data", id);
        intent.putExtra("Title", title);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * The submit button is wired and shown only in multiple mode, and labelled "Select" when
     * picking.
     */
    private void initViews() {
        llNoData = findViewById(R.id.ll_no_data);
        mRecyclerView = (RecyclerView) findViewById(R.id.itemsRecyclerView);
        MCQTemplate.get().addItemDecoration(mRecyclerView);
        btnSubmit = (Button) findViewById(R.id.bt_submit);
        mRecyclerView.setLayoutManager(new GridLayoutManager(MCQSelectCategoryActivity.this, 1));
        if (isMultiple) {
            btnSubmit.setOnClickListener(this);
            btnSubmit.setVisibility(View.VISIBLE);
            if (isPicker) {
                btnSubmit.setText("Select");
            }
        }
    }

    /**
     * A null list gives an empty string; one id gives it alone, with no comma.
     */
    private String join(ArrayList<Integer> array) {
        if (array != null) {
            return TextUtils.join(",", array);
        } else {
            return "";
        }
    }

    private String joinString(ArrayList<String> array) {
        if (array != null) {
            return TextUtils.join(",", array);
        } else {
            return "";
        }
    }

    /**
     * Nothing is fetched without a category property; an empty or null result is treated like a
     * failure.
     */
    private void loadData() {
        if (this.categoryProperty != null) {

            String query = "cat_id=" + catId;
            MCQSdk.getInstance().getMcqTestHandler(MCQSelectCategoryActivity.this).fetchMockCategoryList(this.categoryProperty,
                    this.catId,
                    this.image,
                    query,
                    this.categoryProperty.getHost(),
                    "",
                    new MCQNetworkListListener<MCQCategoryBean>() {
                        @Override
                        public void onDataRefresh(boolean switchedResource) {
                        }

                        @Override
                        public void onFailure(Exception e) {
                            showError();
                            Logger.e(e.toString());
                        }

                        @Override
                        public void onSuccess(ArrayList<MCQCategoryBean> result) {
                            if (result != null && result.size() > 0) {
                                categoryBeen = result;
                                setUpList();
                            } else {
                                showError();
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as the intermediate screen, but isPlay is also passed to openMockTest.
     */
    private void openMCQActivity(List<MCQBaseMockTestBean> list, String query) {
        PlayData.setList(list);
        MCQCategoryProperty property = MCQUtil.getCatProperty(categoryProperty, catId, query);
        MCQSdk.getInstance().openMockTest(MCQSelectCategoryActivity.this, getMockHomeBean(list == null), property, false, isPlay);
        MCQSelectCategoryActivity.this.finish();
    }

    /**
     * Every load starts with all flags false, and the adapter is given this same array along with
     * the multi-select mode.
     */
    private void setUpList() {
        catSel = new boolean[categoryBeen.size()];
        for (int i = 0; i < catSel.length; i++) {
            catSel[i] = false;
        }
        mAdapter = new MCQSelectCatAdapter(categoryBeen,
                MCQSelectCategoryActivity.this, catSel,
                imageUrl, isPlay);
        ((MCQSelectCatAdapter) mAdapter).setMultiSelect(isMultiple);
        mRecyclerView.setAdapter(mAdapter);
        MCQUtil.showNoData(llNoData, View.GONE);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The no-data view appears only when nothing has been loaded, so a later failure does not hide
     * a list already shown.
     */
    private void showError() {
        if (categoryBeen == null || categoryBeen.size() < 1) {
            MCQUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    /**
     * Only the submit button uses this listener. Example: catSel [true, false, true] collects the
     * ids and names of items 0 and 2; with no flag set a toast asks for a choice and nothing else
     * happens.
     */
    @Override
    public void onClick(View v) {
        // Rebuild the selection from the current check state
        catIds.clear();
        catNames.clear();
        if (catSel != null && catSel.length > 0) {
            for (int i = 0; i < catSel.length; i++) {
                if (catSel[i]) {
                    catIds.add(categoryBeen.get(i).getCategoryId());
                    catNames.add(categoryBeen.get(i).getCategoryName());
                }
            }
        }
        if (catIds.size() > 0) {
            if (isPicker) {
                handleResult(join(catIds), joinString(catNames));
            } else {
                handleMCQ();
            }
        } else {
            Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Play level that sets the test time; stays 1 until a single-select tap reads it from
     * preferences.
     */
    int level = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MCQTemplate.get().getActivityLayoutSelectCategory());
        getDataFromArg();
        initViews();
        loadData();
        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), MCQSelectCategoryActivity.this, "mcq_list");
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
        return true;
    }

    /**
     * In multiple mode a tap only flips that item's flag and redraws; in single mode it replaces
     * the selection with the tapped item and acts at once.
     */
    @Override
    public void onCustomItemClick(int position) {
        if (isMultiple) {
            catSel[position] = !catSel[position];
            mAdapter.notifyDataSetChanged();
        } else {
            catIds.clear();
            catNames.clear();
            catIds.add(categoryBeen.get(position).getCategoryId());
            catNames.add(categoryBeen.get(position).getCategoryName());
            if (isPlay) {
                catId = categoryBeen.get(position).getCategoryId();
            }
            if (isPicker) {
                handleResult("" + categoryBeen.get(position).getCategoryId(), categoryBeen.get(position).getCategoryName());
            } else {
                // The level is stored per subcategory id and read before the download so
                // getMockHomeBean uses it.
                level = MCQPreferences.getPlayLevel(this,categoryBeen.get(position).getCategoryId());
                handleMCQ();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            OnBackPressedCustom();
            return true;
        }

        if (id == R.id.action_share) {
            MCQUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Formats the values as a parenthesised, comma separated list, e.g. "(1,2,3)"
    public String toString(Object[] a) {
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "()";

        StringBuilder b = new StringBuilder();
        b.append('(');
        // The loop has no condition; it exits through the return after the last value, so commas
        // fall only between values.
        for (int i = 0; ; i++) {
            b.append(String.valueOf(a[i]));
            if (i == iMax)
                return b.append(')').toString();
            b.append(",");
        }
    }
}
