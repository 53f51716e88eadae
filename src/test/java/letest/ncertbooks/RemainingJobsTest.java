package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Switch;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.login.activity.LibLoginUserDeleteActivity;
import com.login.util.LoginUtil;
import java.util.Arrays;
import letest.ncertbooks.activity.SettingActivity;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.utils.UserPreferenceManager;
import letest.ncertbooks.utils.pref.AppPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** Board results, settings, app update, day/night, source selection and user preferences, ads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemainingJobsTest {
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.startServer();
  }

  private static Intent nextStarted() {
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static HomeDashboard dashboard() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(1500);
    return home;
  }

  private static void drawerItem(HomeDashboard home, String name) {
    NavigationView nav = home.findViewById(R.id.nav_view);
    int id = home.getResources().getIdentifier(name, "id", home.getPackageName());
    nav.getMenu().performIdentifierAction(id, 0);
    TestSupport.settle(300);
  }

  @Test
  public void boardResultTabListsBoardsAndABoardOpensItsResult() {
    HomeDashboard home = dashboard();
    ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_result);
    TestSupport.settle(300);
    RecyclerView boards = home.findViewById(R.id.rv_list);
    assertTrue(TestSupport.waitFor(() -> boards.getAdapter() != null && boards.getAdapter().getItemCount() == 3, 5000));
    TestSupport.settle(300);
    boards.getChildAt(0).performClick();
    Intent result = nextStarted();
    assertEquals(ContentActivity.class.getName(), result.getComponent().getClassName());

    ContentActivity page = Robolectric.buildActivity(ContentActivity.class, result).setup().get();
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(page.getWindow().getDecorView()).contains("Result"), 5000));
  }

  @Test
  public void settingsFromTheDrawerListDeleteAccountWhichOpensTheDeleteScreen() {
    drawerItem(dashboard(), "nav_app_settings");
    Intent settings = nextStarted();
    assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    SettingActivity page = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    RecyclerView rows = page.findViewById(R.id.rv_category_list);
    TestSupport.settle(100);
    assertEquals(page.getResources().getStringArray(R.array.setting_names).length, rows.getAdapter().getItemCount());
    rows.getChildAt(0).performClick();
    assertEquals(LibLoginUserDeleteActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void appUpdateItemShowsWhenTheConfigNamesANewerVersionAndAdsLeaveContainersEmpty() {
    HomeDashboard home = dashboard();
    NavigationView nav = home.findViewById(R.id.nav_view);
    assertTrue(TestSupport.waitFor(() -> nav.getMenu().findItem(R.id.nav_update).isVisible(), 5000));
    assertEquals(0, ((ViewGroup) home.findViewById(R.id.adLayout)).getChildCount());
  }

  @Test
  public void dayNightSwitchStoresAndAppliesTheMode() {
    HomeDashboard home = dashboard();
    NavigationView nav = home.findViewById(R.id.nav_view);
    int id = home.getResources().getIdentifier("nav_day_night", "id", home.getPackageName());
    Switch night = (Switch) nav.getMenu().findItem(id).getActionView();
    night.setChecked(true);
    assertFalse(AppPreferences.isDayMode(home));
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    night.setChecked(false);
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
  }

  @Test
  public void selectedSourcesAreSavedSyncedWhenLoggedInAndLeadTheHomeGrid() {
    HomeDashboard home = dashboard();
    LoginUtil.updatePref("userUid", "uid-sources");
    drawerItem(home, "nav_sel_source");
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    int pick = -1;
    for (int i = 0; i < dialog.getListView().getCount(); i++) {
      if ("NCERT Solution".equals(String.valueOf(dialog.getListView().getItemAtPosition(i)))) pick = i;
    }
    dialog.getListView().performItemClick(dialog.getListView().getChildAt(pick), pick, pick);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertTrue(TestSupport.waitFor(() -> UserPreferenceManager.isUserPreferenceSyncToServer(home), 5000));
    assertEquals(Arrays.asList(505), UserPreferenceManager.getSelectionCategoryIds(home));
    assertTrue(server.stored("save-user-preferences").toString().contains("uid-sources"));

    RecyclerView grid = TestSupport.findFirst(dashboard().getWindow().getDecorView(), RecyclerView.class);
    assertTrue(TestSupport.texts(grid).startsWith("NCERT Solution"));
  }
}
