/*
 * Robolectric tests of the Updates tab and the screens it leads to: the latest, categories and
 * quotes pages, category news, bookmarks, the daily update and important info readers, the
 * browser, history and article statistics. setUp starts the local server and deletes the content
 * database, so every test begins with no stored articles and the readers can be checked for the
 * fetched versus stored paths. Tests click views or call activity callbacks directly, take the
 * next started Intent while skipping permission requests, and build the next screen with open,
 * which first asserts its target class. Loaded pages are read through ShadowWebView's last
 * loadDataWithBaseURL.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.pelvivik.PDFViewer;
import database.SqliteHelper;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.stats.article.ArticleStatsCreator;
import letest.ncertbooks.stats.article.ArticleStatsModel;
import letest.ncertbooks.utils.pref.AppPreferences;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import standin.StandInServer;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import java.util.List;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.NetworkUtil;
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
    // Stored articles would change which path a reader takes, so each test starts from a missing
    // database.
    RuntimeEnvironment.getApplication().deleteDatabase(SqliteHelper.DB_NAME); // a new user's empty store
  }

  /** The next screen started, past the notification-permission request HomeDashboard makes. */
  private static Intent nextStarted() {
    // Keeps taking intents while they are permission requests; returns null once the queue is
    // empty.
    Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()))
      next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    return next;
  }

  /** HomeDashboard with the Updates tab chosen. */
  private static HomeDashboard updatesTab() {
    // The short settle lets the home screen finish its first posts before the tab is switched.
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
    // Switching the bottom bar puts the updates pager in the content area; the second settle lets
    // it attach.
    bar.setSelectedItemId(R.id.nav_updates);
    TestSupport.settle(300);
    return home;
  }

  private static RecyclerView page(ViewPager pager, int position) {
    // Selects the page and lets the pager create and attach its fragment before its view is
    // searched.
    pager.setCurrentItem(position);
    TestSupport.settle(300);
    Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    // Returns the first RecyclerView in the page's view, or null if it has none.
    return TestSupport.findFirst(page.getView(), RecyclerView.class);
  }

  @Test
  public void updatesTabListsTheLatestUpdatesAndLoadsOlderOnesByMaxId() {
    // An older update opened from a link is stored first; the list's paging must not start below it.
    open(DailyUpdateFullDesActivity.class, new Intent(RuntimeEnvironment.getApplication(), DailyUpdateFullDesActivity.class)
        .putExtra("id", 5004).putExtra("cat_id", 4982));
    // The reader stored the one update it fetched under the category from its intent.
    assertTrue(TestSupport.waitFor(() -> AppConfig.getInstance().getContentDao().getDailyUpdates("4982").size() == 1, 5000));
    // The server's second page is stored too, as another screen's fetch stores it; the list's second page then adds no row.
    String ids = SupportUtil.getDailyUpdateIds();
    // Fetches the server's page below id 5016 for the same categories; the callback is ignored
    // because success is judged by what gets stored.
    NetworkUtil.fetchDailyUpdates(ids, 5016, (success, result) -> { }, RuntimeEnvironment.getApplication());
    // Eleven rows are stored now: the reader's one plus what this fetch added.
    assertTrue(TestSupport.waitFor(() -> AppConfig.getInstance().getContentDao().getDailyUpdates(ids).size() == 11, 5000));
    HomeDashboard home = updatesTab();
    TabLayout tabs = home.findViewById(R.id.tabs);
    // The tab labels come from the app, and the third must read Quotes.
    assertEquals(3, tabs.getTabCount());
    assertEquals("Quotes", tabs.getTabAt(2).getText().toString());
    ViewPager pager = home.findViewById(R.id.viewpager);
    RecyclerView latest = page(pager, 0);
    // The first page must show 21 items, whatever older rows were already stored.
    assertTrue(TestSupport.waitFor(() -> latest.getAdapter().getItemCount() == 21, 5000));
    assertTrue(TestSupport.texts(latest).contains("Board exam helpline opens"));

    // Scrolls far past the end and settles, repeating until a scroll adds no items, so every page
    // the server has is loaded.
    int shown;
    do {
      shown = latest.getAdapter().getItemCount();
      latest.scrollBy(0, 10000);
      TestSupport.settle(800);
    } while (latest.getAdapter().getItemCount() > shown);
    // 25 items once paging stops, with no row repeated from the pre-stored pages.
    assertEquals(25, latest.getAdapter().getItemCount());
    List<DailyUpdatesModel> listed = AppConfig.getInstance().getContentDao().getDailyUpdates(ids);
    // Stored updates run down from 5025 without gaps, for example index 0 is 5025 and index 3 is
    // 5022.
    for (int i = 0; i < listed.size(); i++) assertEquals(5025 - i, (int) listed.get(i).getId());
  }

  /** Clicks the list row (or other clickable parent) showing the text. */
  private static void clickText(View root, String text) {
    // A row's text view often has no listener of its own, so the walk goes up to the first
    // ancestor that has one.
    View v = find(root, text);
    while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
    TestSupport.settle(200);
  }

  private static View find(View v, String text) {
    // Depth-first; matches a TextView whose text contains the given string, not only an exact
    // match.
    if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static String html(WebView web) {
    ShadowWebView.LoadDataWithBaseURL data = Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
    // An empty string instead of null lets waitFor call contains() before anything has loaded.
    return data == null ? "" : data.data;
  }

  private static <T extends Activity> T open(Class<T> cls, Intent intent) {
    // Fails on navigation to the wrong screen before the activity is built.
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static void drawer(HomeDashboard home, int itemId) {
    NavigationView nav = home.findViewById(R.id.nav_view);
    // Calls the listener method directly rather than tapping the drawer, so the drawer need not be
    // open.
    home.onNavigationItemSelected(nav.getMenu().findItem(itemId));
    TestSupport.settle(200);
  }

  private static WebResourceRequest request(String url) {
    // A minimal GET request for the main frame with a user gesture, enough to call the request
    // form of shouldOverrideUrlLoading.
    return new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      public boolean isForMainFrame() { return true; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return true; }
      public String getMethod() { return "GET"; }
      public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
    };
  }

  @Test
  public void categoriesTabOpensOneCategorysUpdatesAndQuotesTabListsTheQuotes() {
    HomeDashboard home = updatesTab();
    ViewPager pager = home.findViewById(R.id.viewpager);
    RecyclerView categories = page(pager, 1);
    // The categories are present as soon as the page is shown, with no wait.
    assertTrue(TestSupport.texts(categories).contains("Entrance Exams"));
    RecyclerView quotes = page(pager, 2);
    // Quotes come from the server, so their text is polled for.
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(quotes).contains("An investment in knowledge"), 5000));
    assertEquals(3, quotes.getAdapter().getItemCount());

    // Returns to the categories page so its views are attached before the click.
    page(pager, 1);
    clickText(categories, "NEET");
    NcertNewsUpdatesActivity news = open(NcertNewsUpdatesActivity.class, nextStarted());
    // The category id is passed as a String extra, not an int.
    assertEquals("4914", news.getIntent().getStringExtra("cat_id"));
    // The news screen has its own pager, whose first page lists that category's updates.
    RecyclerView latest = page(news.findViewById(R.id.viewpager), 0);
    assertTrue(TestSupport.waitFor(() -> latest.getAdapter().getItemCount() == 2, 5000));
    assertTrue(TestSupport.texts(latest).contains("NEET 2024 admit cards"));
  }

  @Test
  public void articleBookmarksFromTheDrawerShowNoDataForANewUser() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    drawer(home, R.id.nav_updates_fldr);
    Intent intent = nextStarted();
    // The drawer entry marks the screen as bookmarks with an int extra of 1.
    assertEquals(1, intent.getIntExtra("isbookmark", 0));
    NcertNewsUpdatesActivity news = open(NcertNewsUpdatesActivity.class, intent);
    TestSupport.settle(300);
    assertEquals("Article Bookmarks", news.getSupportActionBar().getTitle().toString());
    // A new user has no bookmarks, so the no-data view is shown.
    assertEquals(View.VISIBLE, news.findViewById(R.id.ll_no_data).getVisibility());
  }

  @Test
  public void importantArticlesTileListsTheArticlesAndOpensOne() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    View root = home.getWindow().getDecorView();
    // The tile appears only after the home data has loaded.
    assertTrue(TestSupport.waitFor(() -> find(root, "Important Articles") != null, 5000));
    clickText(root, "Important Articles");
    NcertMcqActivity list = open(NcertMcqActivity.class, nextStarted());
    View listRoot = list.getWindow().getDecorView();
    // The wait uses one article while the click uses another, so both must be listed.
    assertTrue(TestSupport.waitFor(() -> find(listRoot, "Ten Tips for Board Exams") != null, 5000));
    clickText(listRoot, "How to Study NCERT Maths");
    ImportantInfoDesActivity article = open(ImportantInfoDesActivity.class, nextStarted());
    assertTrue(html(article.findViewById(R.id.webView)).contains("Solve every in-text question"));
    // The bookmark action shows the bookmarked articles.
    list.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_bookmark));
    TestSupport.settle(300);
    // The bookmark action replaces the content fragment with one whose arguments set isbookmark.
    assertTrue(list.getSupportFragmentManager().findFragmentById(com.adssdk.R.id.content).getArguments().getBoolean("isbookmark"));
  }

  @Test
  public void dailyUpdateReaderShowsTheStoredArticleElseFetchesIt() {
    // Confirms the empty store that setUp left, so the first open has to fetch.
    assertTrue(AppConfig.getInstance().getContentDao().getDailyUpdates("4982").isEmpty());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyUpdateFullDesActivity.class)
        .putExtra("id", 5004).putExtra("cat_id", 4982);
    DailyUpdateFullDesActivity fetched = open(DailyUpdateFullDesActivity.class, intent);
    CollapsingToolbarLayout bar = fetched.findViewById(R.id.collapsing_toolbar);
    // The title is set only after the fetch returns.
    assertTrue(TestSupport.waitFor(() -> "Syllabus cut for Class 11".equals(String.valueOf(bar.getTitle())), 5000));
    assertTrue(html(fetched.findViewById(R.id.webView)).contains("Rationalised syllabus"));
    // The view count after the fetch is kept to show that the second open does not fetch again.
    String views = ((TextView) fetched.findViewById(R.id.tv_view_count)).getText().toString();

    // Stored now: shown at once, without another fetch (which would count one more view).
    DailyUpdateFullDesActivity stored = open(DailyUpdateFullDesActivity.class, intent);
    assertEquals("Syllabus cut for Class 11", ((CollapsingToolbarLayout) stored.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
    // Gives any background fetch time to finish before the counts are compared.
    TestSupport.settle(500);
    assertEquals(views, ((TextView) stored.findViewById(R.id.tv_view_count)).getText().toString());
  }

  @Test
  public void dailyUpdateReaderOfflineWithoutTheArticleSaysSoAndCloses() {
    ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    // Capabilities without NET_CAPABILITY_INTERNET make the device look offline.
    Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    // There is no cat_id and nothing stored for this id, so the reader has nothing to show.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyUpdateFullDesActivity.class).putExtra("id", 5003);
    DailyUpdateFullDesActivity reader = open(DailyUpdateFullDesActivity.class, intent);
    // The reader closes during setup instead of showing an empty page.
    assertTrue(reader.isFinishing());
    assertEquals("Check Internet connection to Download Files", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void dailyUpdateReaderNightColoursFontSizeShareAndLinks() {
    // Night mode is stored before the reader opens, so its page is built with light text.
    AppPreferences.setDayMode(RuntimeEnvironment.getApplication(), false);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyUpdateFullDesActivity.class).putExtra("id", 5004);
    DailyUpdateFullDesActivity reader = open(DailyUpdateFullDesActivity.class, intent);
    WebView web = reader.findViewById(R.id.webView);
    assertTrue(TestSupport.waitFor(() -> html(web).contains("color: #FFF"), 5000));

    // Expanding the floating menu makes the size button reachable.
    reader.findViewById(R.id.fabMore).performClick();
    int size = AppPreferences.getWebFontSize(reader);
    reader.findViewById(R.id.fabSize).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.fontPlus).performClick();
    // One press of the plus button raises the text zoom by 10, for example from 100 to 110.
    assertEquals(size + 10, web.getSettings().getTextZoom());

    reader.findViewById(R.id.fabShare).performClick();
    // The share goes through a chooser; the actual send Intent is inside its EXTRA_INTENT.
    Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    // The shared text carries a link naming the updates article type and this article's id.
    assertTrue(text, text.contains("action_type=updates_article") && text.contains("id=5004"));

    WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
    // A PDF link opens the PDF viewer, named by the file without its extension: syllabus-2024.pdf
    // gives syllabus-2024.
    client.shouldOverrideUrlLoading(web, request("http://localhost/files/syllabus-2024.pdf"));
    assertEquals("syllabus-2024", nextStarted().getStringExtra(PDFViewer.EXTRA_FILE_NAME));
    client.shouldOverrideUrlLoading(web, request("https://ncert.nic.in/"));
    // Any other link is handed out as an Intent whose data is that URL.
    assertEquals("https://ncert.nic.in/", nextStarted().getDataString());
  }

  @Test
  public void importantInfoReaderFetchesThenUsesTheStoredDescriptionAndLinksToTheBrowser() {
    // An empty des makes the reader fetch the description by id.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportantInfoDesActivity.class)
        .putExtra("des", "").putExtra("title", "CBSE Date Sheet 2024").putExtra("id", 3003);
    ImportantInfoDesActivity fetched = open(ImportantInfoDesActivity.class, intent);
    assertTrue(TestSupport.waitFor(() -> html(fetched.findViewById(R.id.webView)).contains("Class 10 exams begin"), 5000));
    // The fetched description is also stored under its id.
    assertTrue(AppConfig.getInstance().getContentDao().getContentDescription(3003).contains("Class 10 exams begin"));

    // The second open finds the stored description.
    ImportantInfoDesActivity stored = open(ImportantInfoDesActivity.class, intent);
    WebView web = stored.findViewById(R.id.webView);
    assertTrue(TestSupport.waitFor(() -> html(web).contains("Class 10 exams begin"), 5000));

    int size = AppPreferences.getWebFontSize(stored);
    // The settings button is reachable only after the toggle expands the menu.
    stored.findViewById(R.id.fab_toggle).performClick();
    stored.findViewById(R.id.fab_settings).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.font_inc).performClick();
    // font_inc also adds 10 to the text zoom.
    assertEquals(size + 10, web.getSettings().getTextZoom());

    stored.findViewById(R.id.fab_share).performClick();
    // The shared text begins with the title from the intent.
    assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith("CBSE Date Sheet 2024"));

    Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://cbse.gov.in/"));
    Intent browser = nextStarted();
    // In this reader links open the in-app BrowserActivity rather than an outside app.
    BrowserActivity page = open(BrowserActivity.class, browser);
    assertEquals("https://cbse.gov.in/", Shadows.shadowOf((WebView) page.findViewById(R.id.wv1)).getLastLoadedUrl());
  }

  @Test
  public void privacyPolicyFromTheDrawerLoadsInTheBrowserWithProgress() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    // The privacy entry opens the in-app browser on the policy URL.
    drawer(home, R.id.nav_privacy);
    BrowserActivity browser = open(BrowserActivity.class, nextStarted());
    WebView web = browser.findViewById(R.id.wv1);
    assertEquals("https://policy.example/app-privacy-policy", Shadows.shadowOf(web).getLastLoadedUrl());
    View progress = browser.findViewById(R.id.progressBar);
    // The progress bar stays visible until the page reports it has finished.
    assertEquals(View.VISIBLE, progress.getVisibility());
    // onPageFinished is called by hand because Robolectric's WebView loads nothing.
    Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, "https://policy.example/app-privacy-policy");
    assertEquals(View.GONE, progress.getVisibility());
  }

  @Test
  public void historyFromTheDrawerListsTheReadArticleAndReopensIt() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyUpdateFullDesActivity.class)
        .putExtra("id", 5006).putExtra("cat_id", 4916);
    DailyUpdateFullDesActivity reader = open(DailyUpdateFullDesActivity.class, intent);
    CollapsingToolbarLayout bar = reader.findViewById(R.id.collapsing_toolbar);
    // Waits until the fetched article has set a non-empty title.
    assertTrue(TestSupport.waitFor(() -> bar.getTitle() != null && bar.getTitle().length() > 0, 5000));
    String title = bar.getTitle().toString();
    // The history row is written in the background, so it needs time before history is opened.
    TestSupport.settle(300);

    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    // Discards the first intent that creating HomeDashboard starts, so the next read is the
    // history screen.
    nextStarted();
    drawer(home, R.id.nav_history);
    HistoryActivity history = open(HistoryActivity.class, nextStarted());
    View root = history.getWindow().getDecorView();
    assertTrue(TestSupport.waitFor(() -> find(root, title) != null, 5000));
    clickText(root, title);
    Intent again = nextStarted();
    // Reopening from history passes the article's original id and cat_id.
    assertEquals(5006, again.getIntExtra("id", 0));
    assertEquals(4916, again.getIntExtra("cat_id", 0));
  }

  @Test
  public void articleViewsAreCountedWhenEnabledAndClearedAfterTheServerTookThem() {
    McqApplication.getApp().init();
    // Statistics are sent only when the loaded config enables them.
    assertTrue(TestSupport.waitFor(() -> ConfigManager.getInstance().isConfigLoaded(), 5000));
    assertTrue(ConfigManager.getInstance().isEnableStatistics());
    // ConfigManager is a JVM-wide singleton here: give this test's app the flag its config load stored.
    ConfigPreferences.getSharedPreferences(McqApplication.getApp()).edit().putBoolean("enable_statistics", true).commit();
    // The count of posts stored before this save, so the new post's index is sent.
    int sent = StandInServer.get().stored("save-statistics").size();
    ArticleStatsCreator.saveStatsData(McqApplication.getApp(), new ArticleStatsModel(5002, 4914, "content"));
    assertTrue(TestSupport.waitFor(() -> StandInServer.get().stored("save-statistics").size() > sent, 5000));
    // stats_data is sent as a string holding the collected stats.
    String body = StandInServer.get().stored("save-statistics").get(sent).getAsJsonObject().get("stats_data").getAsString();
    assertTrue(body, body.contains("5002"));
    // Once the server has received them, the locally saved statistics are cleared.
    assertTrue(TestSupport.waitFor(() -> !ArticleStatsCreator.isDataAvailable(McqApplication.getApp()), 5000));
  }
}
