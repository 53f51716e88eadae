/*
 * Covers the notification inbox, its unread badge, push handling, payload routing, shared and
 * dynamic links, and the drawer's external intents. Every test starts with an empty notification
 * database and the local test server running. Notifications are stored through the app config's
 * opened-notification handler or pushed through the OneSignal notifications manager, then checked
 * in the dashboard's notification tab. Routing checks send a payload through the support utility
 * or through the splash screen, then read the next started intent, skipping the permission request
 * the dashboard starts. The looper is paused, so TestSupport's settle and wait calls are what let
 * posted and background work finish.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.landelio.activity.MCQMockCategoryActivity;
import com.notification.NotificationDatabase;
import com.onesignal.OneSignal;
import com.onesignal.notifications.internal.Notification;
import com.onesignal.notifications.internal.NotificationsManager;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The notification inbox and badge, push routing, deep links and sharing. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationsTest {
  @Before
  public void setUp() throws Exception {
    TestSupport.startServer();
    // A new user's empty inbox (the database is a JVM-wide singleton here; Room clears off the main thread).
    Thread clear = new Thread(() -> NotificationDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
    clear.start();
    // Joining blocks until the tables are cleared, so no test reads rows left from an earlier one.
    clear.join();
  }

  /** The next screen started, past the notification-permission request HomeDashboard makes. */
  private static Intent nextStarted() {
    Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Permission requests are drained one by one; the result is null once the queue is empty.
    while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()))
      next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    return next;
  }

  /** An in-house notification as the push carries it: its routing JSON under mobile_extra_paramas. */
  private static JSONObject payload(int id, String title, String route) throws Exception {
    // The routing JSON is stored as a string value, not a nested object, and the body is the title
    // followed by " body".
    return new JSONObject().put("id", id).put("title", title).put("body", title + " body").put("mobile_extra_paramas", route);
  }

  private static void store(JSONObject payload) {
    // The payload's id is passed on as a string; the settle gives the database write time before
    // the inbox is read.
    AppConfig.getInstance().onNotificationOpened(payload.optString("id"), 1, payload);
    TestSupport.settle(300);
  }

  private static HomeDashboard notificationTab() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_notification);
    TestSupport.settle(500);
    return home;
  }

  private static RecyclerView inbox(HomeDashboard home) {
    // The inbox is the first RecyclerView that TestSupport.findFirst finds under the content view.
    return TestSupport.findFirst(home.findViewById(com.adssdk.R.id.content), RecyclerView.class);
  }

  private static <T extends Activity> T open(Class<T> cls, Intent intent) {
    // Fails fast when the intent targets a screen other than the expected one.
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** The screen a notification payload opens from the home screen, or null. */
  private static Intent route(Activity activity, String json) throws Exception {
    // Returns null when the payload starts no screen, as a type 1 payload without
    // from_notification does.
    SupportUtil.handleNotificationJson(activity, new JSONObject(json));
    return nextStarted();
  }

  @Test
  public void inboxListsNewestFirstOpeningMarksReadAndRoutesAndLongPressDeletes() throws Exception {
    store(payload(11, "Old article", "{\"type\":2,\"id\":5004,\"cat_id\":4982}"));
    // A short pause gives the two rows different timestamps, so the newest-first order is fixed.
    Thread.sleep(5);
    store(payload(12, "New article", "{\"type\":4,\"id\":3003,\"cat_id\":4952}"));
    HomeDashboard home = notificationTab();
    RecyclerView list = inbox(home);
    assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
    assertTrue(TestSupport.texts(list).startsWith("New article"));

    // Position 1 is the older article; its type 2 route opens the update article with id 5004.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    TestSupport.settle(300);
    Intent article = nextStarted();
    assertEquals(DailyUpdateFullDesActivity.class.getName(), article.getComponent().getClassName());
    assertEquals(5004, article.getIntExtra("id", 0));
    assertTrue(TestSupport.waitFor(() -> {
      TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
      // Once opened, the row is marked read and its title is no longer drawn bold.
      return title.getTypeface() == null || !title.getTypeface().isBold();
    }, 5000));

    list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
    assertTrue(TestSupport.texts(list).startsWith("Old article"));
  }

  @Test
  public void unreadBadgeCountsTheLastSevenDaysAndDropsWhenOneIsRead() throws Exception {
    store(payload(21, "First", "{\"type\":2,\"id\":5001}"));
    store(payload(22, "Second", "{\"type\":2,\"id\":5002}"));
    // Storing id 22 a second time does not add a row: the inbox ends with three rows, 21, 22 and
    // the old one.
    store(payload(22, "Second again", "{\"type\":2,\"id\":5002}"));
    Thread old = new Thread(() -> NotificationDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
        .getWritableDatabase().execSQL("INSERT INTO TABLE_NOTIFICATION_LIST (notification_id, title, is_read, updated_at,"
            + " item_id, type) VALUES (?,?,?,?,?,?)", new Object[] {"23", "Eight days old", 0,
            System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000, 0, 0}));
    old.start();
    old.join();

    HomeDashboard home = notificationTab();
    TextView badge = home.findViewById(R.id.bottom_navigation).findViewById(R.id.largeLabel);
    // Only 21 and 22 are counted: the duplicate adds nothing and the eight-day-old row is outside
    // the seven-day window, so the badge reads 2.
    assertTrue(TestSupport.waitFor(() -> "2".equals(badge.getText().toString()), 5000));
    assertEquals(View.VISIBLE, badge.getVisibility());

    RecyclerView list = inbox(home);
    assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3, 5000));
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    // Opening the newest unread row lowers the count from 2 to 1.
    assertTrue(TestSupport.waitFor(() -> "1".equals(badge.getText().toString()), 5000));
  }

  @Test
  public void pushInFrontShowsADialogAndATappedPushOpensTheAppOnItsScreen() throws Exception {
    // Initialising the application registers the push handlers used below.
    McqApplication.getApp().init();
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    nextStarted();
    NotificationsManager push = (NotificationsManager) OneSignal.getNotifications();
    JSONObject update = payload(31, "Results are out", "{\"type\":2,\"id\":5003,\"cat_id\":4916}");
    // A push received while the app is in front returns false and shows a dialog whose message is
    // the notification body.
    assertFalse(push.receive(new Notification("n31", "Results are out", "Class 10", update)));
    TestSupport.settle(200);
    android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Class 10", Shadows.shadowOf(dialog).getMessage().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.settle(300);
    // Accepting the dialog routes the stored payload, opening update 5003.
    assertEquals(5003, nextStarted().getIntExtra("id", 0));

    JSONObject article = payload(32, "Date sheet", "{\"type\":4,\"id\":3003,\"cat_id\":4952,\"title\":\"CBSE Date Sheet 2024\"}");
    // Opening a push from the tray starts the splash screen, with the payload string in its
    // notification_data extra.
    push.open(new Notification("n32", "Date sheet", "Out now", article));
    Intent splash = nextStarted();
    assertEquals(article.toString(), splash.getStringExtra("notification_data"));
    open(SplashActivity.class, splash);
    TestSupport.settle(700);
    // The splash hands the payload to the dashboard, which then opens the type 4 target, the
    // important-info screen with id 3003.
    open(HomeDashboard.class, nextStarted());
    TestSupport.settle(300);
    Intent info = nextStarted();
    assertEquals(ImportantInfoDesActivity.class.getName(), info.getComponent().getClassName());
    assertEquals(3003, info.getIntExtra("id", 0));

    AtomicReference<Integer> stored = new AtomicReference<>();
    AppConfig.getInstance().getConfigNotificationUtil().getNotificationList(list -> stored.set(list.size()));
    // Both pushes, the received one and the opened one, end up stored, so the list has two
    // entries.
    assertTrue(TestSupport.waitFor(() -> Integer.valueOf(2).equals(stored.get()), 5000));
  }

  @Test
  public void payloadsAreRoutedByType() throws Exception {
    Activity home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    nextStarted();
    assertEquals(MCQSubjectActivity.class.getName(),
        route(home, "{\"type\":1,\"from_notification\":true,\"cat_id\":7100,\"title\":\"MCQ\"}").getComponent().getClassName());
    // Without from_notification, a type 1 payload starts nothing.
    assertNull(route(home, "{\"type\":1,\"cat_id\":7100}"));
    assertEquals(MCQMockCategoryActivity.class.getName(),
        route(home, "{\"type\":5,\"from_notification\":true,\"mcq_type\":0,\"position\":0}").getComponent().getClassName());
    assertEquals(5005, route(home, "{\"type\":2,\"id\":5005}").getIntExtra("id", 0));
    // Type 6 opens only when the user's saved preferences include its pref_id; after 4914 is
    // saved, the same payload opens id 5005.
    assertNull(route(home, "{\"type\":6,\"id\":5005,\"pref_id\":4914}"));
    UserPreferenceManager.saveUserPreference(home, "[4914]");
    assertEquals(5005, route(home, "{\"type\":6,\"id\":5005,\"pref_id\":4914}").getIntExtra("id", 0));
    assertEquals(45240, route(home, "{\"type\":7,\"cat_id\":45240,\"title\":\"Mathematics\"}").getIntExtra("subjectId", 0));
    // Type 9 picks its screen by category: 4951 opens the important-info screen, while 999 falls
    // back to the update article.
    assertEquals(ImportantInfoDesActivity.class.getName(),
        route(home, "{\"type\":9,\"id\":3001,\"cat_id\":4951}").getComponent().getClassName());
    assertEquals(DailyUpdateFullDesActivity.class.getName(),
        route(home, "{\"type\":9,\"id\":5006,\"cat_id\":999}").getComponent().getClassName());
    assertEquals("market://details?id=com.example.app", route(home, "{\"app_id\":\"com.example.app\"}").getDataString());
    assertEquals("https://ncert.nic.in/", route(home, "{\"web_url\":\"https://ncert.nic.in/\"}").getStringExtra("url"));
    assertEquals("https://cbse.gov.in/", route(home, "{\"web_outer_url\":\"https://cbse.gov.in/\"}").getDataString());
    // board_category_id wins over app_id, and its string value arrives as an int extra.
    Intent board = route(home, "{\"board_category_id\":\"601\",\"app_id\":\"x\"}");
    assertEquals(ContentActivity.class.getName(), board.getComponent().getClassName());
    assertEquals(601, board.getIntExtra("board_category_id", 0));
    // No routed payload left an extra screen behind.
    assertNull(nextStarted());
  }

  @Test
  public void sharedLinksOpenedOnSplashReachTheArticleAndThePdf() throws Exception {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ncertbooks.example/app/?id=5004&catId=4982&action_type=updates_article"));
    // The link matches the splash screen's intent filter, so the package manager resolves it
    // there.
    assertEquals(SplashActivity.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
    assertEquals(5004, opened(link).getIntExtra("id", 0));

    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    nextStarted();
    PDFModel pdf = new PDFModel();
    pdf.setId(9001);
    pdf.setTitle("Maths Part 1");
    pdf.setPdf("maths-1.pdf");
    pdf.setPdfUrl("http://localhost:8765/files/maths-1.pdf");
    new DynamicUrlCreator(home).sharePdf(pdf, 3, null);
    // The share intent is a chooser, and the text to share sits in its wrapped intent; the link is
    // cut out from its https prefix.
    String text = nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    String shared = text.substring(text.indexOf("https://"));
    Intent download = opened(new Intent(Intent.ACTION_VIEW, Uri.parse(shared)));
    assertEquals("maths-1.pdf", download.getStringExtra(PDFViewer.EXTRA_FILE_NAME));
    // Opening the shared link ends on the download target with the PDF's file name and id.
    assertEquals(9001, download.getIntExtra(PDFViewer.EXTRA_ID, 0));

    AtomicReference<String> dynamic = new AtomicReference<>();
    HashMap<String, String> params = new HashMap<>();
    params.put(DynamicUrlCreator.ID, "5007");
    params.put("action_type", DynamicUrlCreator.TYPE_UPDATES_ARTICLE);
    new DynamicUrlCreator(home).generate(params, new com.helper.util.BaseDynamicUrlCreator.DynamicUrlCallback() {
      public void onDynamicUrlGenerate(String url) { dynamic.set(url); }
      public void onError(Exception e) { dynamic.set(e.toString()); }
    });
    // The generated URL arrives through the callback; an error is stored in the same reference so
    // the assertion message shows it.
    TestSupport.settle(200);
    assertTrue(dynamic.get(), dynamic.get().startsWith("https://ncertbooks.page.link"));
    assertEquals(5007, opened(new Intent(Intent.ACTION_VIEW, Uri.parse(dynamic.get()))).getIntExtra("id", 0));
  }

  /** What a link opened on the splash screen ends in, through HomeDashboard. */
  private static Intent opened(Intent link) {
    // Setting the class explicitly makes Robolectric build the splash screen for the link.
    link.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    Robolectric.buildActivity(SplashActivity.class, link).setup();
    // The splash needs about 700 ms to forward to the dashboard, which then opens the link's
    // target.
    TestSupport.settle(700);
    open(HomeDashboard.class, nextStarted());
    TestSupport.settle(300);
    return nextStarted();
  }

  @Test
  public void drawerShareRateMoreAppsAndUpdateSendTheirIntents() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    nextStarted();
    NavigationView nav = home.findViewById(R.id.nav_view);
    // Each drawer item is fed straight to the selection handler, and the intent it starts is read
    // from the queue.
    home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
    Intent share = nextStarted();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The share text points at the app's own store page.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=letest.ncertbooks"));
    home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rating));
    assertEquals("market://details?id=letest.ncertbooks", nextStarted().getDataString());
    home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_about));
    // About opens the developer's store page.
    assertTrue(nextStarted().getDataString().startsWith("market://developer?id="));
    home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_update));
    // Update opens the same store page as rating.
    assertEquals("market://details?id=letest.ncertbooks", nextStarted().getDataString());
  }
}
