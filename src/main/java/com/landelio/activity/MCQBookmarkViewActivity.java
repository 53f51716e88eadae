/*
 * Shows a list of bookmarked multiple-choice questions one at a time and lets the user step
 * through them and toggle each one's bookmark. onCreate reads the list and start index from the
 * intent, binds the views, then calls refreshUi. refreshUi updates the title, reloads the ad, and
 * calls setDataInView, which copies the current question's texts into fields, renders them as HTML
 * in WebViews, and highlights the correct option. The prev and next handlers only change
 * currentPos and call refreshUi again. Bookmark state lives in isQueBookmark and is set from
 * callbacks of background bookmark tasks.
 */
package com.landelio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.adssdk.AdsAppCompactActivity;
import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQResponseCallback;
import com.landelio.tasks.TaskBookmarkCheck;
import com.landelio.tasks.TaskBookmarkUpdate;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

public class MCQBookmarkViewActivity extends AdsAppCompactActivity {

    /**
     * wvDir holds the full direction text, which can be expanded. wvQue holds the question body.
     */
    private WebView wvDir, wvQue;
    /**
     * webViews, textViews and linearLayouts are parallel arrays for options A to E. Index 0 is A,
     * so an index equals getCorrectAnsPosition minus one.
     */
    private WebView[] webViews;
    private TextView[] textViews;
    private LinearLayout[] linearLayouts;
    private TextView tvDir;
    private LinearLayout llDir;
    private TextView tvDirSwitch;
    /**
     * True while the direction is collapsed to its text preview. showFullDesc and hideFullDesc
     * flip it, and the direction row's click handler reads it to choose which one to call.
     */
    private boolean directionViewMore;
    private WebView wvSol;
    private NestedScrollView scrollView;
    private View llExplanation;
    /**
     * Used as the CSS font-size in the four-argument htmlData. The three-argument htmlData writes
     * "large" itself.
     */
    private String fontSizeQue = "large";
    private boolean isDayMode;
    /**
     * textColor colours the direction text. bgColor is the page background for the question, the
     * solution and the night-mode direction.
     */
    private String textColor, bgColor;
    private TextView tvSectionName;
    private TextView tvQuestionTitle;
    private TextView tvQuestionStatus;
    private TextView tvTotalQue;
    private ImageView ivBookmark;
    /**
     * Mirrors the bookmark icon so the toggle callbacks know which state to flip to.
     */
    private boolean isQueBookmark = false;
    private ArrayList<MCQBaseMockTestBean> questionList;
    /**
     * Index into questionList. The prev and next handlers keep it within 0 to size minus one.
     */
    private int currentPos;
    private Context context;
    private TextView tvTimeTaken;
    private ImageView ivClose;

