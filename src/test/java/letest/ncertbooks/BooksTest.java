/*
 * Robolectric tests that walk the book flow through started intents. A class screen leads by a
 * subject tap to the book list, a book tap runs the download screen, and the reader intent that
 * screen starts is opened in turn. setUp clears three singletons so each test's application builds
 * fresh databases and stats managers. The helpers work as a chain: tap waits for visible text,
 * clicks its nearest clickable ancestor and returns the next started intent, and open builds the
 * activity that intent names. PDF database queries go through bg, off the test thread.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.pelvivik.PDFViewer;
import com.pelvivik.activity.PDFDownloadActivity;
import com.pelvivik.activity.PDFListActivity;
import com.pelvivik.activity.PDFViewerActivity;
import com.pelvivik.database.PDFDatabase;
import com.pelvivik.model.PDFHistoryModel;
import com.pelvivik.model.PDFModel;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import letest.ncertbooks.model.SubjectModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

/** Books and PDFs: book lists, download and reader, downloaded and bookmarked PDFs, history, shared links. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BooksTest {

  @Before
  public void setUp() throws Exception {
    // Started before the singletons are reset and the application is initialised, so the screens
    // opened later have a server to load from.
    TestSupport.startServer();
    // Singletons of an earlier test's application: this test's application builds its own.
    for (Class<?> c : new Class<?>[] {PDFDatabase.class, letest.ncertbooks.stats.AppStatsManager.class,
        com.config.statistics.network.StatsNetworkManager.class}) {
      // getDeclaredField throws NoSuchFieldException if a listed class has no field named
      // instance, which fails setUp before any test runs.
      java.lang.reflect.Field f = c.getDeclaredField("instance");
      f.setAccessible(true);
      // Passing null as the target works only because the field is static; this empties it so the
      // next getInstance call can build a new one.
      f.set(null, null);
    }
    // Runs after the reset, so the singletons it creates belong to this test's application.
    McqApplication.getApp().init();
  }

  private static File downloads() {
    // Downloaded books are checked for here by file name, for example jemh101.pdf after the first
    // download.
    return new File(Environment.getExternalStorageDirectory(), "NCERTBOOKS_DOWNLOADS");
  }

  /** Room refuses the main thread, which is the test thread here. */
  private static <T> T bg(Callable<T> c) throws Exception {
    // Blocks until the callable finishes. An exception it throws comes back wrapped in an
    // ExecutionException, which fails the test.
    return Executors.newSingleThreadExecutor().submit(c).get();
  }

  private static PDFDatabase pdfDb() {
    // Looked up against the current application each time, so it sees the database rebuilt after
    // setUp.
    return PDFViewer.getInstance().getDatabase(RuntimeEnvironment.getApplication());
  }

  private static Intent next() {
    // Each call removes one intent from the shadow's queue and returns null once the queue is
    // empty. Tests call it in a loop to discard intents they don't care about.
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @SuppressWarnings("unchecked")
  private static Activity open(Intent intent) throws Exception {
    // Needs an explicit component: an intent without one makes getComponent return null and this
    // line throw.
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    // setup drives the activity through create, start and resume, and settle then gives its loads
    // 1000 ms to finish.
    Activity a = Robolectric.buildActivity(cls, intent).setup().get();
    TestSupport.settle(1000);
    return a;
  }

  private static TextView find(View v, String text) {
    // Matches by contains, not equality, so a search for "Chapter 1" would also hit "Chapter 1:
    // Real Numbers". Only shown views count, and the first match in depth-first child order wins.
    if (v.isShown() && v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return (TextView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView t = find(((ViewGroup) v).getChildAt(i), text);
        if (t != null) return t;
      }
    }
    return null;
  }

  private static Intent tap(Activity a, String text) {
    View root = a.getWindow().getDecorView();
    // Waits up to 5000 ms for the text. On failure the message lists every text on screen.
    assertTrue(text + " not shown in " + TestSupport.texts(root), TestSupport.waitFor(() -> find(root, text) != null, 5000));
    View v = find(root, text);
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
    TestSupport.settle(300);
    // Returns null when the click started nothing. BrowsingTest's version asserts instead.
    return next();
  }

  /** The book list of a subject, reached the way the app does: a class screen, then the subject. */
  private static Activity bookList(int classId, String subject) throws Exception {
    // Builds the extras a class tile would pass, so the subject list loads from the books' host.
    Intent classScreen = new Intent(RuntimeEnvironment.getApplication(), SubCatActivity.class)
        .putExtra("cat_id", classId).putExtra("type", 1002).putExtra("title", "Class")
        .putExtra("host_type", "translater_host").putExtra("tag_download", "Books->Class");
    Intent books = tap(open(classScreen), subject);
    // A subject tap must lead to the book list before it is opened.
    assertEquals(BooksActivity.class.getName(), books.getComponent().getClassName());
    return open(books);
  }

  /** Taps the book, lets the download screen fetch it, and returns the reader intent it starts. */
  private static Intent download(Activity list, String book) throws Exception {
    Intent downloader = tap(list, book);
    // A book tap first starts the download screen, not the reader.
    assertEquals(AndroidDownloadFileByProgressBarActivity.class.getName(), downloader.getComponent().getClassName());
    open(downloader);
    // A one-element array, so the lambda below can store the intent it finds.
    Intent[] reader = new Intent[1];
    // Waits up to 8000 ms for the download to finish and the reader to start.
    assertTrue(TestSupport.waitFor(() -> (reader[0] = next()) != null, 8000));
    return reader[0];
  }

  @Test
  public void bookListShowsTheSubjectsBooksFromTheServerAndStoresThem() throws Exception {
    Activity list = bookList(45230, "Mathematics");
    assertNotNull(find(list.getWindow().getDecorView(), "Chapter 2: Polynomials"));
    // The books fetched for the list are stored locally. Two rows are expected, the first pointing
    // at the server's file address plus jemh101.pdf.
    List<SubjectModel> stored = AppConfig.getInstance().getContentDao().fetchSubjects(45240);
    assertEquals(2, stored.size());
    assertEquals(files() + "jemh101.pdf", stored.get(0).getPdf());
  }

  @Test
  public void recentDownloadsListOnlyTheBooksMarkedDownloaded() throws Exception {
    bookList(45230, "Mathematics");
    // Only book 9002 is marked. So the recent list must show Chapter 2 and leave out Chapter 1,
    // which is stored too.
    AppConfig.getInstance().getContentDao().markDownloaded(9002);
    Intent recent = new Intent(RuntimeEnvironment.getApplication(), BooksActivity.class)
        .putExtra("isShowRecentDownloaded", true).putExtra("subjectName", "Downloads");
    Activity list = open(recent);
    View root = list.getWindow().getDecorView();
    assertTrue(TestSupport.waitFor(() -> find(root, "Chapter 2: Polynomials") != null, 5000));
    assertNull(find(root, "Chapter 1: Real Numbers"));
  }

  @Test
  public void aBookDownloadsIntoTheDownloadsFolderIsRecordedAndOpensInTheReader() throws Exception {
    Activity list = bookList(45230, "Mathematics");
    Intent reader = download(list, "Chapter 1: Real Numbers");
    assertEquals(PDFViewerActivity.class.getName(), reader.getComponent().getClassName());
    File pdf = new File(downloads(), "jemh101.pdf");
    assertTrue(pdf.length() > 0);
    // After one download, book 9001 is the only downloaded subject and the PDF history holds one
    // row.
    assertEquals(9001, AppConfig.getInstance().getContentDao().fetchDownloadedSubjects().get(0).getId());
    assertEquals(1, (int) bg(() -> pdfDb().getPDFHistoryDAO().getPDFHistoryRowCount()));
    Activity shown = open(reader);
    // The reader shows the file name of the PDF it opened.
    assertNotNull(find(shown.getWindow().getDecorView(), "jemh101.pdf"));

    // Already downloaded: the reader opens at once; the PDF keeps one record and gains a history entry.
    long size = pdf.length();
    // A second tap on the same book must still lead to a reader intent. The file length is
    // compared to show the file was left as it was.
    assertNotNull(download(list, "Chapter 1: Real Numbers"));
    assertEquals(size, pdf.length());
    // One downloaded-PDF record, not two, while history counts every open: 1 + 1 = 2.
    assertEquals(1, (int) bg(() -> pdfDb().getPDFViewerDAO().fetchAllDownloadedData().size()));
    assertEquals(2, (int) bg(() -> pdfDb().getPDFHistoryDAO().getPDFHistoryRowCount()));
  }

  @Test
  public void aFailedDownloadKeepsNoFileAndMarksNothingAndADeniedPermissionCloses() throws Exception {
    bookList(45230, "Mathematics");
    // Points the download screen at a file the server does not have. auto_download starts the
    // fetch as soon as the screen opens.
    Intent broken = new Intent(RuntimeEnvironment.getApplication(), AndroidDownloadFileByProgressBarActivity.class)
        .putExtra("bookid", 9001).putExtra("imagename", "missing.pdf").putExtra("title", "Missing")
        .putExtra("file_url", files() + "missing.pdf").putExtra("tag_download", "Books")
        .putExtra("isadvanced", true).putExtra("auto_download", true);
    Activity screen = open(broken);
    // Extra time on top of open's 1000 ms for the failing request to finish.
    TestSupport.settle(1500);
    assertFalse(new File(downloads(), "missing.pdf").exists());
    assertTrue(AppConfig.getInstance().getContentDao().fetchDownloadedSubjects().isEmpty());
    // No reader was started, and the toast reports the failure.
    assertNull(next());
    assertEquals("Download failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // The start layout is shown again after the failure.
    assertTrue(screen.findViewById(R.id.startLayout).isShown());

    // Request code 200 with a denied storage permission must close the screen.
    screen.onRequestPermissionsResult(200, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
        new int[] {PackageManager.PERMISSION_DENIED});
    assertTrue(screen.isFinishing());
  }

  @Test
  public void drawerListsDownloadedPdfsAndBookmarksAddedAndRemovedInTheReader() throws Exception {
    // An array, so the lambda can count statistics callbacks.
    int[] statsCalls = {0};
    PDFViewer.getInstance().addStatisticsCallbacks(() -> statsCalls[0]++);
    Intent reader = download(bookList(45230, "Mathematics"), "Chapter 2: Polynomials");
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    NavigationView drawer = home.findViewById(R.id.nav_view);
    // Drains the intents the home screen started during setup, so the next() after the drawer
    // action returns the downloads list.
    while (next() != null) {}
    drawer.getMenu().performIdentifierAction(R.id.nav_downloads, 0);
    Activity downloads = open(next());
    assertEquals(PDFListActivity.class, downloads.getClass());
    Intent reopened = tap(downloads, "Chapter 2: Polynomials");
    // The list reopens the same file the first download handed to the reader.
    assertEquals(reader.getStringExtra(PDFViewer.EXTRA_FILE_PATH), reopened.getStringExtra(PDFViewer.EXTRA_FILE_PATH));
    // The reopen is recorded like the first open: a second history row and a second stats call.
    assertEquals(2, (int) bg(() -> pdfDb().getPDFHistoryDAO().getPDFHistoryRowCount()));
    // One call for the open after the download plus one for the reopen.
    assertEquals(2, statsCalls[0]);

    CheckBox bookmark = open(reopened).findViewById(R.id.pdf_viewer_bookmark);
    // The bookmark box is enabled only once the reader has loaded, so clicking earlier would do
    // nothing.
    assertTrue(TestSupport.waitFor(bookmark::isEnabled, 5000));
    // The first click adds the bookmark, and the drawer's bookmark list then shows the book.
    bookmark.performClick();
    TestSupport.settle(500);
    drawer.getMenu().performIdentifierAction(R.id.nav_pdf_bookmark, 0);
    Activity bookmarks = open(next());
    assertNotNull(find(bookmarks.getWindow().getDecorView(), "Chapter 2: Polynomials"));

    // The second click removes it. The list is opened again with its own intent so it reloads from
    // the database.
    bookmark.performClick();
    TestSupport.settle(500);
    bookmarks = open(bookmarks.getIntent());
    assertNotNull(find(bookmarks.getWindow().getDecorView(), "No PDF bookmarked yet."));
  }

  @Test
  public void historyKeepsTheNewest250OpensAndAnOpenReachesTheAppsStats() throws Exception {
    // Fills history with 250 rows, ids 0 to 249. Their times are one minute apart: for example i =
    // 249 gives 249 / 60 = 4 and 249 % 60 = 9, so 04:09.
    bg(() -> {
      for (int i = 0; i < 250; i++) {
        PDFHistoryModel h = new PDFHistoryModel();
        h.setId(i);
        h.setTitle("old " + i);
        h.setCreatedAt(String.format("2024-01-01 %02d:%02d:00", i / 60, i % 60));
        pdfDb().getPDFHistoryDAO().insertHistory(h);
      }
      return null;
    });
    letest.ncertbooks.utils.pref.AppPreferences.setDailyUpdatesArticleOfflineData(RuntimeEnvironment.getApplication(), "[{\"id\":5001}]");
    // Count of statistics uploads already stored, so the wait below detects a new one.
    int uploads = standin.StandInServer.get().stored("save-statistics").size();

    PDFModel opened = new PDFModel();
    opened.setId(9003);
    opened.setTitle("Chapter 1: Chemical Reactions and Equations");
    // Recording an open of book 9003 must both add a history entry and send statistics.
    PDFViewer.getInstance().savePdf(RuntimeEnvironment.getApplication(), opened, null);
    assertTrue(TestSupport.waitFor(() -> standin.StandInServer.get().stored("save-statistics").size() > uploads, 5000));
    // The count stays at 250 with the new entry listed first, so the oldest row made room.
    assertEquals(250, (int) bg(() -> pdfDb().getPDFHistoryDAO().getPDFHistoryRowCount()));
    assertEquals("Chapter 1: Chemical Reactions and Equations", bg(() -> pdfDb().getPDFHistoryDAO().getPDFHistory().get(0).getTitle()));
  }

  @Test
  public void aSharedPdfLinkReopensThePdfAtItsPage() throws Exception {
    Intent reader = download(bookList(45230, "Science"), "Chapter 1: Chemical Reactions");
    // The stand-in reader turns no pages: it is opened where a reader would be when sharing, on page 3.
    Activity shown = open(new Intent(reader).putExtra(PDFViewer.EXTRA_PAGE, 3));
    CheckBox bookmark = shown.findViewById(R.id.pdf_viewer_bookmark);
    assertTrue(TestSupport.waitFor(bookmark::isEnabled, 5000));
    shown.findViewById(R.id.pdf_viewer_share).performClick();
    String text = next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    // Delivers the link the way a tapped link would, as a VIEW intent to the splash screen.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(text.substring(text.indexOf("https://"))))
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);

    Robolectric.buildActivity(SplashActivity.class, link).setup();
    TestSupport.settle(700);
    open(next()); // HomeDashboard, with the link
    // The home screen opened with the link starts the PDF download screen.
    Intent download = next();
    assertEquals(PDFDownloadActivity.class.getName(), download.getComponent().getClassName());
    open(download);
    Intent[] again = new Intent[1];
    // Waits up to 8000 ms for the re-download to start the reader.
    assertTrue(TestSupport.waitFor(() -> (again[0] = next()) != null, 8000));
    assertEquals(PDFViewerActivity.class.getName(), again[0].getComponent().getClassName());
    // The reopened reader carries the same book id, the page from the link and the same file name.
    assertEquals(9003, again[0].getIntExtra(PDFViewer.EXTRA_ID, 0));
    assertEquals(3, again[0].getIntExtra(PDFViewer.EXTRA_PAGE, 0));
    assertTrue(new File(again[0].getStringExtra(PDFViewer.EXTRA_FILE_PATH)).getName().equals("jesc101.pdf"));
  }

  /** The stand-in server's file address under the books' host. */
  private static String files() {
    // Book file addresses in the tests are this base followed by the file name.
    return standin.StandInServer.get().baseUrl("translater_host") + "files/";
  }
}
