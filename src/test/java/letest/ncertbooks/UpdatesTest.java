package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import letest.ncertbooks.utils.SupportUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

/** The Updates tab, news lists, article readers, history and article statistics. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdatesTest {
  @Before
  public void setUp() throws Exception {
    TestSupport.startServer();
    try { // the manifest's PicassoProvider does this on a device
      Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
    } catch (IllegalStateException alreadySet) {
    }
  }

  private static Intent nextStarted() {
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** HomeDashboard with the Updates tab chosen. */
  private static HomeDashboard updatesTab() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(R.id.nav_updates);
    TestSupport.settle(300);
    return home;
  }

  private static RecyclerView page(ViewPager pager, int position) {
    pager.setCurrentItem(position);
    TestSupport.settle(300);
    for (int i = 0; i < pager.getChildCount(); i++) {
      View child = pager.getChildAt(i);
      RecyclerView list = TestSupport.findFirst(child, RecyclerView.class);
      if (list != null && list.getAdapter() != null && child.getLeft() == pager.getScrollX()) return list;
    }
    return null;
  }

  @Test
  public void updatesTabListsTheLatestUpdatesAndLoadsOlderOnesByMaxId() {
    HomeDashboard home = updatesTab();
    TabLayout tabs = home.findViewById(R.id.tabs);
    assertEquals(3, tabs.getTabCount());
    assertEquals("Quotes", tabs.getTabAt(2).getText().toString());
    ViewPager pager = home.findViewById(R.id.viewpager);
    RecyclerView latest = page(pager, 0);
    assertTrue(TestSupport.waitFor(() -> latest.getAdapter().getItemCount() == 5, 5000));
    assertTrue(TestSupport.texts(latest).contains("JEE Advanced 2024"));

    latest.scrollBy(0, 10000);
    assertTrue(TestSupport.waitFor(() -> latest.getAdapter().getItemCount() == 7, 5000));
    assertEquals(7, AppConfig.getInstance().getContentDao().getDailyUpdates(SupportUtil.getDailyUpdateIds()).size());
  }
}
