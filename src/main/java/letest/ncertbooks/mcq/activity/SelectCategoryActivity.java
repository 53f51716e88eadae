/*
 * Lets the user pick one or more subcategories of a category and starts a mock test on them.
 * onCreate reads the extras, sets up the list (and the start button in multi-select mode), then
 * fetches the category list through the app's test handler. A non-empty result builds a
 * CategoryAdapter from the list and a flag array; a failure or an empty list shows a no-data
 * message. In single-select mode a tap starts the download at once, while in multi-select mode
 * taps toggle flags and the start button collects the checked ids. The download filters on
 * sub-category id IN the chosen ids and, when questions are available, opens the test and
 * finishes.
 */
package letest.ncertbooks.mcq.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;

import gk.mokerlib.paid.util.DbHelper;

import adapter.CategoryAdapter;

import java.util.ArrayList;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;

public class SelectCategoryActivity extends PageAdsAppCompactActivity
        implements CategoryAdapter.CategoryClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private ArrayList<MCQCategoryBean> categories;
    private CategoryProperty categoryProperty;
    private int catId = 0;
    private boolean multiSelect;
    private String imageUrl;
    private int imageResId;
    private String title;
    private String hostName;
    private RecyclerView.Adapter adapter;
    /**
     * One flag per entry of categories at the same index. The same array is handed to
     * CategoryAdapter and is replaced on each setUpList.
     */
    private boolean[] selected;
    private String query;
    /**
     * Rebuilt before every download; its first element is passed as the download id.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private boolean isMainHost;

    /**
     * The test time is always 0 here; the "_Click_Article" extra sent by the previous screen is
     * never read.
     */
    private MCQMockHomeBean getBean()
	{
		MCQMockHomeBean bean = new MCQMockHomeBean();
		bean.setNegativeMarking(0.0);
		bean.setTestMarks(0.0);
		bean.setSeeAnswer(true);
		bean.setTestTime(0);
		bean.setQuestMarks(1.0);
		bean.setTitle(title);
		bean.setId(catId);
		return bean;
	}

    /**
     * Each lookup is null-checked, so a layout without that id just skips the step.
     */
    private void hideNoData()
	{
		if(findViewById(com.adssdk.R.id.ll_no_data)!=null) {
			findViewById(com.adssdk.R.id.ll_no_data).setVisibility(View.GONE);
		}
	}

    private void openMockTest(String q){
		McqApplication.getApp().openMockTest2(categoryProperty, catId,q, getBean(), false);
		finish();
	}

    /**
     * Hides the progress bar and start button. The message reflects connectivity at the moment the
     * load fails or returns empty.
     */
    private void showEmptyState()
	{
		if(findViewById(com.adssdk.R.id.player_progressbar)!=null) {
			findViewById(com.adssdk.R.id.player_progressbar).setVisibility(View.GONE);
		}
		if(findViewById(R.id.btn_start_exam)!=null) {
			findViewById(R.id.btn_start_exam).setVisibility(View.GONE);
		}
		if(findViewById(com.landelio.R.id.tv_no_data)!=null) {
			((TextView)findViewById(com.landelio.R.id.tv_no_data)).setText(SupportUtil.isNotConnected(this)?"No internet connection.":"No data");
			findViewById(com.landelio.R.id.tv_no_data).setVisibility(View.VISIBLE);
		}

	}

    /**
     * The cat_property extra is required, because it is dereferenced at once for its image fields.
     */
    private void getDataFromArg()
	{
		categoryProperty = (CategoryProperty)getIntent().getSerializableExtra("cat_property");

		multiSelect = getIntent().getBooleanExtra("data",true);
		 catId = getIntent().getIntExtra("cat_id",0);
		getIntent().getIntExtra("position",0);
		imageResId = categoryProperty.getImageResId();
		imageUrl = categoryProperty.getImageUrl();
		title = getIntent().getStringExtra("title");
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Only catId 6 selects "translater_host"; every other id uses "gk_main_host".
		isMainHost = catId!=6;

		hostName = isMainHost? "gk_main_host":"translater_host";
	}

    /**
     * For selected ids 4 and 9 this yields COLUMN_SUB_CAT_ID + " IN (4,9)".
     */
    private String getQuery(){
		return DbHelper.COLUMN_SUB_CAT_ID +" IN "+ toString(selectedIds.toArray());
	}

	/**
	 * Needs selectedIds to be non-empty, since get(0) is read; both callers add at least one id
	 * first. The query is kept in a field so the callback opens the test with the same string.
	 */
	private void handleMCQ(){
		query = getQuery();
		BaseUtil.showDialog(this,"Downloading...",true);
		SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(),query,selectedIds.get(0),catId,
				new MCQTest.DownloadWithQuery() {

					@Override
					public void openMCQ(boolean isAvailable, String host) {
						BaseUtil.hideDialog();

						if(isAvailable) {
							openMockTest(query);
						}
						else {
							SupportUtil.showToastCentre(SelectCategoryActivity.this,"Error , Please try later");
						}

					}
				});
	}

    private void initViews(){
		recyclerView = (RecyclerView) findViewById(R.id.rv_list);
		// A span count of 1 lays the categories out in a single column.
		recyclerView.setLayoutManager(new GridLayoutManager(this,1));

		if(multiSelect){
			findViewById(R.id.btn_start_exam).setOnClickListener(this);
			findViewById(R.id.btn_start_exam).setVisibility(View.VISIBLE);
		}

	}

    private void loadData()
	{
		if(categoryProperty!=null){
			// The image resource is cleared on the fetched property, and the list is filtered with
			// "cat_id=" + catId.
			MCQCategoryProperty catProperty = MCQUtil.getCatProperty(categoryProperty.getHost(),catId);
			catProperty.setImageRes(null);
			String query = "cat_id="+catId;
			McqApplication.getApp().getTestHandler().fetchMockCategoryList(catProperty, catId, imageResId, query,
					categoryProperty.getHost(), "", new MCQNetworkListListener<MCQCategoryBean>() {
						@Override
						public void onDataRefresh(boolean isSuccess) {

						}

						@Override
						public void onFailure(Exception ex) {
							Logger.e(ex.toString());
							showEmptyState();
						}

						// Storing the list and building the adapter also resets all selections to
						// false.
						@Override
						public void onSuccess(ArrayList<MCQCategoryBean> data) {
							// A null or empty list shows the empty state.
							if (data != null && data.size() > 0) {
								hideNoData();
								categories = data;
								setUpList();
							} else
								showEmptyState();
						}
					});
		}


	}

    private void setUpList() {
        if(findViewById(R.id.btn_start_exam)!=null) {
            findViewById(R.id.btn_start_exam).setVisibility(View.VISIBLE);
        }
        selected = new boolean[categories.size()];
        for(int i=0;i<selected.length;i++){
            selected[i]=false;
        }
        adapter = new CategoryAdapter(categories, this, selected, imageUrl);
        ((CategoryAdapter) adapter).setMultiSelect(multiSelect);
        recyclerView.setAdapter(adapter);
    }

    // Formats the values as a parenthesised, comma separated list, e.g. (1,2,3)
	public String toString(Object[] a) {
		// Returns "null" for null and "()" for an empty array; [7] gives "(7)". The loop has no
		// exit test of its own: it ends by returning when i reaches iMax, which the empty check
		// guarantees exists.
		if (a == null)
			return "null";
		int iMax = a.length - 1;
		if (iMax == -1)
			return "()";

		StringBuilder b = new StringBuilder();
		b.append('(');
		for (int i = 0; ; i++) {
			b.append(a[i]);
			if (i == iMax)
				return b.append(')').toString();
			b.append(",");
		}
	}

    @Override
	public void onClick(View v) {
		// Collects the category id of each flagged row. Before any data loads, selected is null,
		// so the result is empty and only the prompt toast appears.
		selectedIds.clear();
		if(selected!=null&&selected.length>0) {
			for (int i = 0; i < selected.length; i++) {
				if (selected[i]) {
					selectedIds.add(categories.get(i).getCategoryId());
				}
			}
		}
		if(selectedIds.size()>0) {
			handleMCQ();
		}else{
			Toast.makeText(SelectCategoryActivity.this, "Please select Category", Toast.LENGTH_SHORT).show();
		}


	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_category);
		getDataFromArg();
		initViews();
		loadData();

	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_screen_select_cat, menu);
		return true;
	}

    @Override
	public void onCustomItemClick(int position) {
		// Multi-select toggles the row and redraws the list; single-select replaces the selection
		// with this row and downloads at once.
		if(multiSelect) {
			selected[position] = !selected[position];
			adapter.notifyDataSetChanged();
		}else {
			selectedIds.clear();
			selectedIds.add(categories.get(position).getCategoryId());
			handleMCQ();
		}
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Up closes the screen; the share item shares with an empty text argument.
		if (id == android.R.id.home) {
			finish();
			return true;
		}else if(id == com.adssdk.R.id.action_share)
		{
			SupportUtil.share("",this);
			return true;
		}


		return super.onOptionsItemSelected(item);
	}
}
