/*
 * Maps the design code of the MCQTheme held by MCQSdk to layout, colour and drawable resources.
 * The static checks read the design again on every call, so a theme change takes effect at once.
 * The instance methods are reached through get(). Every layout getter returns the same layout
 * whatever the design. The view setters pick one resource from the MCQTheme passed in and leave
 * the view unchanged when that resource is 0.
 */
package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.R;

/**
 * Picks layouts, colours and drawables by the SDK design (MCQSdk.setMcqTheme).
 */
public class MCQTemplate {

    public static final int DESIGN_DEFAULT = 10001;
    public static final int DESIGN_GK = 10002;
    public static final int DESIGN_SELF_STUDY = 10003;

    /**
     * Created lazily by get(). It holds no state of its own, so every caller shares one instance.
     */
    private static MCQTemplate instance;

    public static MCQTemplate get() {
        if (instance == null) {
            instance = new MCQTemplate();
        }
        return instance;
    }

    /**
     * With no theme set, DESIGN_DEFAULT is used. Any design other than GK or self-study also falls
     * into the default branches.
     */
    private static int getDesign() {
        MCQTheme theme = MCQSdk.getInstance().getMcqTheme();
        return theme != null ? theme.getDesign() : DESIGN_DEFAULT;
    }

    public static boolean isSelfStudyTheme() {
        return getDesign() == DESIGN_SELF_STUDY;
    }

    public static boolean isGKTheme() {
        return getDesign() == DESIGN_GK;
    }

    /**
     * Instance form of isGKTheme for callers that hold the instance from get().
     */
    public boolean isGKThemeSelected() {
        return isGKTheme();
    }

    public int getActivityLayoutTestBookmark() {
        return R.layout.mcq_activity_bookmark_view;
    }

    public int getActivityLayoutBrowser() {
        return R.layout.mcq_activity_browser;
    }

    public int getActivityLayoutInstruction() {
        return R.layout.mcq_activity_instruction;
    }

    public int getActivityLayoutCategory() {
        return R.layout.mcq_activity_category;
    }

    public int getActivityLayoutTest() {
        return R.layout.mcq_activity_test;
    }

    public int getActivityLayoutIntermediate() {
        return R.layout.mcq_activity_intermediate;
    }

    public int getActivityLayoutSelectCategory() {
        return R.layout.mcq_activity_select_category;
    }

    /**
     * Background colour resource of the question area.
     */
    public int getTestBackgroundColorDirection() {
        // Returns the same colour resource for every design.
        return R.color.themeWindowBackground;
    }

    /**
     * Colour resource for an answer's text; the designs share the same colours.
     */
    public int getTestColorQue(int colorRes) {
        // Returns its argument unchanged, so the caller's colour resource is used as is.
        return colorRes;
    }

    public int getActionBarColor(Context context) {
        return ContextCompat.getColor(context, R.color.mcq_gk_color_primary);
    }

    /**
     * Android applies setStatusBarColor only when translucent status is off and system bar
     * backgrounds are drawn. Hence the two flag changes come first. The colour is the GK primary
     * colour for every design.
     */
    public void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getActionBarColor(activity));
    }

    /**
     * GK is checked before self-study, and anything else uses the default. For example, design
     * 10002 gives getMockDesignGk(), and an unknown 10004 gives getMockDefault().
     */
    private int getResource(MCQTheme theme) {
        if (isGKTheme()) {
            return theme.getMockDesignGk();
        } else if (isSelfStudyTheme()) {
            return theme.getMockDesignSelfStudy();
        }
        return theme.getMockDefault();
    }

    public void setBackgroundResource(View view, MCQTheme theme) {
        // A resource of 0 means the theme has none for this design, so the view keeps its current
        // background.
        if (view != null && getResource(theme) != 0) {
            view.setBackgroundResource(getResource(theme));
        }
    }

    public void setTextColor(TextView textView, MCQTheme theme) {
        if (textView != null && getResource(theme) != 0) {
            // The same getter also feeds the drawable setters. For this call the theme's resource
            // must therefore be a colour, which is resolved against the text view's context.
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), getResource(theme)));
        }
    }

    public void setImageResource(ImageView imageView, MCQTheme theme) {
        if (imageView != null && getResource(theme) != 0) {
            imageView.setImageResource(getResource(theme));
        }
    }

    public void addItemDecoration(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Each call adds another decoration, so calling it twice on one list draws every
            // divider twice.
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        }
    }
}
