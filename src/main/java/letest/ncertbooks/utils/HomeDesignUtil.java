/*
 * Builds a row of equal-width indicator views inside the window's frameMainContainer and connects
 * the action bar controls found in the same window. The constructor runs initUi once. initUi fills
 * the indicator array and looks up the drawer, title, search and rate/share views. setSelection
 * then switches the bar between the common view and the search view, resets the search box, and
 * leaves only the chosen indicator visible. onClick handles rate, share and a search button that
 * opens or closes the search box, with the open state kept in isSearchBoxOpen. Any looked-up view
 * may be null, so each use checks for it first.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.adssdk.R;

public class HomeDesignUtil implements View.OnClickListener {
    private final Context context;
    private boolean isNCERTDesign = false;
    private View[] graphic;
    private View ivDrawer, commonView, searchView;
    private TextView tvTitle;
    private SearchView etSearch;
    private ImageView ivSearch;
    private boolean isSearchBoxOpen = false;

    /**
     * isNCERTDesign stays false here, so all four indicators use the image style from
     * getBottomBarView.
     */
    public HomeDesignUtil(Activity context) {
        this.context = context;
        initUi(context, 4);
    }

    public HomeDesignUtil(Activity context, int itemCount) {
        this.context = context;
        // When this check returns true, every indicator is built by getBottomBarDashView instead
        // of getBottomBarView.
        isNCERTDesign = SupportUtil.isAppNCERTEnglish(context);
        initUi(context, itemCount);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 33 dp at density 2.625 is
     * 86.625 + 0.5 = 87.125, giving 87 px.
     */
    private int dip2Px(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private View getBottomBarDashView() {
        View view = new View(context);
        // Zero width with weight 1 gives each indicator an equal share of the row, and the 33 dp
        // side margins narrow the coloured segment inside that share.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        params.setMargins(dip2Px(33), 0, dip2Px(33), 0);
        view.setLayoutParams(params);
        // Indicators start hidden and stay hidden until updateSelection shows the selected one.
        view.setVisibility(View.INVISIBLE);
        view.setBackgroundColor(ContextCompat.getColor(context, 2131099864));
        return view;
    }

    private View getBottomBarDesign() {
        if (isNCERTDesign) {
            return getBottomBarDashView();
        } else {
            return getBottomBarView();
        }
    }

    private ImageView getBottomBarView() {
        ImageView view = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        view.setLayoutParams(params);
        view.setVisibility(View.INVISIBLE);
        view.setColorFilter(ContextCompat.getColor(context, 2131099699));
        view.setImageResource(2131231367);
        return view;
    }

    /**
     * The array is sized before the container lookup, so updateSelection can loop over it even
     * when the container is absent and every entry is null.
     */
    private void initUi(Activity activity, int itemCount) {
        View rootView = activity.getWindow().getDecorView().getRootView();
        graphic = new View[itemCount];
        ViewGroup layoutBottom = rootView.findViewById(R.id.frameMainContainer);
        if (layoutBottom != null) {
            try {
                // Clearing the container first makes it hold exactly itemCount indicators; if an
                // add throws, the remaining entries stay null.
                layoutBottom.removeAllViews();
                for (int i = 0; i < graphic.length; i++) {
                    graphic[i] = getBottomBarDesign();
                    layoutBottom.addView(graphic[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ivDrawer = rootView.findViewById(R.id.ivDrawer);
        commonView = rootView.findViewById(R.id.commonView);
        searchView = rootView.findViewById(R.id.searchView);
        tvTitle = rootView.findViewById(R.id.tv_title);
        etSearch = rootView.findViewById(com.ytplayer.R.id.et_search);
        ivSearch = rootView.findViewById(R.id.ivSearch);
        // Rate and share get this listener only when those views exist in the window.
        if (rootView.findViewById(R.id.ivRate) != null)
            rootView.findViewById(R.id.ivRate).setOnClickListener(this);
        if (rootView.findViewById(R.id.ivShare) != null)
            rootView.findViewById(R.id.ivShare).setOnClickListener(this);
        if (ivSearch != null)
            ivSearch.setOnClickListener(this);

    }

    /**
     * Clears the query without submitting it, hides the box and restores the closed icon, so
     * isSearchBoxOpen matches what is shown.
     */
    private void resetViews() {
        if (etSearch != null) {
            etSearch.setQuery("", false);
            etSearch.setVisibility(View.GONE);
        }
        if (ivSearch != null)
            ivSearch.setImageResource(2131231324);
        isSearchBoxOpen = false;

    }

    private void updateActionBar(int selection) {
        // Only 1 selects the search bar, and any other value shows the common view.
        if (selection == 1) {
            if (commonView != null)
                commonView.setVisibility(View.GONE);
            if (searchView != null)
                searchView.setVisibility(View.VISIBLE);
        } else {
            if (searchView != null)
                searchView.setVisibility(View.GONE);
            if (commonView != null)
                commonView.setVisibility(View.VISIBLE);
        }
        resetViews();
    }

    public SearchView getEtSearch() {
        return etSearch;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivRate) {
            SupportUtil.rateUs(context);
        } else if (view.getId() == R.id.ivShare) {
            SupportUtil.share("", context);
        } else if (view.getId() == R.id.ivSearch) {
            if (etSearch != null) {
                // With the box open and holding text, a click only clears the query and submits
                // it, so the query listener receives the empty text and the box stays open.
                if (isSearchBoxOpen && etSearch.getQuery().length() > 0) {
                    etSearch.setQuery("", true);
                } else {
                    isSearchBoxOpen = !isSearchBoxOpen;
                    if (isSearchBoxOpen) {
                        AnimationUtil.slideLeftToRight(etSearch);
                        if (ivSearch != null)
                            ivSearch.setImageResource(2131231329);
                        // Focus is requested 500 ms later, after the slide animation has had time
                        // to run.
                        etSearch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getEtSearch().requestFocus();
                            }
                        }, 500);

                        KeyboardUtils.toggleKeyboardVisibility(context);
                    } else {
                        AnimationUtil.slideRightToLeft(etSearch);
                        if (ivSearch != null)
                            ivSearch.setImageResource(2131231324);
                        KeyboardUtils.forceCloseKeyboard(etSearch);

                    }
                }

            }

        }
    }

    public void setDrawerClickListener(View.OnClickListener listener) {
        if (ivDrawer != null) {
            ivDrawer.setOnClickListener(listener);
        }
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        if (etSearch != null)
            etSearch.setOnQueryTextListener(listener);
    }

    public void setSelection(int selection) {
        // The action bar is switched before the indicator, and that switch also resets the search
        // box on every call.
        updateActionBar(selection);
        updateSelection(selection);
    }

    public void setTitle(String title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    /**
     * A selection outside 0 to length - 1 hides every indicator, and null entries are skipped.
     */
    public void updateSelection(int selection) {
        for (int i = 0; i < graphic.length; i++) {
            if (graphic[i] != null)
                graphic[i].setVisibility(i == selection ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
