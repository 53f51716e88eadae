/*
 * Runs one MCQ test screen whose state and rules live in MCQTestPresenter, which is taken from
 * ViewModelProviders and initialised with this activity as its view. The presenter calls back into
 * the view methods here to build the views, fill the question sidebar, show the time, the counts
 * and the bookmark state, and set the submit and pause controls. Clicks are forwarded to the
 * presenter by view id. The sidebar list is rebuilt from cached fields each time its data or its
 * grid/list mode changes. Start and stop are passed on to the presenter, and the user profile
 * header is refreshed on every start.
 */
package com.landelio.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.callback.Response;
import com.helper.util.BaseAnimationUtil;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.adapter.MCQCountAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.listeners.MCQTest;
import com.landelio.presenter.MCQTestPresenter;
import com.landelio.util.AnimationUtil;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

public class MCQTestActivity extends PageAdsAppCompactActivity implements MCQTest.View, View.OnClickListener, MCQCountAdapter.OnItemClick {

    /**
     * This activity's own copy of the sidebar items, cleared and refilled on every update from the
     * presenter; the adapter is built over it.
     */
    private final ArrayList<MCQBaseMockTestBean> mList = new ArrayList<>();
    /**
     * Bound to the main looper, so delayed work posted here runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvTime;
    private TextView tvCount;
    private TextView tvNegativeMarks;
    private TextView tvQuestionMarks;
    private View llBug;
    private View vDlg;
    private View vDlgView;

    private View ibClear;
    private View vDlgAnswer;
    private TextView tvDlgCorrect;
    private TextView tvDlgWrong;
    private TextView tvDlgSkipped;
    private View vDlgUnAnswer;
    private ImageView ivBookmark;
    private RecyclerView mRecyclerView;
    private Button ibSubmit;
    /**
     * Picks the sidebar layout manager; initViews sets it to true, matching the grid tab being
     * selected there.
     */
    private boolean isGridView;
    private View ivPause;
    private View llGridView;
    private TextView tvGridView;
    private ImageView ivGridView;
    /**
     * The number of columns in grid mode.
     */
    private static final int SIDE_GRID_VIEW_SPAN_COUNT = 4;
    private View llListView;
    private ImageView ivListView;
    private TextView tvListView;
    private MCQCountAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * This field and the next three cache the presenter's last sidebar data, so that switching
     * between grid and list can rebuild the adapter without asking the presenter again.
     */
    private int count;
    private int numberOfQue;
    private ArrayList<Integer> dataAns;
    private boolean seeAnswer;
    private MCQTestPresenter presenter;
    private ImageView ivUserProfile;
    private MCQTemplate mcqTemplate;
    private TextView tvUserProfile;

    @Override
    public void OnBackPressedCustom() {
        // In solution mode, while playing, or when results are not kept, back works as usual.
        // Otherwise back opens the pause dialog if the mock allows pausing, and works as usual if
        // it does not.
        if (presenter.isSolution || presenter.isPlay || !presenter.isResultMaintain) {
            super.OnBackPressedCustom();
        } else {
            if (presenter.getMockBean() != null && presenter.getMockBean().isPauseOption()) {
                presenter.openDialog(MCQTestPresenter.TestState.PAUSE);
            } else {
                super.OnBackPressedCustom();
            }
        }
    }

