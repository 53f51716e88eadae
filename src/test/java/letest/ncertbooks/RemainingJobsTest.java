/*
 * Robolectric tests for the screens reached from HomeDashboard: board results, settings, the
 * update menu item, the day/night switch, source selection, and the video and result tiles. The
 * main looper is paused, so each test advances it through TestSupport.settle or
 * TestSupport.waitFor before it asserts anything. Navigation is checked by taking the next started
 * Intent from the shadow application and building the target activity from that same Intent.
 * Anything the app posts is read back from the server that setUp starts.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.Switch;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** Board results, settings, app update, day/night, source selection and user preferences, ads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemainingJobsTest {
  /**
   * Kept so a test can read back what the app posted, such as the saved user preferences.
   */
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    // Runs before every test so the app's network calls reach a local server and the device
    // features the app expects are in place.
    server = TestSupport.startServer();
  }

  /**
   * Takes the oldest started Intent from the shadow application's queue and removes it, or returns
   * null when none is left, so each call matches one expected navigation.
   */
  private static Intent nextStarted() {
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static HomeDashboard dashboard() {
    // setup() runs create, start and resume, but with a paused looper the posted and background
    // work has not run yet.
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    // 1500 ms gives the home screen's background loads and delayed posts time to finish before a
    // test looks at its views.
    TestSupport.settle(1500);
    return home;
  }

  /**
   * Opens a drawer entry by resource name; getIdentifier returns 0 for a name with no id, so the
   * name must match a menu id in the app's resources.
   */
  private static void drawerItem(HomeDashboard home, String name) {
    NavigationView nav = home.findViewById(R.id.nav_view);
    int id = home.getResources().getIdentifier(name, "id", home.getPackageName());
    // Runs the item's action as if it had been tapped, with no flags.
    nav.getMenu().performIdentifierAction(id, 0);
    TestSupport.settle(300);
  }

  @Test
  public void boardResultTabListsBoardsAndABoardOpensItsResult() {
    HomeDashboard home = dashboard();
    ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_result);
    // Lets the fragment transaction started by the tab switch commit, so that findFragmentById and
    // getView below are not null.
    TestSupport.settle(300);
    RecyclerView boards = home.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.rv_list);
    // Waits for exactly three boards and for at least one laid-out child, because getChildAt(0) is
    // clicked next and needs a bound row.
    assertTrue(TestSupport.waitFor(() -> boards.getAdapter() != null && boards.getAdapter().getItemCount() == 3
        && boards.getChildCount() > 0, 5000));
    boards.getChildAt(0).performClick();
    Intent result = nextStarted();
    assertEquals(ContentActivity.class.getName(), result.getComponent().getClassName());

    // Built from the started Intent so the page receives the extras the board row put on it.
    ContentActivity page = Robolectric.buildActivity(ContentActivity.class, result).setup().get();
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(page.getWindow().getDecorView()).contains("Result"), 5000));
    // Day mode, the default: dark text on a light page.
    String html = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    // The html is passed as the failure message, so a failed assertion prints the page that was
    // loaded.
    assertTrue(html, html.contains("color:#000000; background-color:#FFFFFF"));
  }

  @Test
  public void settingsFromTheDrawerListDeleteAccountWhichOpensTheDeleteScreen() {
    drawerItem(dashboard(), "nav_app_settings");
    // The drawer entry starts a separate SettingActivity rather than showing a fragment.
    Intent settings = nextStarted();
    assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
    SettingActivity page = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    RecyclerView rows = page.findViewById(R.id.rv_category_list);
    // The list gets no children until a layout pass has run, and getChildAt(0) below depends on
    // one.
    TestSupport.settle(100);
    // The row count has to equal the length of the setting_names array, so adding a name without a
    // row, or the reverse, fails here.
    assertEquals(page.getResources().getStringArray(R.array.setting_names).length, rows.getAdapter().getItemCount());
    rows.getChildAt(0).performClick();
    // The first row is expected to start the library's delete-account screen.
    assertEquals(LibLoginUserDeleteActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void appUpdateItemShowsWhenTheConfigNamesANewerVersionAndAdsLeaveContainersEmpty() {
    HomeDashboard home = dashboard();
    NavigationView nav = home.findViewById(R.id.nav_view);
    // The update item is shown only after the remote config has loaded, which is asynchronous,
    // hence the wait.
    assertTrue(TestSupport.waitFor(() -> nav.getMenu().findItem(R.id.nav_update).isVisible(), 5000));
    // No view has been added to the ad container.
    assertEquals(0, ((ViewGroup) home.findViewById(R.id.adLayout)).getChildCount());
  }

  /**
   * Builds a fresh SplashActivity and reads its configuration, so the result reflects the mode
   * stored in preferences at start rather than the live activity's mode.
   */
  private static boolean startsInNightMode() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The mask keeps only the night bits of uiMode, so other uiMode flags do not affect the
    // comparison.
    return (splash.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES;
  }

  @Test
  public void dayNightSwitchStoresTheModeAndTheNextStartDrawsInIt() {
    // The controller is kept so the test can check that the switch does not recreate the activity.
    ActivityController<HomeDashboard> controller = Robolectric.buildActivity(HomeDashboard.class).setup();
    TestSupport.settle(1500);
    HomeDashboard home = controller.get();
    NavigationView nav = home.findViewById(R.id.nav_view);
    int id = home.getResources().getIdentifier("nav_day_night", "id", home.getPackageName());
    // The day/night control is the menu item's action view, so clicking it toggles the switch
    // directly instead of selecting the item.
    Switch night = (Switch) nav.getMenu().findItem(id).getActionView();
    night.performClick();
    TestSupport.settle(300);
    // The same instance is still held after the toggle, so the mode change did not replace the
    // running activity.
    assertSame(home, controller.get());
    assertFalse(AppPreferences.isDayMode(home));
    // A new start after the first click must come up in night mode, matching the stored
    // preference.
    assertTrue(startsInNightMode());
    night.performClick();
    TestSupport.settle(300);
    assertSame(home, controller.get());
    // The second click reverses both the preference and the next start's mode.
    assertTrue(AppPreferences.isDayMode(home));
    assertFalse(startsInNightMode());
  }

  @Test
  public void selectedSourcesAreSavedSyncedWhenLoggedInAndLeadTheHomeGrid() {
    HomeDashboard home = dashboard();
    // The user id is stored first, so the selection counts as logged in and is synced to the
    // server.
    LoginUtil.updatePref("userUid", "uid-sources");
    drawerItem(home, "nav_sel_source");
    // The drawer entry shows a list dialog; it is the latest dialog shown.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    int pick = -1;
    // Searches by displayed text rather than by a fixed position, because the order comes from
    // data.
    for (int i = 0; i < dialog.getListView().getCount(); i++) {
      if ("NCERT Solution".equals(String.valueOf(dialog.getListView().getItemAtPosition(i)))) pick = i;
    }
    dialog.getListView().performItemClick(dialog.getListView().getChildAt(pick), pick, pick);
    // The positive button confirms the choice, which saves it and starts the sync.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The sync flag is set asynchronously once the upload completes, so this polls.
    assertTrue(TestSupport.waitFor(() -> UserPreferenceManager.isUserPreferenceSyncToServer(home), 5000));
    // Exactly one category id is stored for the one checked entry.
    assertEquals(Arrays.asList(505), UserPreferenceManager.getSelectionCategoryIds(home));
    // The saved request body carries the user id stored above.
    assertTrue(server.stored("save-user-preferences").toString().contains("uid-sources"));

    // A second dashboard reads the saved selection, so the chosen source's tile leads the grid.
    RecyclerView grid = dashboard().findViewById(R.id.rv_sub_category);
    assertTrue(TestSupport.texts(grid).startsWith("NCERT Solution"));
  }

  /**
   * A RecyclerView binds only the rows in view, so each position is scrolled to and settled before
   * findViewHolderForAdapterPosition, which returns null for unbound rows.
   */
  private static Intent tapHomeTile(String title) {
    RecyclerView grid = dashboard().findViewById(R.id.rv_sub_category);
    for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
      grid.scrollToPosition(i);
      TestSupport.settle(50);
      RecyclerView.ViewHolder h = grid.findViewHolderForAdapterPosition(i);
      if (h != null && TestSupport.texts(h.itemView).contains(title)) {
        h.itemView.performClick();
        return nextStarted();
      }
    }
    // Reached when no bound row's text contains the title.
    throw new AssertionError("no tile " + title);
  }

  @Test
  public void videoTileListsTheCategorysVideosAndAVideoPlaysAndGoesToHistory() {
    Intent videos = tapHomeTile("Video Courses");
    assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
    VideoListActivity page = Robolectric.buildActivity(VideoListActivity.class, videos).setup().get();
    RecyclerView list = page.findViewById(R.id.rv_list);
    // The chosen category is expected to list exactly two videos.
    assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 2, 5000));
    assertTrue(TestSupport.texts(list).contains("Real Numbers - Lecture 1"));
    list.getChildAt(0).performClick();
    // Tapping a video opens the library's player activity.
    assertEquals(com.ytplayer.YTPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
    TestSupport.settle(500); // the history row is written in the background
    java.util.List<String> history = new java.util.ArrayList<>();
    // getHistory delivers its rows through the callback, possibly later, so the titles are
    // collected into a list that waitFor polls.
    letest.ncertbooks.history.HistoryManager.getInstance(page).getHistory(rows -> rows.forEach(r -> history.add(r.getTitle())));
    assertTrue(TestSupport.waitFor(() -> history.contains("Real Numbers - Lecture 1"), 5000));
  }

  @Test
  public void resultsTileListsTheStoredResultsAndNoCategoryClosesWithAToast() {
    Intent results = tapHomeTile("My Test Results");
    assertEquals(ResultListActivity.class.getName(), results.getComponent().getClassName());
    ResultListActivity empty = Robolectric.buildActivity(ResultListActivity.class, results).setup().get();
    // Before any result is stored, the list shows its no-data view.
    assertTrue(TestSupport.waitFor(() -> empty.findViewById(R.id.tv_no_data).isShown(), 5000));
    // The raw insert below needs the results table, which exists only once the app's database has
    // been opened.
    AppConfig.getInstance().getDatabase().getResultList(new java.util.ArrayList<>(), "cat_id=0"); // opens the store
    // Mode 0 opens the app's private database file; try-with-resources closes this extra handle
    // before the activity queries it.
    try (android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("ncert_content.db", 0, null)) {
      // The json column holds an object whose data field is itself a JSON string with the title,
      // which is why the title is escaped twice.
      db.execSQL("INSERT INTO results (id, cat_id, json) VALUES (1, 7300, ?)", new Object[] {"{\"data\":\"{\\\"title\\\":\\\"Week 1: 8/10\\\"}\"}"});
    }
    // Rebuilt with the same Intent so it queries again and finds the inserted row.
    ResultListActivity page = Robolectric.buildActivity(ResultListActivity.class, results).setup().get();
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(page.findViewById(R.id.list_result)).contains("Week 1: 8/10"), 5000));
    assertFalse(page.findViewById(R.id.ll_no_data).isShown());

    // Without the tile's extras there is no category, so the activity finishes at once and shows
    // an error toast.
    ResultListActivity none = Robolectric.buildActivity(ResultListActivity.class).setup().get();
    assertTrue(none.isFinishing());
    assertEquals("Error, please try later.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }
}
