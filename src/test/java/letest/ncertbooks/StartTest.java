/*
 * Robolectric tests of the app's start: McqApplication set-up, SplashActivity's choice between the
 * login screen and HomeDashboard, the home grid's server tiles and search filter, the saved
 * home-data task, and the slider and auto-scroll helpers. setUp starts the local server before
 * each test, and navigation is checked by taking the next started Intent from the shadow
 * application. The slider and scroll checks run the same steps on the classes of both the utils
 * and the utils.slider packages.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.config.config.ConfigManager;
import com.droidhelios.swipedrag.SwipeDragHelper;
import com.landelio.MCQSdk;
import com.login.LoginSdk;
import com.login.activity.LibLoginResultStateLogin;
import com.login.util.LoginSharedPrefUtil;
import gk.mokerlib.paid.MockerPaidSdk;
import java.util.ArrayList;
import letest.ncertbooks.model.DynamicModel;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.SliderModel;
import letest.ncertbooks.utils.DefaultTaskGetHomePageData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

/** The start: application set-up, the splash's login gate, and the home screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {
  @Before
  public void setUp() throws Exception {
    // The returned server is not needed here; the tests only need the configured URL served and
    // the device features that startServer sets.
    TestSupport.startServer();
  }

  /**
   * Removes and returns the oldest started Intent, or null when none has started.
   */
  private static Intent nextStarted() {
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void applicationStartLoadsConfigAndBuildsTheSdks() {
    McqApplication app = McqApplication.getApp();
    // init is called explicitly; the config loads in the background, so the test polls
    // isConfigLoaded.
    app.init();
    assertTrue(TestSupport.waitFor(() -> ConfigManager.getInstance().isConfigLoaded(), 5000));
    // After init, all three SDK singletons must be available.
    assertNotNull(LoginSdk.getInstance());
    assertNotNull(MCQSdk.getInstance());
    assertNotNull(MockerPaidSdk.getInstance());
  }

  @Test
  public void newUserSeesLoginAndSkipReachesHomeWithTheLaunchExtras() {
    // The "source" extra is checked at the end to show that the launch extras survive the login
    // detour.
    Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("source", "launcher");
    // With no stored login, the splash starts the library's login screen instead of home.
    Robolectric.buildActivity(SplashActivity.class, launch).setup();
    Intent login = nextStarted();
    assertEquals(LibLoginResultStateLogin.class.getName(), login.getComponent().getClassName());

    Activity page = Robolectric.buildActivity(LibLoginResultStateLogin.class, login).setup().get();
    // The skip view's id comes from the config library's resources, not the app's.
    View skip = page.findViewById(com.config.R.id.tv_skip);
    // The skip button becomes visible only later, so the test waits for it before clicking.
    assertTrue(TestSupport.waitFor(() -> skip.getVisibility() == View.VISIBLE, 5000));
    skip.performClick();
    // Lets the click's work run so the start of home is recorded.
    TestSupport.settle(300);

    Intent home = nextStarted();
    assertEquals(HomeDashboard.class.getName(), home.getComponent().getClassName());
    // The extra given to the splash has reached HomeDashboard.
    assertEquals("launcher", home.getStringExtra("source"));
  }

  @Test
  public void storedLoginGoesStraightHome() {
    // These stored login flags, with the metadata version below, make the splash treat the user as
    // fully logged in.
    LoginSharedPrefUtil.setBoolean(LoginSdk.KEY_USER_LOGIN_COMPLETE, true);
    LoginSharedPrefUtil.setBoolean(LoginSdk.KEY_MOBILE_VERIFY, true);
    LoginSharedPrefUtil.setLibLoginMetadataVersion(2);
    Robolectric.buildActivity(SplashActivity.class).setup();
    // With a complete login, the first started screen is HomeDashboard and no login screen
    // appears.
    assertEquals(HomeDashboard.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void homeGridShowsTheServersTilesAndSearchFiltersThem() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(1500);
    RecyclerView grid = home.findViewById(R.id.rv_sub_category);
    // That title appears only once the server's home JSON has replaced the bundled default.
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(grid).contains(TestSupport.SERVER_HOME_TILE), 5000));
    // The full count is kept so the filtered count can be compared with it.
    int all = grid.getAdapter().getItemCount();

    // The search icon reveals the SearchView, whose id comes from the ytplayer library's
    // resources.
    home.findViewById(R.id.ivSearch).performClick();
    SearchView search = home.findViewById(com.ytplayer.R.id.et_search);
    // Submit is false, so the filter has to react to the text change itself.
    search.setQuery(TestSupport.SERVER_HOME_TILE, false);
    TestSupport.settle(300);
    // The filter leaves fewer tiles, and the matching tile is still among them.
    assertTrue(grid.getAdapter().getItemCount() < all);
    assertTrue(TestSupport.texts(grid).contains(TestSupport.SERVER_HOME_TILE));
  }

  @Test
  public void savedHomeDataWithoutASliderLoadsWhenNoRankListWasSaved() {
    // A plain Activity is enough as the context the task needs.
    Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    ArrayList<HomeBean> sections = new ArrayList<>();
    // A one-element array lets the lambda store the result; null means the callback has not run
    // yet.
    Boolean[] loaded = {null};
    // The two nulls are the absent slider and rank-list inputs; the task fills the given sections
    // list.
    DefaultTaskGetHomePageData task = new DefaultTaskGetHomePageData(home, new SwipeDragHelper(home), sections, null, null);
    task.setCallback(ok -> loaded[0] = ok);
    task.execute();
    assertTrue(TestSupport.waitFor(() -> loaded[0] != null, 5000));
    // The task reports success and has added at least one section.
    assertTrue(loaded[0]);
    assertFalse(sections.isEmpty());
  }

  /**
   * Builds a slider model with count empty items and a rotation time of 3.
   */
  private static SliderModel slides(int count) {
    SliderModel model = new SliderModel();
    model.setItemData(new ArrayList<>());
    for (int i = 0; i < count; i++) model.getItemData().add(new DynamicModel());
    model.setRotationTime(3);
    return model;
  }

  /**
   * The tag lets the slider find this list inside its parent, and the FrameLayout gives it a
   * parent View to be constructed from.
   */
  private static RecyclerView cardRow(Activity a) {
    RecyclerView cards = new RecyclerView(a);
    cards.setTag("recycler_view");
    new FrameLayout(a).addView(cards);
    return cards;
  }

  @Test
  public void cardSlidersKeepOneIndicatorOnRefreshAndScrollHoldersKeepSubSecondSpeeds() {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView cards = cardRow(a);
    letest.ncertbooks.utils.CardSlider utils = new letest.ncertbooks.utils.CardSlider((View) cards.getParent());
    // Updating twice with different item counts must not add a second indicator decoration.
    utils.updateSlider(slides(2));
    utils.updateSlider(slides(3));
    assertEquals(2, cards.getItemDecorationCount()); // the card margins and one indicator
    RecyclerView cards2 = cardRow(a);
    letest.ncertbooks.utils.slider.CardSlider slider = new letest.ncertbooks.utils.slider.CardSlider((View) cards2.getParent());
    slider.updateSlider(slides(2));
    slider.updateSlider(slides(3));
    assertEquals(2, cards2.getItemDecorationCount());

    // The scroll holders of both packages receive the same input.
    letest.ncertbooks.utils.HorizontalCardScrollHolder utilsScroll = new letest.ncertbooks.utils.HorizontalCardScrollHolder(cards);
    utilsScroll.setAutoScroll(0.5f, 3);
    // 0.5 becomes 500, so a half-second is kept as 500 milliseconds rather than truncated to 0.
    assertEquals(500, utilsScroll.mScrollSpeed);
    letest.ncertbooks.utils.slider.HorizontalCardScrollHolder sliderScroll = new letest.ncertbooks.utils.slider.HorizontalCardScrollHolder(cards2);
    sliderScroll.setAutoScroll(0.5f, 3);
    assertEquals(500, sliderScroll.mScrollSpeed);
  }
}
