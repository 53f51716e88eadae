/*
 * Shows three options whose labels and icons depend on the boolean "data" extra. When it is true
 * (the default), the options are modes: two open SelectCategoryActivity for single or multi
 * selection, and the third downloads the whole category. When it is false, the options are levels,
 * and each sets its own test time before downloading. onCreate reads the extras, binds the
 * text/icon pairs by index, attaches listeners and fills the views, so initView must run before
 * setDataInView. A download calls SupportUtil.downloadMCQWithGrandCatID with a cat_id filter, and
 * on success the mock test opens through McqApplication and this screen finishes.
 */
package letest.ncertbooks.mcq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;

import database.ContentDao;
import letest.ncertbooks.AppConfig;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity
	implements View.OnClickListener {
    /**
     * Fixed for the life of the activity; it picks mode options (true) or level options (false).
     */
    private boolean fromCategory;
    private int catId, position;
    private String title;
    private CategoryProperty categoryProperty;
    private Activity activity;
    /**
     * Level clicks set this to 15, 20 or 10 before handleMCQ, and getBean reads it when the
     * download succeeds. In mode view nothing changes it, so it stays 0 there. It is also
     * forwarded to SelectCategoryActivity under "_Click_Article".
     */
    private int testTime = 0;

    /**
     * Built once in getDataFromArg; for catId 12 it becomes COLUMN_CAT_ID + "=12". It serves as
     * both the download filter and the mock test query.
     */
    private String catIdParam = "";

	/**
	 * Test settings: no negative marking, 1 mark per question, answers viewable, and the current
	 * testTime, which is read at callback time.
	 */
	private MCQMockHomeBean getBean()
	{
		MCQMockHomeBean bean = new MCQMockHomeBean();
		bean.setNegativeMarking(0.0);
		bean.setTestMarks(0.0);
		bean.setTestTime(testTime);
		bean.setQuestMarks(1.0);
		bean.setTitle(title);
		bean.setSeeAnswer(true);
		bean.setId(catId);
		return bean;
	}

    /**
     * finish() takes this chooser off the back stack once the test is launched.
     */
    private void openMockTest(String query) {
        McqApplication.getApp().openMockTest2(categoryProperty, catId, query, getBean(), false);
        finish();
    }

    /**
     * Get the filter parameters from previous screen and set all the required
     * objects
     */
    private void getDataFromArg() {
        // Missing extras fall back to mode view and category id 0.
        fromCategory = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra(
                "cat_property");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ContentDao contentDao = AppConfig.getInstance().getContentDao();
        // Only catId goes into the filter; the DAO above is fetched but not used for it.
        catIdParam = "" + ContentDao.COLUMN_CAT_ID + "=" + catId;
    }

    /**
     * Relies on the cat_property extra being present, since its host is read here. catId is passed
     * as both id arguments, and the dialog stays up until the callback hides it.
     */
    private void handleMCQ() {
        BaseUtil.showDialog(this, "Downloading...", true);
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), catIdParam, catId, catId,
                new MCQTest.DownloadWithQuery() {

                    @Override
                    public void openMCQ(boolean isAvailable, String host) {
                        BaseUtil.hideDialog();

                        // On failure only a toast is shown, so the screen stays open for another
                        // attempt.
                        if (isAvailable) {
                            openMockTest(catIdParam);
                        } else {
                            SupportUtil.showToastCentre(MCQIntermediateActivity.this, "Error , Please try later");
                        }

                    }
                });

    }

    // #TextViews for the three different modes
    private TextView[] textViews;
    // ## Static labels and icon ids for the three options
    private String[] modeNames = {"Individual", "Group", "All"};
    private String[] levelNames = {"Beginner", "Intermediate", "Advanced"};
    /**
     * Index-aligned with modeNames and textViews: position i of each array describes the same
     * option.
     */
    private int[] activeIconIds = {R.drawable.male_user,
            R.drawable.ic_account_multi_active, R.drawable.ic_account_black_24dp};
    private int[] inactiveIconIds = {R.drawable.male_inactive,
            R.drawable.ic_account_multi_inactive,
            R.drawable.ic_account_back_24dp_inac};
    private ImageView[] imageViews;

    /**
     * Each array holds 3 entries, matching the 3 names, so setDataInView can index them together.
     */
    private void initView() {
        // Assign the text and icon view objects respectively to the array objects
        // Text at 0th index will be at tv_individual, 1st index at tv_group, 2nd index at tv_all which is maped to corresponding icons
        textViews = new TextView[3];
        textViews[0] = (TextView) findViewById(R.id.tv_individual);
        textViews[1] = (TextView) findViewById(R.id.tv_group);
        textViews[2] = (TextView) findViewById(R.id.tv_all);
        imageViews = new ImageView[3];
        imageViews[0] = (ImageView) findViewById(R.id.iv_individual);
        imageViews[1] = (ImageView) findViewById(R.id.iv_group);
        imageViews[2] = (ImageView) findViewById(R.id.iv_all);
    }

    /**
     * SelectCategoryActivity reads "data" as its multi-select flag, so true here means several
     * categories can be picked.
     */
    private void openCategory(boolean multiSelect, String title) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        intent.putExtra("cat_id", catId);
        intent.putExtra("data", multiSelect);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("title", title);
        intent.putExtra("_Click_Article", testTime);
        startActivity(intent);

    }

    /**
     * Setting all the options respectively
     */
    private void setDataInView() {
        String[] names = fromCategory ? modeNames : levelNames;
        /* Mode names with their icons when fromCategory is true, level names with
          the other icons otherwise
         */
        int[] icons = fromCategory ? activeIconIds : inactiveIconIds;

        // names.length is 3, the same as the view arrays, so the indexes never run past them.
        for (int i = 0; i < names.length; i++) {
            textViews[i].setText(names[i]);
            imageViews[i].setImageResource(icons[i]);

        }
    }

    private void setOnClickOnView() {
        // Set the OnClickListeners to the 3 modes
        findViewById(R.id.ll_individual).setOnClickListener(this);
        findViewById(R.id.ll_group).setOnClickListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Being offline only shows a warning; the switch below still runs.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        }
        switch (view.getId()) {
            // Group opens the multi-select picker in mode view, or starts a 15-unit level test
            // otherwise.
            case R.id.ll_group:
                if (fromCategory) {
                    openCategory(true, modeNames[1]);
                } else {
                    testTime = 15;
                    handleMCQ();
                }
                break;

            // Individual opens the single-select picker, or starts a level test with time 20.
            case R.id.ll_individual:
                if (fromCategory) {
                    openCategory(false, modeNames[0]);
                } else {
                    testTime = 20;
                    handleMCQ();
                }
                break;
            // All downloads the whole category with testTime still 0 in mode view, or with time 10
            // in level view.
            case R.id.ll_all:
                if (fromCategory) {
                    handleMCQ();
                } else {
                    testTime = 10;
                    handleMCQ();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_select_mode);
        this.activity = this;
        // Extras must be read first, because setDataInView depends on fromCategory and the action
        // bar title on title.
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();
        // Loads the banner ad into bannerContainer, keyed "mcq_list".
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.bannerContainer), this, "mcq_list");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Up closes the screen; the share item shares with an empty text argument.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == com.adssdk.R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
