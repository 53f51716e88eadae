/*
 * Robolectric tests that follow the home tiles to category, class, subject, publisher and tree
 * screens and check the intents each tap starts. setUp installs a ResponseCache that records the
 * path of every request the app makes through URLConnection and then declines to answer, so each
 * request still reaches the server. That lets tests count calls per endpoint. goOffline marks the
 * device as having no network and installs a ProxySelector that throws, so connections fail.
 * tearDown restores both defaults. The helpers chain as in the book tests: home waits for the
 * tiles and drains intents, and tap clicks exact text and asserts that something started.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.landelio.activity.MCQMockCategoryActivity;
import java.io.IOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ProxySelector;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import letest.ncertbooks.activity.SectionClassDynamicActivity;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.model.ClassModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Browsing from the home tiles: categories, classes, subjects, publishers and the category tree. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BrowsingTest {
  /**
   * Filled from whatever thread opens the connection, so every access is synchronized on the list.
   */
  private final List<String> requests = new ArrayList<>();
  /**
   * Captured when the test instance is built, so tearDown can restore it after goOffline replaces
   * it.
   */
  private final ProxySelector proxies = ProxySelector.getDefault();

  @Before
  public void setUp() throws Exception {
    TestSupport.startServer();
    // The JVM asks the default ResponseCache before each URLConnection request. Returning null
    // means no cached answer, so the request goes out and only its path is recorded.
    ResponseCache.setDefault(new ResponseCache() {
      @Override
      public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
        synchronized (requests) {
          requests.add(uri.getPath());
        }
        return null;
      }

      @Override
      public CacheRequest put(URI uri, URLConnection connection) throws IOException {
        // Returning null stores nothing, so every load hits the server again.
        return null;
      }
    });
  }

  @After
  public void tearDown() {
    // Cleared so later tests stop recording into this instance's list.
    ResponseCache.setDefault(null);
    ProxySelector.setDefault(proxies);
  }

  /** Offline as on a device: no active network, and every request fails. */
  private void goOffline() {
    android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
    // With no active network info and the default network inactive, the app's connectivity checks
    // report offline.
    Shadows.shadowOf(cm).setActiveNetworkInfo(null);
    Shadows.shadowOf(cm).setDefaultNetworkActive(false);
    ProxySelector.setDefault(new ProxySelector() {
      @Override
      public List<java.net.Proxy> select(URI uri) {
        throw new IllegalArgumentException("offline"); // the connection fails with an IOException
      }

      @Override
      public void connectFailed(URI uri, java.net.SocketAddress address, IOException e) {}
    });
  }

  private int requestsTo(String endpoint) {
    synchronized (requests) {
      // Counts recorded paths ending in "/" plus the endpoint. Tests compare counts before and
      // after a load, because the home screen may already have made requests.
      return (int) requests.stream().filter(p -> p.endsWith("/" + endpoint)).count();
    }
  }

  private static Intent next() {
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Starts the activity the intent names, as the system would, and lets it load. */
  @SuppressWarnings("unchecked")
  private static Activity open(Intent intent) throws Exception {
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    Activity a = Robolectric.buildActivity(cls, intent).setup().get();
    // Waits 1500 ms, longer than the book tests' 1000 ms.
    TestSupport.settle(1500);
    return a;
  }

  /** The texts a user sees (shown TextViews only). */
  private static String shown(View v) {
    StringBuilder b = new StringBuilder();
    collect(v, b);
    return b.toString();
  }

  private static void collect(View v, StringBuilder b) {
    // A hidden view is skipped with all its children.
    if (!v.isShown()) return;
    // Each text ends with a newline, so a test can match a whole line, as with "Class XII\n"
    // against "Class XII (Hindi)".
    if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }
  }

  private static TextView find(View v, String text) {
    // Exact match via contentEquals, unlike BooksTest's contains, so "Class XII" does not hit
    // "Class XII (Hindi)".
    if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView t = find(((ViewGroup) v).getChildAt(i), text);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** Taps the shown text the way a user does (its nearest view with a click listener) and returns what started. */
  private static Intent tap(Activity a, String text) {
    View root = a.getWindow().getDecorView();
    assertTrue(text + " not shown in " + shown(root), TestSupport.waitFor(() -> find(root, text) != null, 5000));
    View v = find(root, text);
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
    TestSupport.settle(300);
    Intent i = next();
    // Fails at once when a tap starts nothing, rather than returning null.
    assertNotNull("nothing started by " + text, i);
    return i;
  }

  private static void assertStarts(Class<?> cls, Intent i) {
    assertEquals(cls.getName(), i.getComponent().getClassName());
  }

  private static Activity home() throws Exception {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    View root = home.getWindow().getDecorView();
    // Waits up to 8000 ms for the "Chapter-wise DPP" tile as the sign that the tile list has
    // loaded. Then it drains intents started during setup.
    assertTrue(TestSupport.waitFor(() -> find(root, "Chapter-wise DPP") != null, 8000));
    while (next() != null) {}
    return home;
  }

  @Test
  public void homeTilesRouteByTypeAndHostWithTheirExtras() throws Exception {
    Activity home = home();
    Intent dynamic = tap(home, "NCERT Books (2023-24)");
    assertStarts(ClassesDynamicActivity.class, dynamic);
    // The tile passes its category id as langids and its own title as the download tag.
    assertEquals(45224, dynamic.getIntExtra("langids", 0));
    assertEquals("NCERT Books (2023-24)", dynamic.getStringExtra("tag_download"));
    Intent subCat = tap(home, "NCERT Books (2022-23)");
    assertStarts(SubCatActivity.class, subCat);
    // This tile carries the host extra that picks the books' server.
    assertEquals("translater_host", subCat.getStringExtra("host_type"));
    assertStarts(ClassesActivity.class, tap(home, "NCERT Solution"));
    assertStarts(MCQMockCategoryActivity.class, tap(home, "Class 10 Maths MCQ"));
    assertStarts(NcertMcqActivity.class, tap(home, "Important Articles"));
    assertStarts(SectionClassDynamicActivity.class, tap(home, "Previous Year Papers"));
    assertStarts(SubCategoryTreeActivity.class, tap(home, "Browse 2022-23 Books"));
    assertStarts(ChemstryDPPActivity.class, tap(home, "Chapter-wise DPP"));
  }

  @Test
  public void categoryDrillDownListsServerChildrenOpensDefaultModelAndRoutesByType() throws Exception {
    // The lab screen lists the server's children of this category.
    Activity lab = open(tap(home(), "Science Lab"));
    String seen = shown(lab.getWindow().getDecorView());
    assertTrue(seen, seen.contains("Class 10 Lab Manual") && seen.contains("Competitive Books"));
    // The practice (type 1006) child is the default model: its chapters open above the grid.
    assertTrue(seen, seen.contains("Acids and Bases MCQ"));
    assertFalse(seen, seen.contains("Lab Practice"));

    Intent books = tap(lab, "Class 10 Lab Manual");
    assertStarts(BooksActivity.class, books);
    // The tag joins the parent and child titles with "->".
    assertEquals("Science Lab->Class 10 Lab Manual", books.getStringExtra("tag_download"));
    Intent level = tap(lab, "Competitive Books");
    assertStarts(SubCatActivity.class, level);
    // A level child opens another category screen, whose "Old Books" entry leads to the subjects
    // screen.
    assertStarts(NewSubjectsActivity.class, tap(open(level), "Old Books"));
    assertStarts(MCQMockCategoryActivity.class, tap(lab, "Acids and Bases MCQ"));
  }

  @Test
  public void categoryLoadShowsTheCacheFirstAndCallsTheServerOncePerLoad() throws Exception {
    Intent intent = tap(home(), "NCERT Books (2022-23)");
    // Baseline count, since the home screen may already have called this endpoint.
    int before = requestsTo("get-subcategories-tree-v2");
    open(intent);
    // Exactly one request for one load, even though the cached list is shown first.
    assertEquals(1, requestsTo("get-subcategories-tree-v2") - before);

    // Offline, a second visit still lists what the first one stored.
    goOffline();
    Activity again = open(intent);
    // Only the cached list can supply "Class 9" here, since every request now fails.
    assertTrue(shown(again.getWindow().getDecorView()).contains("Class 9"));
  }

  @Test
  public void categoryWithoutChildrenShowsNoData() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCatActivity.class)
        .putExtra("cat_id", 45243).putExtra("title", "Physics").putExtra("host_type", "translater_host")
        .putExtra("tag_download", "Physics");
    Activity empty = open(intent);
    // Waits up to 5000 ms for the empty-state text of category 45243.
    assertTrue(TestSupport.waitFor(() -> shown(empty.getWindow().getDecorView()).contains("No Data"), 5000));
  }

  @Test
  public void classGridTabsListClassesAndAClassOpensItsSubjects() throws Exception {
    Activity classes = open(tap(home(), "NCERT Solution"));
    String seen = shown(classes.getWindow().getDecorView());
    // Shows the tab titles and the classes of the first tab.
    assertTrue(seen, seen.contains("ENGLISH") && seen.contains("HINDI") && seen.contains("Class XII"));
    // A class with subjects goes to the subjects screen (not the MCQ subjects screen).
    Intent subjects = tap(classes, "Class XII");
    assertStarts(SubjectDymaicallyWiseDataActivity.class, subjects);
    // The subjects screen receives the class id 506.
    assertEquals(506, subjects.getIntExtra("classid", 0));

    // The Hindi tab lists its categories from the server.
    ((androidx.viewpager.widget.ViewPager) classes.findViewById(com.landelio.R.id.container)).setCurrentItem(1);
    assertStarts(SubCatActivity.class, tap(classes, "Class XII (Hindi)"));
  }

  @Test
  public void serverTabsAndSectionsListTheServersCategories() throws Exception {
    Activity dynamic = open(tap(home(), "NCERT Books (2023-24)"));
    String seen = shown(dynamic.getWindow().getDecorView());
    // Tabs and classes come from the server's answer for langids 45224.
    assertTrue(seen, seen.contains("English Medium") && seen.contains("Hindi Medium") && seen.contains("Class 12"));
    assertStarts(SubCatActivity.class, tap(dynamic, "Class 10"));
    // A later result with another number of tabs, then one with a tab renamed under its id, replaces the tabs.
    ClassModel later = new ClassModel();
    later.setProperty(new ClassModel.Property());
    later.getProperty().setTabsList(new ArrayList<>(List.of(new ClassModel(45225, "English Medium"),
        new ClassModel(45226, "Hindi Medium"), new ClassModel(45227, "Urdu Medium"))));
    ((ClassesDynamicActivity) dynamic).onSuccess(later);
    TabLayout tabs = dynamic.findViewById(R.id.tabs);
    assertEquals(3, tabs.getTabCount());
    // Same id 45227 with a new name at index 2. The second result must rename that tab, not keep
    // the old title.
    later.getProperty().getTabsList().set(2, new ClassModel(45227, "Sanskrit Medium"));
    ((ClassesDynamicActivity) dynamic).onSuccess(later);
    assertEquals("Sanskrit Medium", tabs.getTabAt(2).getText().toString());

    Activity sections = open(tap(home(), "Previous Year Papers"));
    Intent paper = tap(sections, "2023 Paper");
    assertStarts(BooksActivity.class, paper);
    // The section row passes its paper's subject id, 4709, to the book list.
    assertEquals(4709, paper.getIntExtra("subjectId", 0));
  }

  @Test
  public void serverTabsOfflineShowTheToastAndNoData() throws Exception {
    // Goes offline before the screen opens, so its first load fails.
    goOffline();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassesDynamicActivity.class)
        .putExtra("langids", 45224).putExtra("title", "NCERT Books (2023-24)").putExtra("tabs_show", true)
        .putExtra("tag_download", "Offline");
    Activity offline = open(intent);
    assertTrue(TestSupport.waitFor(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()), 5000));
    // The empty-state layout is shown after the failed load.
    assertTrue(offline.findViewById(R.id.ll_no_data).isShown());
  }

  @Test
  public void subjectsScreensListTheClassSubjectsAndOpenTheirBooks() throws Exception {
    Activity subjects = open(tap(open(tap(home(), "NCERT Solution")), "Class XII"));
    Intent books = tap(subjects, "Mathematics");
    assertStarts(BooksActivity.class, books);
    // The subject passes its id, 50601, to the book list.
    assertEquals(50601, books.getIntExtra("subjectId", 0));

    // Built-in classes whose tabs HomeListData gives by name.
    Intent y2019 = new Intent(RuntimeEnvironment.getApplication(), SubjectDymaicallyWiseDataActivity.class)
        .putExtra("classid", 8393).putExtra("title", "2019").putExtra("tag_download", "2019");
    Activity built = open(y2019);
    // A built-in class id keeps the screen open.
    assertFalse(built.isFinishing());

    Intent newSubjects = new Intent(RuntimeEnvironment.getApplication(), NewSubjectsActivity.class)
        .putExtra("classid", 4926).putExtra("title", "Old Books").putExtra("tag_download", "Lab->Old Books");
    Intent physics = tap(open(newSubjects), "Physics");
    assertStarts(BooksActivity.class, physics);
    // The subject's title is appended to the incoming tag.
    assertEquals("Lab->Old Books->Physics", physics.getStringExtra("tag_download"));
    // Without a tag the screen closes and lists nothing.
    NewSubjectsActivity untagged = (NewSubjectsActivity) open(new Intent(RuntimeEnvironment.getApplication(), NewSubjectsActivity.class)
        .putExtra("classid", 4926).putExtra("title", "Old Books"));
    assertTrue(untagged.isFinishing());
    // No fragment was added to the untagged screen.
    assertTrue(untagged.getSupportFragmentManager().getFragments().isEmpty());
  }

  @Test
  public void dppScreenListsPublishersAndItsRowsOpenClasses() throws Exception {
    Activity dpp = open(tap(home(), "Chapter-wise DPP"));
    String seen = shown(dpp.getWindow().getDecorView());
    assertTrue(seen, seen.contains("Mathematics") && seen.contains("Physics") && seen.contains("Chemistry"));
    // Clicks a publisher row by its view id. It opens the book list for subject 7038 directly.
    dpp.findViewById(R.id.tv_book_two_count).performClick();
    Intent books = next();
    assertStarts(BooksActivity.class, books);
    assertEquals(7038, books.getIntExtra("subjectId", 0));
    dpp.findViewById(R.id.llOrganic).performClick();
    Activity classes = open(next());
    // The second row opens the class list with langids 6097.
    assertEquals(6097, classes.getIntent().getIntExtra("langids", 0));
    seen = shown(classes.getWindow().getDecorView());
    // Whole-line matches, so "Class XII (Hindi)" and similar titles would not satisfy them.
    assertTrue(seen, seen.contains("Class XII\n") && seen.contains("Class XI\n"));
    Activity subjects = open(tap(classes, "Class XII"));
    Intent chapter = tap(subjects, "Alcohols, Phenols and Ethers");
    assertStarts(BooksActivity.class, chapter);
    Activity dppBooks = open(chapter);
    // The book list for the chapter loads its DPP entries within 5000 ms.
    assertTrue(TestSupport.waitFor(() -> shown(dppBooks.getWindow().getDecorView()).contains("DPP 1: Alcohols, Phenols and Ethers"), 5000));
    // Back on the publisher list closes the screen.
    dpp.onBackPressed();
    assertTrue(dpp.isFinishing());
  }

  @Test
  public void categoryTreeOpensLevelByLevelUpToTheBooks() throws Exception {
    Activity tree = open(tap(home(), "Browse 2022-23 Books"));
    Intent level = tap(tree, "Class 9");
    // A tree level opens another tree screen for its children.
    assertStarts(SubCategoryTreeActivity.class, level);
    Intent books = tap(open(level), "English");
    assertStarts(BooksActivity.class, books);
    // The last level opens the book list with subject id 39980.
    assertEquals(39980, books.getIntExtra("subjectId", 0));
  }
}
