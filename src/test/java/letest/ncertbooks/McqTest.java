/*
 * Drives the MCQ screens end to end under Robolectric, starting each test as a guest against the
 * local test server that TestSupport starts. Screens are reached by tapping visible text or view
 * ids, reading the next started intent, and building that activity by hand. Two helpers open the
 * same category in different ways: the home tile opens it with Latest and Result tabs, and the
 * class-list route opens it with an extra Category tab. The tests then follow a path through the
 * instructions, the test itself and its result dialog, checking scores, timers, bookmarks, reports
 * and play levels. With the looper paused, posted work runs only when the helpers idle it.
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
import androidx.recyclerview.widget.RecyclerView;
import android.app.AlertDialog;
import com.landelio.R;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQTestActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

/** MCQ tests: category lists, instructions, taking and scoring a test, results, bookmarks, play mode, bug reports. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class McqTest {
  @Before
  public void setUp() throws Exception {
    // Both login flags are reset before every test, so each one starts as a guest; the performance
    // and profile-header tests depend on that.
    TestSupport.startServer();
    McqApplication.getApp().getLoginSdk().setLoginComplete(false);
    McqApplication.getApp().getLoginSdk().setRegComplete(false);
  }

  private static Intent next() {
    // Pops the oldest intent the application has started and not yet returned, or null when there
    // is none; the picker test uses that null to show no screen was opened.
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static Activity open(Intent intent) throws Exception {
    // The intent must carry an explicit component; its class name is resolved at runtime so any
    // started screen can be built with its own intent and extras.
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static View root(Activity a) {
    return a.getWindow().getDecorView();
  }

  /** Waits for the text on screen, then taps the nearest clickable view holding it. */
  private static void tap(Activity a, String text) {
    // Fails with the text itself as the message if no shown view holds it within 5000 ms.
    assertTrue(text, TestSupport.waitFor(() -> find(root(a), text) != null, 5000));
    View v = find(root(a), text);
    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    v.performClick();
    // Gives the click's posted work 300 ms on the paused looper before the caller reads the next
    // intent or view.
    TestSupport.settle(300);
  }

  private static View find(View v, String text) {
    // Depth-first search that returns the first shown TextView whose whole text equals the target;
    // partial matches and hidden views are skipped.
    if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }

  /** The MCQ home tile opens the category screen: its tests, and its finished tests' tab. */
  private Activity openCategoryFromHome() throws Exception {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    // Lets the dashboard load its tiles from the server before the tap looks for one.
    TestSupport.settle(1500);
    tap(home, "Class 10 Maths MCQ");
    Intent intent = next();
    assertEquals(MCQMockCategoryActivity.class.getName(), intent.getComponent().getClassName());
    return open(intent);
  }

  @Test
  public void homeTileOpensCategoryWithItsTests() throws Exception {
    Activity category = openCategoryFromHome();
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(root(category)).contains("Real Numbers - Test 1"), 5000));
    String shown = TestSupport.texts(root(category));
    // The home route shows the Latest and Result tabs but no Category tab, unlike the class-list
    // route.
    assertTrue(shown, shown.contains("Latest") && shown.contains("Result") && !shown.contains("Category"));
  }

  /** The MCQ node of a class list (ClassListFragment, type 7): with sub-categories, answers after submitting. */
  private Activity openCategoryFromClassList() throws Exception {
    letest.ncertbooks.model.CategoryProperty cp = new letest.ncertbooks.model.CategoryProperty();
    cp.setTitle("Maths MCQ");
    cp.setId(7100);
    // Turns on direction mocks and sub-categories, so this route's category screen also shows a
    // Category tab with chapters.
    cp.setMockWithDirection(true);
    cp.setSubCat(true);
    cp.setSeeAnswer(false);
    cp.setHost("translater_host");
    // The list screen is launched from a bare activity, and the intent it starts is opened as the
    // category.
    letest.ncertbooks.utils.SupportUtil.callMcqListActivity(Robolectric.buildActivity(Activity.class).setup().get(), cp);
    return open(next());
  }

  /** Opens a test of the category from its Latest list, through its instructions. */
  private Activity startTest(Activity category, String title) throws Exception {
    tap(category, title);
    Intent intent = next();
    assertEquals(MCQInstructionActivity.class.getName(), intent.getComponent().getClassName());
    Activity instruction = open(intent);
    // Tapping start on the instructions is what starts the test screen; the test is ready once the
    // first option has text.
    instruction.findViewById(R.id.tv_start).performClick();
    intent = next();
    assertEquals(MCQTestActivity.class.getName(), intent.getComponent().getClassName());
    Activity test = open(intent);
    assertTrue(TestSupport.waitFor(() -> ((TextView) test.findViewById(R.id.tv_ans_one)).length() > 0, 5000));
    return test;
  }

  private static void answer(Activity test, int option) {
    // Option index 0 to 3 maps to A to D. Each answer also presses next, so consecutive calls fill
    // consecutive questions.
    test.findViewById(new int[] {R.id.ll_option_a, R.id.ll_option_b, R.id.ll_option_c, R.id.ll_option_d}[option]).performClick();
    test.findViewById(R.id.ll_next).performClick();
  }

  private static String submit(Activity test) {
    test.findViewById(R.id.ib_submit).performClick();
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TestSupport.settle(300);
    // After settling, the newest dialog is the result dialog, and its message carries the score
    // text.
    return Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
  }

  /** Test 7201: 1 mark, -0.25. Right, wrong, skipped, right: 2 - 0.25 = 1.75 of 4. */
  @Test
  public void takeTestScoresByMarksAndNegativeMarks() throws Exception {
    Activity test = startTest(openCategoryFromHome(), "Real Numbers - Test 1");
    // Option C is right and scores 1; option B is wrong and costs 0.25. Pressing next without an
    // answer skips the third question, and the fourth is right: 1 - 0.25 + 0 + 1 = 1.75.
    answer(test, 2);
    answer(test, 1);
    test.findViewById(R.id.ll_next).performClick();
    answer(test, 2);
    String result = submit(test);
    assertTrue(result, result.contains("Score: 1.75 / 4") && result.contains("Wrong: 1") && result.contains("Skipped: 1"));
  }

  /** Test 7202 (2 marks, -0.5) from the browse route: wrong, right, skipped gives 1.5 of 6; the Result tab lists it
   *  and reopens it with the solutions. */
  @Test
  public void resultTabListsTheScoreAndReopensInSolutionMode() throws Exception {
    Activity test = startTest(openCategoryFromClassList(), "Polynomials - Test 1");
    // Q1 wrong is -0.5 and Q2 right is +2. Q3 is never answered before submitting, so it counts as
    // skipped, giving 1.5 of 3 × 2 = 6.
    answer(test, 0);
    answer(test, 1);
    assertTrue(submit(test).contains("Score: 1.50 / 6"));
    TestSupport.settle(500);

    // A fresh category screen is opened so its Result tab loads the attempt that was just stored.
    Activity category = openCategoryFromClassList();
    tap(category, "Result");
    tap(category, "1.50/6");
    Activity solution = open(next());
    assertTrue(TestSupport.waitFor(() -> solution.findViewById(R.id.ll_explanation).isShown(), 5000));
    // Solution mode opens on the first of the test's three questions with its explanation visible.
    assertEquals("1/3", ((TextView) solution.findViewById(R.id.tv_count)).getText().toString());
  }

  /** The bookmark button stores the question; the Result tab's bookmark list shows it, and the viewer removes it. */
  @Test
  public void bookmarkFromTestIsListedAndRemovedInTheViewer() throws Exception {
    Activity test = startTest(openCategoryFromClassList(), "Real Numbers - Test 1");
    test.findViewById(R.id.iv_bookmark).performClick();
    assertTrue(TestSupport.waitFor(() -> "Question bookmarked".equals(ShadowToast.getTextOfLatestToast()), 3000));

    Activity category = openCategoryFromClassList();
    tap(category, "Result");
    tap(category, "Bookmarked questions");
    Activity list = open(next());
    tap(list, "The HCF of 12 and 18 is");
    Activity viewer = open(next());
    assertTrue(TestSupport.texts(root(viewer)).contains("Real Numbers"));
    // Tapping the bookmark again in the viewer toggles it off, which leaves the stored bookmark
    // list empty.
    viewer.findViewById(R.id.iv_bookmark).performClick();
    TestSupport.settle(300);
    assertTrue(com.landelio.MCQSdk.getInstance().getDBObject(viewer).fetchBookmarks().isEmpty());
  }

  /** Report from the test: sent to send-error with the question id, and the success shown. */
  @Test
  public void bugReportFromTestIsSent() throws Exception {
    Activity test = startTest(openCategoryFromClassList(), "Real Numbers - Test 1");
    test.findViewById(R.id.ll_bug).performClick();
    Activity report = open(next());
    ((TextView) report.findViewById(R.id.et_bug_report)).setText("Option C looks wrong");
    ((TextView) report.findViewById(R.id.et_email)).setText("a@b.in");
    report.findViewById(R.id.bt_submit).performClick();
    assertTrue(TestSupport.waitFor(() -> "Your Report is submitted successfully".equals(ShadowToast.getTextOfLatestToast()), 5000));
    // The server's recorded send-error request must carry both the typed report and the category
    // id 7100 set by the class-list route.
    String sent = standin.StandInServer.get().stored("send-error").toString();
    assertTrue(sent, sent.contains("Option C looks wrong") && sent.contains("7100"));
  }

  /** Category tab -> Practice / Challenge -> training -> Group: two chapters picked give a test of their questions. */
  @Test
  public void playTrainingGroupTestsThePickedChapters() throws Exception {
    Activity category = openCategoryFromClassList();
    tap(category, "Category");
    tap(category, "Practice / Challenge");
    Activity options = open(next());
    TestSupport.settle(300);
    // The training entry leads to the Group/Individual mode choice.
    options.findViewById(R.id.mcq_ll_training).performClick();
    Activity modes = open(next());
    tap(modes, "Group");
    Activity chapters = open(next());
    tap(chapters, "Chapter 1: Real Numbers");
    tap(chapters, "Chapter 2: Polynomials");
    chapters.findViewById(R.id.bt_submit).performClick();
    // Submitting the picked chapters closes the chapter screen and starts the instructions for the
    // combined test.
    assertTrue(TestSupport.waitFor(() -> chapters.isFinishing(), 5000));
    Activity instruction = open(next());
    instruction.findViewById(R.id.tv_start).performClick();
    Activity test = open(next());
    // Nine questions in all come from the two picked chapters together.
    assertTrue(TestSupport.waitFor(() -> ((TextView) test.findViewById(R.id.tv_count)).getText().toString().equals("1/9"), 5000));
  }

  /** A chapter of the Category tab opens its own screen with only its tests. */
  @Test
  public void subCategoryShowsItsOwnTests() throws Exception {
    Activity category = openCategoryFromClassList();
    tap(category, "Category");
    tap(category, "Chapter 2: Polynomials");
    Activity chapter = open(next());
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(root(chapter)).contains("Polynomials - Practice"), 5000));
    // The chapter screen lists only that chapter's tests, so a Real Numbers test must be absent.
    assertFalse(TestSupport.texts(root(chapter)).contains("Real Numbers - Test 1"));
  }

  /** Test 7201 lasts 10 minutes: at the end it is submitted by itself, with one right answer of four. */
  @Test
  public void timerEndSubmitsTheTest() throws Exception {
    Activity test = startTest(openCategoryFromClassList(), "Real Numbers - Test 1");
    test.findViewById(R.id.ll_option_c).performClick();
    // Sixty-one 10-second steps advance the clock 610 s, past the test's 600 s limit. Only option
    // C is picked, without pressing next, so one right answer and three skipped are scored.
    for (int i = 0; i < 61; i++) org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
    assertEquals("Time is over", ShadowToast.getTextOfLatestToast());
    String result = Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    assertTrue(result, result.contains("Score: 1 / 4") && result.contains("Skipped: 3"));
  }

  /** A guest's tap on the test's profile header asks the app to open its login. */
  @Test
  public void profileHeaderOfAGuestOpensTheLogin() throws Exception {
    Activity test = startTest(openCategoryFromClassList(), "Real Numbers - Test 1");
    test.findViewById(R.id.ll_profile).performClick();
    Intent login = next();
    assertNotNull(login);
    // Any screen in the login library's package counts as the login.
    assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().startsWith("com.login"));
  }

  /** A link test opens in the library's browser. */
  @Test
  public void linkTestOpensInTheBrowser() throws Exception {
    Activity category = openCategoryFromClassList();
    tap(category, "Board Paper 2023");
    Activity browser = open(next());
    android.webkit.WebView web = browser.findViewById(R.id.webView);
    // The browser screen is checked by the file name its WebView last loaded, not by the whole
    // address.
    assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("pyq-2023.html"));
  }

  /** MCQ subject screen (a class flagged as MCQ subject) -> practice modes -> Individual -> a chapter -> its test. */
  @Test
  public void appMcqSubjectPracticeIndividualChapter() throws Exception {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    letest.ncertbooks.utils.ClassesUtil.openActivity(from, 0, false, true, false, false,
        new letest.ncertbooks.model.ClassModel(1001, "MCQ"), false);
    Activity subject = open(next());
    tap(subject, "Class 10 Maths MCQ");
    Activity modes = open(next());
    tap(modes, "Individual");
    Activity chapters = open(next());
    tap(chapters, "Chapter 1: Real Numbers");
    // Picking one chapter in Individual mode closes the chapter screen by itself, with no submit
    // button.
    assertTrue(TestSupport.waitFor(chapters::isFinishing, 5000));
    Activity instruction = open(next());
    instruction.findViewById(R.id.tv_start).performClick();
    Activity test = open(next());
    // The single chapter yields a five-question test.
    assertTrue(TestSupport.waitFor(() -> ((TextView) test.findViewById(R.id.tv_count)).getText().toString().equals("1/5"), 5000));
  }

  /** The app's chapter picker for a category without chapters ends its loading state with the message. */
  @Test
  public void appChapterPickerWithoutChaptersSaysSo() throws Exception {
    letest.ncertbooks.model.CategoryProperty cp = new letest.ncertbooks.model.CategoryProperty();
    cp.setHost("translater_host");
    // Category 7101 has no sub-chapters here, so the picker should end in its empty state.
    Activity chapters = open(new Intent(RuntimeEnvironment.getApplication(), letest.ncertbooks.mcq.activity.SelectCategoryActivity.class)
        .putExtra("cat_property", cp).putExtra("cat_id", 7101).putExtra("title", "Chapter 1: Real Numbers"));
    TextView message = chapters.findViewById(R.id.tv_no_data);
    assertTrue(TestSupport.waitFor(message::isShown, 5000));
    assertEquals("No data", message.getText().toString());
    // The loading bar must be hidden once the empty message shows.
    assertFalse(chapters.findViewById(R.id.player_progressbar).isShown());
  }

  /** Play: a sub-category at its level's time (level 1: 20 minutes); all right clears the level. */
  @Test
  public void playClearsTheSubCategoryLevel() throws Exception {
    Activity category = openCategoryFromClassList();
    tap(category, "Category");
    tap(category, "Practice / Challenge");
    Activity options = open(next());
    TestSupport.settle(300);
    options.findViewById(R.id.mcq_ll_play).performClick();
    Activity chapters = open(next());
    tap(chapters, "Chapter 2: Polynomials");
    // Play mode skips the instructions and opens the test screen directly.
    Intent intent = next();
    assertEquals(MCQTestActivity.class.getName(), intent.getComponent().getClassName());
    Activity test = open(intent);
    assertTrue(TestSupport.waitFor(() -> ((TextView) test.findViewById(R.id.tv_ans_one)).length() > 0, 5000));
    assertEquals("20:00", ((TextView) test.findViewById(R.id.tv_time)).getText().toString());
    int[] answers = {R.id.tv_ans_one, R.id.tv_ans_two, R.id.tv_ans_three, R.id.tv_ans_four};
    for (int q = 0; q < 4; q++) {
      String a = ((TextView) test.findViewById(R.id.tv_ans_one)).getText().toString();
      boolean hasE = test.findViewById(R.id.ll_option_e).getVisibility() == View.VISIBLE;
      // The expected right answer is picked from the first option's text and from whether a fifth
      // option is shown. The matching option among the four is then clicked, which also moves to
      // the next question.
      String right = a.equals("0") ? "2" : a.equals("-5") ? "5" : hasE ? "5" : "6";
      for (int i = 0; i < 4; i++) {
        if (((TextView) test.findViewById(answers[i])).getText().toString().equals(right)) {
          answer(test, i);
        }
      }
    }
    assertTrue(submit(test).contains("Level 1 cleared!"));
    // Clearing level 1 stores level 2 as the play level for chapter 7102.
    assertEquals(2, com.landelio.util.MCQPreferences.getPlayLevel(test, 7102));
  }

  /** Drawer: the leaderboard opens; performance asks a guest to log in and opens for a logged-in user with the user id. */
  @Test
  public void drawerLeaderboardAndPerformance() throws Exception {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(500);
    android.view.Menu drawer = ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    drawer.performIdentifierAction(R.id.nav_leader_board, 0);
    assertEquals(com.landelio.activity.MCQLeaderBoardActivity.class.getName(), next().getComponent().getClassName());

    drawer.performIdentifierAction(R.id.nav_performance, 0);
    // As a guest, the performance item only shows a toast and starts no screen.
    assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
    com.login.LoginSdk.getInstance().setLoginComplete(true);
    drawer.performIdentifierAction(R.id.nav_performance, 0);
    Activity performance = open(next());
    assertTrue(TestSupport.texts(root(performance)).contains("Performance\nUser: " + com.login.LoginSdk.getInstance().getUserId()));
  }

  /** The question grid jumps to a question; pause (7201 allows it) stops the clock, a test without pause asks to close. */
  @Test
  public void questionGridPauseAndClose() throws Exception {
    Activity category = openCategoryFromClassList();
    Activity test = startTest(category, "Real Numbers - Test 1");
    test.findViewById(R.id.iv_menu).performClick();
    TestSupport.settle(500);
    RecyclerView grid = test.findViewById(R.id.rv_dlg);
    // Grid position 2 is the third question, so the counter reads 3/4.
    grid.findViewHolderForAdapterPosition(2).itemView.performClick();
    TestSupport.settle(500);
    assertEquals("3/4", ((TextView) test.findViewById(R.id.tv_count)).getText().toString());
    test.findViewById(R.id.iv_pause).performClick();
    assertEquals("Test paused", Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    String time = ((TextView) test.findViewById(R.id.tv_time)).getText().toString();
    TestSupport.settle(2500);
    // While the test is paused, 2.5 s of settling must leave the clock text unchanged.
    assertEquals(time, ((TextView) test.findViewById(R.id.tv_time)).getText().toString());

    test = startTest(openCategoryFromClassList(), "Polynomials - Test 1");
    test.findViewById(R.id.iv_pause).performClick();
    // Test 7202 has no pause, so the same button offers to close the test instead.
    assertEquals("Close test", Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
  }
  /** Type-8 home tiles open NcertMcqActivity by category id: 1001 lists MCQ tests, 43506 lists chapters. */
  @Test
  public void mcqAndChapterTilesOpenTheirLists() throws Exception {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    RecyclerView grid = home.findViewById(R.id.rv_sub_category);
    // Waits until the grid has more than 12 tiles, so the MCQ tiles near the end exist.
    assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 12, 5000));
    // Scrolling to the last tile lays out the later tiles; find() only matches shown views.
    grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
    tap(home, "MCQ Test");
    Activity tests = open(next());
    tap(tests, "Class 10 Maths MCQ");
    assertEquals(letest.ncertbooks.mcq.activity.MCQIntermediateActivity.class.getName(), next().getComponent().getClassName());
    // The dashboard is still usable after starting the list screen, so its second tile can be
    // tapped directly.
    tap(home, "MCQ Chapters");
    Activity chapters = open(next());
    tap(chapters, "Class 10 Maths");
    Activity category = open(next());
    assertTrue(category instanceof MCQMockCategoryActivity);
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(root(category)).contains("Real Numbers - Test 1"), 5000));
  }

  /** Picker mode, which only a caller of the library opens (no screen of this app does): returns the picked chapters. */
  @Test
  public void categoryPickerReturnsThePickedChapters() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.landelio.activity.play.MCQSelectCategoryActivity.class)
        .putExtra("cat_property", com.landelio.util.MCQUtil.getCatProperty("translater_host", 7100))
        .putExtra("cat_id", 7100).putExtra("is_picker", true);
    Activity picker = open(intent);
    tap(picker, "Chapter 1: Real Numbers");
    tap(picker, "Chapter 2: Polynomials");
    assertEquals("Select", ((TextView) picker.findViewById(R.id.bt_submit)).getText().toString());
    picker.findViewById(R.id.bt_submit).performClick();
    Intent result = Shadows.shadowOf(picker).getResultIntent();
    assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
    // Ids and titles are comma-joined in the order the chapters were tapped.
    assertEquals("7101,7102", result.getStringExtra("data"));
    assertEquals("Chapter 1: Real Numbers,Chapter 2: Polynomials", result.getStringExtra("Title"));
    // Picker mode finishes with a result and starts no further screen.
    assertEquals(null, next());
  }
}