    @Override
    public void handleViewVisible(boolean state, boolean isPlay, boolean isResultAvailable) {
        // Without answers to see, the first counter is labelled attempted, uses the select
        // background and hides the unanswered marker; with answers to see, it is labelled correct
        // and uses green.
        if (!this.presenter.getMockBean().isSeeAnswer()) {
            tvDlgCorrect.setText(getString(R.string.attempted));
            final MCQTheme theme = new MCQTheme()
                    .setMockDefault(R.drawable.bg_mcq_circle_mcq_select)
                    .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt)
                    .setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_select_self_study);
            mcqTemplate.setBackgroundResource(vDlgAnswer, theme);
            vDlgUnAnswer.setVisibility(View.GONE);
        } else {
            tvDlgCorrect.setText(getString(R.string.correct));
            final MCQTheme theme = new MCQTheme()
                    .setMockDefault(R.drawable.bg_mcq_circle_mcq_green)
                    .setMockDesignGk(R.drawable.bg_mcq_circle_mcq_correct_and_attempt)
                    .setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_green_ss);
            mcqTemplate.setBackgroundResource(vDlgAnswer, theme);
        }
        // The three rules run in order and each can only hide the button; for example, result
        // available, state false, pause allowed and not playing leaves it visible.
        ivPause.setVisibility(isResultAvailable ? View.VISIBLE : View.GONE);
        if (state) {
            ibSubmit.setText(getString(R.string.close));
            ivPause.setVisibility(View.GONE);
        }
        if (this.presenter.getMockBean() != null) {
            if (!this.presenter.getMockBean().isPauseOption() || isPlay) {
                ivPause.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings({"ConstantConditions"})
    private void initViews() {
        isGridView = true;

        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCount = (TextView) findViewById(R.id.tv_count);

        tvQuestionMarks = (TextView) findViewById(R.id.tv_total_mark);
        tvNegativeMarks = (TextView) findViewById(R.id.tv_negative_marks);
        llBug = findViewById(R.id.ll_bug);
        vDlg = findViewById(R.id.ll_dlg);
        vDlgView = findViewById(R.id.ll_dlg_view);
        vDlgAnswer = findViewById(R.id.v_dlg_answer);
        tvDlgCorrect = (TextView) findViewById(R.id.tv_dlg_correct);
        tvDlgWrong = (TextView) findViewById(R.id.tv_dlg_wrong);
        tvDlgSkipped = (TextView) findViewById(R.id.tv_dlg_skipped);
        vDlgUnAnswer = findViewById(R.id.v_dlg_un_answer);
        ibClear = findViewById(R.id.ib_clear);
        ivBookmark = (ImageView) findViewById(R.id.iv_bookmark);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_dlg);

        // The bookmark icon appears only when the SDK enables it, and the GK theme starts with its
        // own unfilled icon.
        if (MCQSdk.getInstance().isBookmarkViewVisible()) {
            if (mcqTemplate.isGKThemeSelected()) {
                ivBookmark.setImageResource(R.drawable.ic_bookmark_not_fill_dark_gk);
            }
            ivBookmark.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.ll_prev).setOnClickListener(this);
        findViewById(R.id.ll_next).setOnClickListener(this);
        findViewById(R.id.iv_menu).setOnClickListener(this);
        llBug.setOnClickListener(this);
        ibClear.setOnClickListener(this);
        vDlg.setOnClickListener(this);
        findViewById(R.id.ib_rough).setOnClickListener(this);
        findViewById(R.id.dlg_fb_close).setOnClickListener(this);

        ibSubmit = (Button) findViewById(R.id.ib_submit);
        ivPause = findViewById(R.id.iv_pause);
        llGridView = findViewById(R.id.ll_gridview);
        ivGridView = (ImageView) findViewById(R.id.iv_gridview);
        tvGridView = (TextView) findViewById(R.id.tv_gridview);

        llListView = findViewById(R.id.ll_listview);
        ivListView = (ImageView) findViewById(R.id.iv_listview);
        tvListView = (TextView) findViewById(R.id.tv_listview);

        ibSubmit.setOnClickListener(this);

        ivPause.setOnClickListener(this);
        llGridView.setSelected(true);
        llGridView.setOnClickListener(this);
        llListView.setOnClickListener(this);
        ivBookmark.setOnClickListener(this);

        // The profile block may be absent from the layout; the two profile fields then stay null
        // and updateProfile returns early.
        if (findViewById(R.id.ll_profile) != null) {
            findViewById(R.id.ll_profile).setOnClickListener(this);
            ivUserProfile = (ImageView) findViewById(R.id.iv_user_profile);
            tvUserProfile = (TextView) findViewById(R.id.tv_user_profile);
        }

        applyTheme();
    }

    private void applyTheme() {
    }

    private void setQueCount(int currentCount, int totalQuestion) {
        // For example, question 3 of 20 shows "3/20".
        final String text = currentCount + "/" + totalQuestion;
        tvCount.setText(text);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MCQUtil.setFullScreenActivity(getWindow());
        mcqTemplate = MCQTemplate.get();
        setContentView(mcqTemplate.getActivityLayoutTest());

        // The presenter lives in a ViewModel, so it outlasts activity recreation, but init is
        // called again on each onCreate with the new intent and container.
        presenter = ViewModelProviders.of(this).get(MCQTestPresenter.class);
        presenter.init(this, getIntent(), "test_property", findViewById(R.id.ll_mcq));
    }

    /**
     * The presenter's index is set before the drawer closes and setData shows the chosen question.
     */
    @Override
    public void onItemClick(final int count) {
        presenter.count = count;
        showQueSideBar(false);
        presenter.setData();
    }

    private void setQueCountAdapter() {
        // The view fields are assigned only in initViews, through initUI, so this guard skips the
        // rebuild until that has run.
        if (mRecyclerView != null) {
            mRecyclerView.invalidate();
            if (isGridView) {
                // A new layout manager and adapter are made on every call, so a grid/list switch
                // takes effect at once using the cached count and answer data.
                mLayoutManager = new GridLayoutManager(this, SIDE_GRID_VIEW_SPAN_COUNT);
            } else {
                mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            }
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new MCQCountAdapter(this, isGridView, mList, count, numberOfQue, this, dataAns, seeAnswer, presenter.isSolution);
            mRecyclerView.setAdapter(mAdapter);

        }
     }


    @Override
    public void refreshSidebarAdapter(final ArrayList<MCQBaseMockTestBean> list, int currentCount, int totalQue, final ArrayList<Integer> dataAns, final boolean seeAnswer) {
        this.count = currentCount;
        this.numberOfQue = totalQue;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;

        mList.clear();
        mList.addAll(list);
        setQueCountAdapter();

        // Past the 8th item the list scrolls so the current item is not at the top; a count of 10
        // scrolls to position 7.
        if (count > 7) {
            mLayoutManager.scrollToPosition(count - 3);
        }
        setQueCount(currentCount, totalQue);
    }


    private void showQueSideBar(boolean isVisible) {
        if (isVisible) {
            // Opening fades in the overlay over 300 ms and slides in the drawer. Closing slides
            // the drawer out first and fades the overlay out only when that animation ends.
            BaseAnimationUtil.alphaAnimation(vDlg, View.VISIBLE, 300);
            AnimationUtil.openSideDrawer(vDlgView);
        } else {
            AnimationUtil.closeSideDrawer(vDlgView, new Response.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseAnimationUtil.alphaAnimation(vDlg, View.GONE, 300);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ib_submit) {
            presenter.onSubmitClicked();

        } else if (i == R.id.iv_pause) {
            if (presenter.getMockBean() != null && presenter.getMockBean().isPauseOption()) {
                presenter.openDialog(MCQTestPresenter.TestState.PAUSE);
            } else {
                presenter.openDialog(MCQTestPresenter.TestState.CLOSE);
            }

        } else if (i == R.id.iv_bookmark) {
            presenter.updateQuestionBookmarkStatus();

        } else if (i == R.id.ll_gridview) {
            switchRecyclerViewLayout(true);

        } else if (i == R.id.ll_listview) {
            switchRecyclerViewLayout(false);

        } else if (i == R.id.ib_rough) {
            final Intent intent = new Intent(this, MCQRoughEditorActivity.class);
            startActivity(intent);

        } else if (i == R.id.ib_clear) {
            presenter.clearAnswerSelection();

        } else if (i == R.id.dlg_fb_close || i == R.id.ll_dlg) {
            showQueSideBar(false);

        } else if (i == R.id.ll_bug) {
            presenter.openBugReportActivity();

        } else if (i == R.id.iv_menu) {
            // This toggles the drawer by the overlay's visibility, then asks the presenter for
            // fresh totals 400 ms later on the main thread.
            showQueSideBar(!(vDlg.getVisibility() == View.VISIBLE));

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.updateTotalCount();
                }
            }, 400);

        } else if (i == R.id.ll_prev) {
            presenter.onPreviousClicked();

        } else if (i == R.id.ll_next) {
            presenter.onNextClicked();

        } else if (i == R.id.ll_profile) {
            // The login page opens only when login details are invalid, and the profile header is
            // refreshed only after a successful login.
            if (!MCQNetworkApi.isValidLoginDetails()) {
                MCQUtil.openLoginPage(this, new MCQLoginCallback.LoginSuccessful() {
                    @Override
                    public void onLoginSuccessful(boolean isLoginSuccessful) {
                        if (isLoginSuccessful)
                            updateProfile();
                    }
                });
            }
        }
    }

    @Override
    public void initUI() {
        initViews();
    }

    @Override
    public void setSidebarAdapter(ArrayList<MCQBaseMockTestBean> list, int currentCount, int totalQue, ArrayList<Integer> dataAns, boolean seeAnswer) {
        // Same caching as refreshSidebarAdapter, but without the scroll or the question counter
        // update.
        this.count = currentCount;
        this.numberOfQue = totalQue;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;

        mList.clear();
        mList.addAll(list);
        setQueCountAdapter();
    }

    @Override
    public void updateBookmarkIcon(final boolean isBookMark) {
        mcqTemplate.setImageResource(ivBookmark, new MCQTheme()
                .setMockDefault(isBookMark ? R.drawable.ic_bookmark_fill_dark : R.drawable.ic_bookmark_not_fill_dark)
                .setMockDesignGk(isBookMark ? R.drawable.ic_bookmark_fill_dark_gk : R.drawable.ic_bookmark_not_fill_dark_gk)
                .setMockDesignSelfStudy(isBookMark ? R.drawable.ic_bookmark_fill_dark_self_study : R.drawable.ic_bookmark_not_fill_dark_self_study));
    }

    @Override
    public void setDataOneTime(String negativeMarks, String totalMark) {
        tvNegativeMarks.setText(negativeMarks);
        tvQuestionMarks.setText(totalMark);
    }

    @Override
    public void isSeeAnswer(boolean singleAttempt, boolean isAnswerEmpty) {
        // With a single attempt, clear is always hidden; otherwise it is shown when there is an
        // answer, and an empty answer leaves its visibility as it was.
        if (singleAttempt) {
            ibClear.setVisibility(View.GONE);

        } else if (!isAnswerEmpty) {
            ibClear.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The selected states of the two tabs are swapped before the adapter is rebuilt in the new
     * mode.
     */
    private void switchRecyclerViewLayout(boolean mIsGridView) {
        isGridView = mIsGridView;
        if (mIsGridView) {
            llGridView.setSelected(true);
            llListView.setSelected(false);
        } else {
            llGridView.setSelected(false);
            llListView.setSelected(true);
        }
        setQueCountAdapter();
    }

    /**
     * The same switch as above, but it shows the selected tab with self-study backgrounds and
     * tints; icon and text views are null-checked because a layout may lack them.
     */
    private void switchRecyclerViewLayout2(boolean mIsGridView) {
        isGridView = mIsGridView;
        if (mIsGridView) {
            llGridView.setBackgroundResource(R.drawable.bg_mcq_self_study_grid_list_selected);
            if (ivGridView != null) {
                ivGridView.setColorFilter(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator_selected));
            }
            if (tvGridView != null) {
                tvGridView.setTextColor(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator_selected));
            }

            llListView.setBackgroundResource(R.drawable.bg_mcq_self_study_grid_list_not_selected);
            if (ivListView != null) {
                ivListView.setColorFilter(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator));
            }
            if (tvListView != null) {
                tvListView.setTextColor(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator));
            }
        } else {

            llListView.setBackgroundResource(R.drawable.bg_mcq_self_study_grid_list_selected);
            if (ivListView != null) {
                ivListView.setColorFilter(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator_selected));
            }
            if (tvListView != null) {
                tvListView.setTextColor(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator_selected));
            }

            llGridView.setBackgroundResource(R.drawable.bg_mcq_self_study_grid_list_not_selected);
            if (ivGridView != null) {
                ivGridView.setColorFilter(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator));
            }
            if (tvGridView != null) {
                tvGridView.setTextColor(ContextCompat.getColor(this, R.color.mcq_color_self_study_tab_indicator));
            }
        }
        setQueCountAdapter();
    }

    @Override
    public void setupToolbar(String testName) {
        ((TextView) findViewById(R.id.tv_test_name)).setText(testName);
        ((TextView) findViewById(R.id.tv_title_sidebar)).setText(testName);
    }

    @Override
    public void updateTime(final String timeLeft) {
        tvTime.setText(timeLeft);

    }

    @Override
    public void updateCountViews(String correct, String incorrect, String skipped) {
        tvDlgSkipped.setText(skipped);
        tvDlgCorrect.setText(correct);
        tvDlgWrong.setText(incorrect);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The presenter is told about start and stop so its work follows the activity's visible life;
     * the profile is refreshed as well, since a login may have happened elsewhere.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
        updateProfile();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    /**
     * With no profile views it does nothing. Name and image are shown only when login details are
     * valid and the login SDK reports login complete; otherwise the views are left as they are.
     */
    private void updateProfile() {
        if (ivUserProfile == null)
            return;
        if (tvUserProfile == null)
            return;
        if (MCQNetworkApi.isValidLoginDetails() && LoginSdk.getInstance().isLoginComplete()) {
            tvUserProfile.setText(LoginSdk.getInstance().getUserName());
            tvUserProfile.setVisibility(View.VISIBLE);
            LoginUtil.loadUserImage(LoginSdk.getInstance().getUserImage(), ivUserProfile, R.drawable.ic_mcq_user_profile);
        }
    }
}
