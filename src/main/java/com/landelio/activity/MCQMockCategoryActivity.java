/*
 * Shows a category's mock tests as tabs in a ViewPager, with a toolbar and a banner ad. onCreate
 * styles the window, sets the template's category layout and initializes MCQPresenter with the
 * intent's "cat_property". The initUI callback then runs init, which builds the toolbar, the tabs
 * and the ad. Each tab fragment gets its own bundle from getCategoryBundle, and selecting a tab
 * asks that fragment to refresh.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;
import com.landelio.R;
import com.landelio.adapter.MCQViewPagerAdapter;
import com.landelio.fragment.MCQBaseFragment;
import com.landelio.fragment.MCQMockCategoryFragment;
import com.landelio.fragment.MCQMockCategoryListFragment;
import com.landelio.fragment.MCQResultListFragment;
import com.landelio.listeners.BaseListener;
import com.landelio.presenter.MCQPresenter;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;

public class MCQMockCategoryActivity extends PageAdsAppCompactActivity
    implements ViewPager.OnPageChangeListener, BaseListener.View {
  /**
   * Holds the tab fragments. It is set to null in onDestroy so that later page-change callbacks do
   * nothing.
   */
  private MCQViewPagerAdapter adapter;
  private MCQPresenter presenter;

  /**
   * Builds a fresh bundle holding a clone of the category property, so each tab gets its own
   * arguments. The query becomes "cat_id=" plus the id, so id 12 gives "cat_id=12". loadUI sets the
   * load-UI flag.
   */
  private Bundle getCategoryBundle(boolean loadUI) {
    // Each setter is chained on the clone, so the presenter's own category property is left
    // unchanged.
    Bundle bundle = new Bundle();
    bundle.putSerializable("cat_property", presenter.getCategoryProperty()
                                            .getClone()
                                            .setQuery("cat_id=" + presenter.getCategoryProperty().getCatId())
                                            .setCatId(presenter.getCategoryProperty().getCatId())
                                            .setImageResId(presenter.getCategoryProperty().getImageResId())
                                            .setImageUrl(presenter.getCategoryProperty().getImageUrl())
                                            .setLoadUI(loadUI));
    return bundle;
  }

  private void init() {
    setupToolbar();
    setupViewPager();
    setupCollapsingToolbar();
    // The ad is placed in the ll_ad container under the "mcq_list" key.
    MCQNetworkApi.setSmartBannerAdsOnViewForChild(
        (RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_list");
  }

  /**
   * Returns true in every case, so setupViewPager always adds the Latest tab.
   */
  private boolean isLatest() {
    return true;
  }

  private void setupCollapsingToolbar() {

  }

  private void setupToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(presenter.getCategoryProperty().getTitle());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  private void setupViewPager() {
    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    viewPager.addOnPageChangeListener(this);
    setupViewPager(viewPager);

    TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
    // Under the GK theme the tab indicator gets its own color and the pager gets 10-pixel margins
    // on every side.
    if (MCQTemplate.isGKTheme()) {
      tabs.setSelectedTabIndicatorColor(
          ContextCompat.getColor(this, R.color.mcq_color_tab_indicator_color_gk));

      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT);
      params.setMargins(10, 10, 10, 10);
      viewPager.setLayoutParams(params);
    }
    // Builds one tab per adapter page, titled from the names given to addFrag.
    tabs.setupWithViewPager(viewPager);
  }

  @Override public void initUI() {
    init();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = this.getWindow();
    // The window draws the status bar itself in the GK primary color and lays content out behind
    // it.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(ContextCompat.getColor(this, R.color.mcq_gk_color_primary));
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    setContentView(MCQTemplate.get().getActivityLayoutCategory());
    presenter = ViewModelProviders.of(this).get(MCQPresenter.class);
    // The presenter reads the category from the "cat_property" extra, and initUI, the
    // BaseListener.View callback, builds the screen.
    presenter.init(this, getIntent(), "cat_property");
  }

  @Override protected void onDestroy() {
    adapter = null;
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // After finish the item still falls through to super, and its result is returned.
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    if (adapter != null) {
      // Only fragments extending MCQBaseFragment are refreshed when their page is selected.
      Fragment fragment = adapter.getItem(position);
      if (fragment != null && fragment instanceof MCQBaseFragment) {
        ((MCQBaseFragment) fragment).onRefreshFragment();
      }
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  private void setupViewPager(ViewPager viewPager) {
    adapter = new MCQViewPagerAdapter(getSupportFragmentManager());
    Fragment categoryListFragment = new MCQMockCategoryListFragment();
    Fragment resultListFragment = new MCQResultListFragment();

    // The Latest tab gets a bundle with load-UI true and the others get false. Each call builds a
    // new clone, so tabs never share an argument object.
    Bundle bundle = getCategoryBundle(true);
    if (isLatest()) {
      MCQMockCategoryFragment latestMQCCategoryFragment = new MCQMockCategoryFragment();
      latestMQCCategoryFragment.setArguments(bundle);
      adapter.addFrag(latestMQCCategoryFragment, "Latest");
    }

    bundle = getCategoryBundle(false);
    // The Category tab is added only for categories with subcategories. The pager therefore holds
    // Latest and Result, or Latest, Category and Result, and Result sits at position 1 or 2.
    if (presenter.getCategoryProperty().isSubCat()) {
      categoryListFragment.setArguments(bundle);
      adapter.addFrag(categoryListFragment, "Category");
    }

    bundle = getCategoryBundle(false);
    resultListFragment.setArguments(bundle);
    adapter.addFrag(resultListFragment, "Result");

    viewPager.setAdapter(adapter);
    // With at most three pages, a limit of 3 keeps every page alive once created, so switching
    // tabs does not rebuild them.
    viewPager.setOffscreenPageLimit(3);
  }
}
