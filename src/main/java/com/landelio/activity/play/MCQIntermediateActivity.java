/*
 * Shows three option cards whose labels and icons depend on the "data" extra: training mode
 * (Individual, Group, All) or challenge mode (Beginner, Intermediate, Advanced). onCreate reads
 * the intent extras, binds the views, wires the clicks and fills the cards. In training mode the
 * first two cards open MCQSelectCategoryActivity for single or multiple selection. The third
 * training card and every challenge card ask the SDK test handler for 20 random questions of the
 * category. A download, or a finished signal from the handler, stores the list in PlayData, starts
 * the mock test with a bean built from the `time` field and closes this screen, so onClick must
 * set `time` before calling handleMCQ.
 */
package com.landelio.activity.play;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.adssdk.PageAdsAppCompactActivity;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;

import java.util.List;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    /**
     * Read from the "cat_property" extra; supplies the host for the download and is passed on to
     * the category screen and the mock test.
     */
    private MCQCategoryProperty categoryProperty;
    /**
     * Chooses both the label and icon arrays and what each card click does; defaults to true when
     * the "data" extra is absent.
     */
    private boolean isTrainingMode;
    private TextView[] textViews;
    private ImageView[] imageViews;
    private CardView[] cardViews;
    /**
     * Test time for the mock test bean; onClick sets 20, 15 or 10 for the three challenge cards,
     * while the training "All" card uses whatever value is held, 20 unless changed.
     */
    private int time = 20;
    private int catId;
    private String title, query = "";

    /**
     * Labels by card position; entries 0 and 1 are also passed as the title to the category
     * screen.
     */
    private final String[] trainingMode = new String[]{
            "Individual",
            "Group",
            "All"
    };

    private final String[] challengeMode = new String[]{
            "Beginner",
            "Intermediate",
            "Advanced"
    };

    /**
     * Icons by card position, used outside the self-study theme; must hold as many entries as
     * trainingMode.
     */
    private final int[] trainingImg = new int[]{
            R.drawable.ic_mcq_individual,
            R.drawable.ic_mcq_group,
            R.drawable.ic_mcq_all
    };

    private final int[] challengeImg = new int[]{
            R.drawable.ic_mcq_beginner,
            R.drawable.ic_mcq_intermediate,
            R.drawable.ic_mcq_advance
    };

    // self study img
    private final int[] trainingImgSS = new int[]{
            R.drawable.ic_mcq_individual_ss,
            R.drawable.ic_mcq_group_ss,
            R.drawable.ic_mcq_all_ss
    };

    /**
     * All three challenge cards use the same icon under the self-study theme.
     */
    private final int[] challengeImgSS = new int[]{
            R.drawable.ic_mcq_play_challange,
            R.drawable.ic_mcq_play_challange,
            R.drawable.ic_mcq_play_challange
    };

    /**
     * Card background colours for the three challenge cards under the self-study theme, indexed
     * like cardViews and parsed with Color.parseColor.
     */
    private final String[] colorChallenge = new String[]{
            "#08BD80",
            "#FFAC37",
            "#EB5757"
    };


    /**
     * Picks the icon set by theme; both sets hold three entries so they index the same way as the
     * card views.
     */
    private int[] getChallengeImg() {
        if (MCQTemplate.isSelfStudyTheme()) {
            return challengeImgSS;
        } else {
            return challengeImg;
        }
    }

    /**
     * Must run before any click handling, since handleMCQ and openCategory read catId and query; a
     * missing "cat_id" gives 0 and so the query "cat_id=0".
     */
    private void getDataFromArg() {
        categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        isTrainingMode = getIntent().getBooleanExtra("data", true);
        //this is a category id not sub category id
        catId = getIntent().getIntExtra("cat_id", 0);
        title = getIntent().getStringExtra("Title");
        query = "cat_id=" + catId;
    }

    /**
     * Fixed scoring for these tests: no negative marking, one mark per question and answers
     * viewable; fetchFromCache is true only when openMCQActivity received no list.
     */
    private MCQMockHomeBean getMockHomeBean(boolean fetchFromCache) {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0.0);
        mockHomeBean.setTestMarks(0.0);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setTestTime(time);
        mockHomeBean.setQuestMarks(1.0);
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(catId);
        mockHomeBean.setFetchFromCache(fetchFromCache);
        return mockHomeBean;
    }

    private int[] getTrainingImg() {
        if (MCQTemplate.isSelfStudyTheme()) {
            return trainingImgSS;
        } else {
            return trainingImg;
        }
    }

    private void handleMCQ() {
        // True only for a non-null host equal to "gk_main_host" ignoring case; a null host gives
        // false.
        boolean isHostMain = categoryProperty.getHost() != null && categoryProperty.getHost().equalsIgnoreCase("gk_main_host");
        MCQSdk.getInstance().getMcqTestHandler(this)
                .downloadRandomMcqQue(
                        categoryProperty.getHost(),
                        isHostMain,
                        catId + "",
                        query,
                        20,
                        new MCQCallback.OnDownload() {
                            @Override
                            public void onDownload(List<MCQBaseMockTestBean> list, MCQResultDataBean resultDataBean) {
                                // A null list does nothing here, so the screen stays open without
                                // feedback.
                                if (list != null) {
                                    openMCQActivity(list, query);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                MCQUtil.showToastCentre(MCQIntermediateActivity.this, e.getMessage());
                            }

                            @Override
                            public void openMCQ(boolean isFinished, String queryData) {
                                // A finished signal opens the test with no list, which makes the
                                // bean fetch from cache, and with the query supplied by the
                                // handler rather than this screen's own.
                                if (isFinished) {
                                    openMCQActivity(null, queryData);
                                }
                            }
                        });
    }

    /**
     * Each array holds three views by card position; setDataInView indexes them with the label
     * array's length, so the view arrays and label arrays must stay the same size.
     */
    private void initView() {
        textViews = new TextView[3];
        textViews[0] = findViewById(R.id.tv_mcq_one);
        textViews[1] = findViewById(R.id.tv_mcq_two);
        textViews[2] = findViewById(R.id.tv_mcq_three);

        imageViews = new ImageView[3];
        imageViews[0] = findViewById(R.id.iv_mcq_one);
        imageViews[1] = findViewById(R.id.iv_mcq_two);
        imageViews[2] = findViewById(R.id.iv_mcq_three);

        cardViews = new CardView[3];
        cardViews[0] = findViewById(R.id.card_view_1);
        cardViews[1] = findViewById(R.id.card_view_2);
        cardViews[2] = findViewById(R.id.card_view_3);
    }

    private void openCategory(boolean isMultiple, String title) {
        Intent mIntent = new Intent(this, MCQSelectCategoryActivity.class);
        mIntent.putExtra("cat_id", catId);
        mIntent.putExtra("is_multiple", isMultiple);
        mIntent.putExtra("cat_property", categoryProperty);
        mIntent.putExtra("Title", title);
        startActivity(mIntent);
    }

    /**
     * The list goes into PlayData before the test is opened; finishing afterwards removes this
     * screen from the back stack.
     */
    private void openMCQActivity(List<MCQBaseMockTestBean> list, String query) {
        PlayData.setList(list);
        MCQCategoryProperty property = MCQUtil.getCatProperty(categoryProperty, catId, query);
        MCQSdk.getInstance().openMockTest(MCQIntermediateActivity.this, getMockHomeBean(list == null), property, false);
        MCQIntermediateActivity.this.finish();
    }

    private void setDataInView() {
        // Both arrays follow the same mode flag, so label i and icon i always describe the same
        // card.
        String[] mMode = isTrainingMode ? trainingMode : challengeMode;
        int[] mImg = isTrainingMode ? getTrainingImg() : getChallengeImg();

        for (int i = 0; i < mMode.length; i++) {
            textViews[i].setText(mMode[i]);
            imageViews[i].setImageResource(mImg[i]);
        }

        // Colouring applies only to challenge mode under the self-study theme; null cards are
        // skipped and their labels keep their colour.
        if (cardViews != null) {
            if (!isTrainingMode) {
                if (MCQTemplate.isSelfStudyTheme()) {
                    for (int i = 0; i < cardViews.length; i++) {
                        CardView cardView = cardViews[i];
                        if (cardView != null) {
                            cardView.setCardBackgroundColor(Color.parseColor(colorChallenge[i]));
                            textViews[i].setTextColor(Color.WHITE);
                        }
                    }
                }
            }
        }
    }

    private void setOnClickOnView() {
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);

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
     * Example: in challenge mode tapping ll_two sets time to 15 and then downloads, so the test
     * bean carries 15.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_one) {
            if (isTrainingMode) openCategory(false, trainingMode[0]);
            else {
                time = 20;
                handleMCQ();
            }
        } else if (id == R.id.ll_two) {
            if (isTrainingMode) openCategory(true, trainingMode[1]);
            else {
                time = 15;
                handleMCQ();
            }
        } else if (id == R.id.ll_three) {
            if (isTrainingMode) handleMCQ();
            else {
                time = 10;
                handleMCQ();
            }
        }
    }

    /**
     * Order matters: extras are read before setDataInView needs isTrainingMode and before
     * setupToolbar needs title, and initView must precede setDataInView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MCQTemplate.get().getActivityLayoutIntermediate());
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();
        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_attempt");
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
        return true;
    }

    /**
     * Home goes through the base class's OnBackPressedCustom; share passes an empty string.
     */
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
}