    RelativeLayout rlNativeAd;
    private MCQTemplate mcqTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call. context is assigned before
        // initDataFromArgs, which needs it to resolve colours. initUi must run before refreshUi,
        // because refreshUi writes into the views that initUi binds.
        super.onCreate(savedInstanceState);
        mcqTemplate = MCQTemplate.get();
        setContentView(mcqTemplate.getActivityLayoutTestBookmark());
        context = this;
        initDataFromArgs();
        initUi();
        refreshUi(currentPos);
        setupToolBar();
    }

    private void setupToolBar() {
        updateTitle(currentPos);
    }

    private void initDataFromArgs() {
        // The extra "data" must be an ArrayList of MCQBaseMockTestBean holding an item at
        // "position", which defaults to 0. An empty or absent list makes the get below throw.
        questionList = (ArrayList<MCQBaseMockTestBean>) getIntent().getSerializableExtra("data");
        currentPos = getIntent().getIntExtra("position", 0);

        currentQue = questionList.get(currentPos);
        // Requests hardware acceleration for this window, which the several WebViews render in.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        isDayMode = MCQUtil.isDayMode();
        textColor = MCQUtil.getColor(context, R.color.themeTextColor);
        // bgColor comes from the template's direction background colour resource.
        bgColor = MCQUtil.getColor(context, mcqTemplate.getTestBackgroundColorDirection());
    }

    private void initUi() {
        scrollView = findViewById(R.id.ll_mcq);
        tvTotalQue = findViewById(R.id.tv_total_que);
        tvSectionName = findViewById(R.id.tv_section_name);
        // The bookmark view shows neither a section name nor an answer status.
        tvSectionName.setVisibility(View.GONE);
        tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionStatus = findViewById(R.id.tv_question_status);
        tvQuestionStatus.setVisibility(View.GONE);
        tvTimeTaken = findViewById(R.id.tv_time_taken);
        ivClose = findViewById(R.id.iv_close);
        ivBookmark = findViewById(R.id.iv_bookmark);
        ivBookmark.setVisibility(View.VISIBLE);

        // Closing goes through the activity's custom back handling, not a plain finish.
        ivClose.setOnClickListener(v -> {
            OnBackPressedCustom();
        });

        ivBookmark.setOnClickListener(v -> updateQuestionBookmarkStatus());

        // At index 0 a toast is shown instead of moving. Likewise, next at the last index, for
        // example 2 of a 3-item list, shows "Last question".
        findViewById(R.id.ll_pre).setOnClickListener(v -> {
            if (currentPos != 0) {
                currentPos--;
                refreshUi(currentPos);
            } else {
                Toast.makeText(MCQBookmarkViewActivity.this, "No previous question", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.ll_next).setOnClickListener(v -> {
            if (currentPos != questionList.size() - 1) {
                currentPos++;
                refreshUi(currentPos);
            } else {
                Toast.makeText(MCQBookmarkViewActivity.this, "Last question", Toast.LENGTH_SHORT).show();
            }
        });


        // If initView or ad setup throws, the error is only printed and initUi carries on.
        try {
            initView();
            MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad),MCQBookmarkViewActivity.this,"mcq_bookmark");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Some template layouts have no ll_count view, hence the null check. When present it is
        // hidden but still keeps its space.
        if (findViewById(R.id.ll_count) != null) {
            findViewById(R.id.ll_count).setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The direction starts collapsed, with only the text preview shown.
        directionViewMore = true;
        tvDir = findViewById(R.id.tv_direction);
        llDir = findViewById(R.id.ll_direction);
        tvDirSwitch = findViewById(R.id.tv_direction_view_full);
        wvDir = findViewById(R.id.wv_direction);
        wvDir.setBackgroundColor(Color.TRANSPARENT);
        // Releasing a touch on the expanded direction collapses it. Returning false lets the
        // WebView still handle the touch, such as scrolling or zooming.
        wvDir.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int id = v.getId();
                if (id == R.id.wv_direction) {
                    hideFullDesc();
                }
            }
            return false;
        });
        // Tapping the direction row toggles between the preview and the full WebView.
        llDir.setOnClickListener(v -> {
            if (directionViewMore) {
                showFullDesc();
            } else {
                hideFullDesc();
            }
        });
        wvQue = findViewById(R.id.wv_que);
        wvQue.setBackgroundColor(Color.TRANSPARENT);
        llExplanation = findViewById(R.id.ll_explanation);
        wvSol = findViewById(R.id.wv_solution);
        wvSol.setBackgroundColor(Color.TRANSPARENT);
        setEnableDefaultWebViewSettings(wvDir, wvQue, wvSol);

        // Five option slots. Option E's views are shown or hidden per question in setQuestionData.
        webViews = new WebView[5];
        webViews[0] = findViewById(R.id.wv_ans_one);
        webViews[1] = findViewById(R.id.wv_ans_two);
        webViews[2] = findViewById(R.id.wv_ans_three);
        webViews[3] = findViewById(R.id.wv_ans_four);
        webViews[4] = findViewById(R.id.wv_ans_five);
        setEnableDefaultWebViewSettings(webViews);

        textViews = new TextView[5];
        textViews[0] = findViewById(R.id.tv_option_a);
        textViews[1] = findViewById(R.id.tv_option_b);
        textViews[2] = findViewById(R.id.tv_option_c);
        textViews[3] = findViewById(R.id.tv_option_d);
        textViews[4] = findViewById(R.id.tv_option_e);

        linearLayouts = new LinearLayout[5];
        linearLayouts[0] = findViewById(R.id.ll_option_a);
        linearLayouts[1] = findViewById(R.id.ll_option_b);
        linearLayouts[2] = findViewById(R.id.ll_option_c);
        linearLayouts[3] = findViewById(R.id.ll_option_d);
        linearLayouts[4] = findViewById(R.id.ll_option_e);

        rlNativeAd = findViewById(R.id.rl_native_ad_1);

        // Resolved here because context is set by now.
        colorGreen = MCQUtil.getColor(R.color.green_mcq_paid,context);
        colorRed = MCQUtil.getColor(R.color.wrong_red,context);
    }

    int colorGreen;
    int colorRed;

    /**
     * The parameter shadows the field, but callers always pass the field itself. Any exception
     * while loading the question is printed, and the scroll to top still runs.
     */
    private void refreshUi(int currentPos) {
        updateTitle(currentPos);
        // The ad container is reinitialised each time the shown question changes.
        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad),MCQBookmarkViewActivity.this,"mcq_bookmark");
        try {
            currentQue = questionList.get(currentPos);
            setDataInView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ScrollView is reused, so this makes each new question start at the top.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    private MCQBaseMockTestBean currentQue;

    /**
     * Order matters. hideFullDesc resets the direction to collapsed. setLangBasedData fills the
     * text fields that setQuestionData and updateOptionsColor read. setCorrectAns runs after
     * updateAnswer has styled every option as "Visited", so the correct style overrides it.
     */
    private void setDataInView() {
        hideFullDesc();
        setLangBasedData();
        setQuestionData();
        setCorrectAns();
        loadNativeAds();
        checkBookmarkStatus();
    }

    /**
     * The answer key maps to a 1-based number, then to an array index. For "C": 3, then 2. An
     * unknown key gives 0, then -1, so nothing is highlighted. A null key throws and is caught in
     * refreshUi, which skips the later steps.
     */
    private void setCorrectAns() {
        int correctAnsPosition = getCorrectAnsPosition(currentQue.getOptionAns());
        correctAnsPosition--;
        // Guards the index against the five-element arrays.
        if (webViews.length > correctAnsPosition && correctAnsPosition >= 0) {
            changeLayoutColor(correctAnsPosition, "Correct");
        }
    }

    private void loadNativeAds() {
    }

    /**
     * Case-insensitive, so "b" and "B" both give 2. Anything else gives 0.
     */
    private int getCorrectAnsPosition(String optionAns) {
        switch (optionAns.toLowerCase()) {
            case "a":
                return 1;
            case "b":
                return 2;
            case "c":
                return 3;
            case "d":
                return 4;
            case "e":
                return 5;
            default:
                return 0;
        }
    }

    private String ansOne;
    private String ansTwo;
    private String ansThree;
    private String ansFour;
    private String ansFive;
    private String direction;
    private String que;
    private String solution;

    /**
     * Only English data is loaded, through setDataEng.
     */
    private void setLangBasedData() {
        setDataEng();
    }

    /**
     * Copies the current question's texts into fields so later steps and updateOptionsColor can
     * reach them by position.
     */
    private void setDataEng() {
        direction = currentQue.getDirection();
        que = currentQue.getOptionQuestion();
        ansOne = currentQue.getOptionA();
        ansTwo = currentQue.getOptionB();
        ansThree = currentQue.getOptionC();
        ansFour = currentQue.getOptionD();
        ansFive = currentQue.getOptionE();
        solution = currentQue.getDescription();
    }

    /**
     * The direction appears twice: as a padding-stripped HTML preview in tvDir and as full HTML in
     * wvDir. In day mode the direction gets a fixed background colour resource. In night mode it
     * uses bgColor.
     */
    private void setQuestionData() {
        //direction
        if (!MCQUtil.isEmptyOrNull(this.direction)) {
            tvDir.setVisibility(View.VISIBLE);
            llDir.setVisibility(View.VISIBLE);
            tvDir.setText(MCQUtil.fromHtml(MCQSdk.getInstance().getDBObject(this).removePadding(direction)));
            if (MCQUtil.isDayMode()) {
                String colorInt = MCQUtil.getColor(this, R.color.mcq_test_direction_background_color);
                setDataWebView(wvDir, direction, textColor, colorInt);
            } else {
                setDataWebView(wvDir, direction, textColor, bgColor);
            }
        } else {
            tvDir.setVisibility(View.GONE);
            llDir.setVisibility(View.GONE);
        }
        // Question and solution text is black in day mode and white in night mode.
        String color;
        if (MCQUtil.isDayMode()) {
            color = "#000";
        } else {
            color = "#fff";
        }
        //question
        setDataWebView(wvQue, que, color, bgColor);

        //solution
        if (!TextUtils.isEmpty(solution)) {
            // The explanation block is shown only when the question has a non-empty description.
            llExplanation.setVisibility(View.VISIBLE);
            setDataWebView(wvSol, solution, color, bgColor);
        } else {
            llExplanation.setVisibility(View.GONE);
        }
        //answers
        updateAnswer(0, ansOne);
        updateAnswer(1, ansTwo);
        updateAnswer(2, ansThree);
        updateAnswer(3, ansFour);

        // Options A to D are always rendered. Option E's row, letter and WebView appear only when
        // its text is present.
        if (!MCQUtil.isEmptyOrNull(ansFive)) {
            webViews[4].setVisibility(View.VISIBLE);
            textViews[4].setVisibility(View.VISIBLE);
            linearLayouts[4].setVisibility(View.VISIBLE);
            updateAnswer(4, ansFive);
        } else {
            webViews[4].setVisibility(View.GONE);
            textViews[4].setVisibility(View.GONE);
            linearLayouts[4].setVisibility(View.GONE);
        }
    }

    /**
     * For index 0 of 12 questions, the counter reads "(1/12)". The bean's date fills the
     * time-taken view.
     */
    private void updateTitle(int currentPos) {
        tvTotalQue.setText(getQueNumber(currentPos));
        tvQuestionTitle.setText(getQueTitle(currentPos));
        tvTimeTaken.setText(questionList.get(currentPos).getDate());
    }

    private String getQueNumber(int currentPos) {
        return "(" + (currentPos + 1) + "/" + questionList.size() + ")";
    }

    /**
     * Falls back to an empty title when the category name is empty or null.
     */
    private String getQueTitle(int currentPos) {
        if (!MCQUtil.isEmptyOrNull(questionList.get(currentPos).getCatName())) {
            return questionList.get(currentPos).getCatName();
        }
        return "";
    }

    /**
     * Picks the text colour by day or night mode and renders with no background colour.
     */
    public void setDataWebView(WebView webQue, String question) {
        String color;
        if (MCQUtil.isDayMode()) {
            color = "#000";
        } else {
            color = "#fff";
        }
        setDataWebView(webQue, question, color);
    }

    /**
     * Each option is first reset to the "Visited" look, which clears the highlight left on these
     * reused views by the previous question.
     */
    private void updateAnswer(int ansPos, String strAns) {
        setDataWebView(webViews[ansPos], strAns);
        changeLayoutColor(ansPos, "Visited");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setEnableDefaultWebViewSettings(WebView... webViews) {
        if (webViews != null) {
            for (WebView webView : webViews) {
                if (webView != null) {
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setSupportZoom(true);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setDisplayZoomControls(false);
                    setEnableCaching(webView);
                }
            }
        }
    }

    /**
     * File access together with the asset base URL lets content refer to files under the app's
     * assets.
     */
    private void setEnableCaching(WebView webView) {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setDataWebView(WebView webView, String question, String textColor) {
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(question, textColor), "text/html", "UTF-8", null);
    }

    /**
     * Content goes into the body unchanged. Only the text colour varies, and the font size is
     * fixed at large.
     */
    private String htmlData(String content, String textColor) {
        String css = "body{color: " + textColor + "; font-size:large; font-family:roboto_regular; }";
        return "<!DOCTYPE html>" + "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<html><head>" + "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" + "<style type=\"text/css\">" + css + "</style>" + "</head><body>" + content + "</body></html>";
    }

    /**
     * Swaps the text preview for the full direction WebView and changes the toggle label.
     */
    private void showFullDesc() {
        wvDir.setVisibility(View.VISIBLE);
        tvDir.setVisibility(View.GONE);
        directionViewMore = false;
        tvDirSwitch.setText("...view less instructions");
    }

    /**
     * The reverse of showFullDesc. setDataInView also calls it so each question starts collapsed.
     */
    private void hideFullDesc() {
        wvDir.setVisibility(View.GONE);
        tvDir.setVisibility(View.VISIBLE);
        directionViewMore = true;
        tvDirSwitch.setText("...view full instructions");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setDataWebView(WebView webView, String question, String textColor, String bgColor) {
        webView.loadDataWithBaseURL("file:///android_asset/", htmlData(question, textColor, bgColor, fontSizeQue), "text/html", "UTF-8", null);
    }

    /**
     * A background rule is added only when bgColor is non-empty. For "#fff" the body rule gains
     * "background-color: #fff;".
     */
    private String htmlData(String content, String textColor, String bgColor, String fontSize) {
        StringBuilder bgColors = new StringBuilder();
        if (!MCQUtil.isEmptyOrNull(bgColor)) {
            bgColors.append("background-color: ").append(bgColor).append(";");
        }
        String css = "body{color: " + textColor + "; font-size:" + fontSize + "; font-family:roboto_regular;" + bgColors + " }";
        return "<!DOCTYPE html>" + "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<html><head>" + "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" + "<style type=\"text/css\">" + css + "</style>" + "</head><body>" + content + "</body></html>";
    }

    /**
     * Each status sets the row background, letter circle and letter colour per theme variant
     * through MCQTheme. "Correct" also re-renders the option HTML in the answer colour. "Visited"
     * leaves the HTML as loaded. Any other string changes only the WebView background.
     */
    private void changeLayoutColor(int position, String status) {
        switch (status) {
            case "Correct":
                mcqTemplate.setBackgroundResource(linearLayouts[position], new MCQTheme().setMockDefault(R.drawable.bg_mcq_correct).setMockDesignGk(R.drawable.bg_mcq_correct_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_correct_self_study));
                mcqTemplate.setBackgroundResource(textViews[position], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_green).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_green).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_green_ss));
                mcqTemplate.setTextColor(textViews[position],new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(android.R.color.white));
                updateOptionsColor(position, MCQUtil.getColor(context,mcqTemplate.getTestColorQue(R.color.green_correct_answer)));
                break;
            case "Incorrect":
                mcqTemplate.setBackgroundResource(linearLayouts[position], new MCQTheme().setMockDefault(R.drawable.bg_mcq_wrong).setMockDesignGk(R.drawable.bg_mcq_wrong_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_wrong_self_study));
                mcqTemplate.setBackgroundResource(textViews[position], new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_mcq_red).setMockDesignGk(R.drawable.bg_mcq_circle_mcq_red).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_mcq_red_ss));
                mcqTemplate.setTextColor(textViews[position],new MCQTheme().setMockDefault(android.R.color.white).setMockDesignGk(android.R.color.white).setMockDesignSelfStudy(android.R.color.white));
                updateOptionsColor(position, MCQUtil.getColor(context,mcqTemplate.getTestColorQue(R.color.wrong_red)));
                break;
            case "Visited":
                mcqTemplate.setBackgroundResource(linearLayouts[position], new MCQTheme().setMockDefault(R.drawable.bg_mcq_rounded_corner_grey).setMockDesignGk(R.drawable.bg_mcq_rounded_corner_grey_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_rounded_corner_grey_self_study));
                mcqTemplate.setBackgroundResource(textViews[position],new MCQTheme().setMockDefault(R.drawable.bg_mcq_circle_white).setMockDesignGk(R.drawable.bg_mcq_circle_white_gk).setMockDesignSelfStudy(R.drawable.bg_mcq_circle_white_self_study));
                mcqTemplate.setTextColor(textViews[position],new MCQTheme().setMockDefault(R.color.themeColorBlackWhite).setMockDesignSelfStudy(R.color.themeHintColor));
                break;
            default:
                break;
        }
        // Runs for every status and keeps the option WebView transparent so the row background
        // shows through.
        webViews[position].setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Picks the stored answer text for the index, which relies on setDataEng having run for
     * currentQue. Indexes outside 0 to 4 do nothing. The reload uses the three-argument htmlData,
     * which sets no page background.
     */
    private void updateOptionsColor(int position, String color) {
        switch (position) {
            case 0:
                setDataWebView(webViews[0], ansOne, color);
                break;
            case 1:
                setDataWebView(webViews[1], ansTwo, color);
                break;
            case 2:
                setDataWebView(webViews[2], ansThree, color);
                break;
            case 3:
                setDataWebView(webViews[3], ansFour, color);
                break;
            case 4:
                setDataWebView(webViews[4], ansFive, color);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the bookmark update in the background. Both callbacks invert the current icon state
     * rather than reading the result value.
     */
    private void updateQuestionBookmarkStatus() {
        new TaskBookmarkUpdate(MCQSdk.getInstance().getDBObject(this), currentQue, currentQue.getMockTestId(), currentQue.getCatId(), currentQue.getSubCatId(), new MCQResponseCallback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                updateBookmarkIcon(!isQueBookmark);
            }

            @Override
            public void onResponseCallback(Boolean result, String message) {
                updateBookmarkIcon(!isQueBookmark);
            }
        }).execute();
    }

    /**
     * Called for every shown question, so the icon reflects that question's stored bookmark once
     * the check's callback returns.
     */
    private void checkBookmarkStatus() {
        new TaskBookmarkCheck(MCQSdk.getInstance().getDBObject(this), currentQue, currentQue.getMockTestId(), currentQue.getCatId(), new MCQCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isBookmark) {
                updateBookmarkIcon(isBookmark);
            }
        }).execute();
    }

    /**
     * Keeps isQueBookmark and the icon in step, so the next toggle flips from the shown state.
     */
    private void updateBookmarkIcon(boolean isBookmarked) {
        this.isQueBookmark = isBookmarked;
        ivBookmark.setImageResource(isBookmarked ? R.drawable.ic_bookmark_fill_dark : R.drawable.ic_bookmark_not_fill_dark);
    }
}
