/*
 * Drives the paid mock-test flows under Robolectric with a paused looper, against the local server
 * that TestSupport starts before each test. Screens are opened by taking the next started-activity
 * intent from the application shadow and building exactly that activity, so each helper expects
 * the click just before it to have started the activity it checks. startTest chains the
 * instruction screen, the language dialog when one shows, the PaidMCQActivity loader and the
 * MCQTestActivity it starts. Because every intent comes from one shared queue, calls must follow
 * the app's real navigation order.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.landelio.activity.MCQTestActivity;
import com.login.LoginSdk;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.activity.MockTestInstructionActivity;
import gk.mokerlib.paid.activity.PaidMCQActivity;
import gk.mokerlib.paid.activity.PaidMockHomeActivity;
import gk.mokerlib.paid.model.PaidResult;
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
import org.robolectric.shadows.ShadowToast;

/** Paid mock tests: the Test Series tab, the paid home, instructions, the test on the MCQ screen, resume, login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaidMockTest {
  /**
   * Each test starts logged in and registered; guestLogsInFirstAndTheTestFollows clears the
   * registration flag itself to reach the login branch.
   */
  @Before
  public void setUp() throws Exception {
    TestSupport.startServer();
    McqApplication.getApp().getLoginSdk().setLoginComplete(true);
    McqApplication.getApp().getLoginSdk().setRegComplete(true);
  }

  /**
   * Pops the oldest queued started-activity intent, or null when none is queued, so a click that
   * started nothing surfaces as a NullPointerException in the caller.
   */
  private static Intent next() {
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /**
   * Loads the component class named in the intent and runs it through setup, which is create,
   * start, resume and visible, with the app's own intent so its extras are read as in real use.
   */
  private static Activity open(Intent intent) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /**
   * Waits up to 5 s for the text to appear, then climbs to the first clickable ancestor, because
   * list rows take the click on their container rather than on the TextView. The 300 ms settle
   * lets the paused looper run the work the click posted.
   */
  private static void tap(Activity a, String text) {
    assertTrue(text, TestSupport.waitFor(() -> find(a.getWindow().getDecorView(), text) != null, 5000));
    View v = find(a.getWindow().getDecorView(), text);
    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    v.performClick();
    TestSupport.settle(300);
  }

  /**
   * Depth-first in child order, matching only visible TextViews whose whole text equals the
   * target, so partial text never matches and duplicates resolve to the earliest view in tree
   * order.
   */
  private static View find(View v, String text) {
    if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }

  /** The paid home of the Test Series tab (all exams). */
  private static Activity paidHome() throws Exception {
    // The application starts the paid home for all exams; open consumes the intent it queued.
    McqApplication.getApp().openMockHomeAll();
    return open(next());
  }

  /** A test from the paid home, through its instructions and the language dialog, to the MCQ test screen. */
  private static ActivityController<?> startTest(Activity home, String title) throws Exception {
    tap(home, title);
    Intent intent = next();
    assertEquals(MockTestInstructionActivity.class.getName(), intent.getComponent().getClassName());
    Activity instruction = open(intent);
    // Start may show a language dialog first; only a showing AppCompat AlertDialog is confirmed,
    // otherwise the next intent is expected straight away.
    instruction.findViewById(R.id.tv_start).performClick();
    android.app.Dialog language = ShadowDialog.getLatestDialog();
    if (language instanceof androidx.appcompat.app.AlertDialog && language.isShowing()) {
      ((androidx.appcompat.app.AlertDialog) language).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      TestSupport.settle(100);
    }
    intent = next();
    assertEquals(PaidMCQActivity.class.getName(), intent.getComponent().getClassName());
    Activity loader = open(intent);
    // PaidMCQActivity here only loads the test and hands off, so the test waits for it to finish
    // before taking the MCQTestActivity intent it started.
    assertTrue(TestSupport.waitFor(loader::isFinishing, 5000));
    intent = next();
    assertEquals(MCQTestActivity.class.getName(), intent.getComponent().getClassName());
    // Returns the controller rather than the activity so a caller can drive pause and stop, as the
    // resume test does.
    ActivityController<?> test = Robolectric.buildActivity(MCQTestActivity.class, intent).setup();
    // A filled first-option text is the signal that the questions have loaded.
    assertTrue(TestSupport.waitFor(() -> ((TextView) test.get().findViewById(R.id.tv_ans_one)).length() > 0, 5000));
    return test;
  }

  /**
   * Option rows in order, so index 0 is option A and index 3 is option D.
   */
  private static int[] OPTIONS = {R.id.ll_option_a, R.id.ll_option_b, R.id.ll_option_c, R.id.ll_option_d};

  @Test
  public void testSeriesTabOpensPaidHomeAndHomeIsReselected() throws Exception {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(1500);
    BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
    // The tab launches an activity instead of switching a fragment, so the bar moves its selection
    // back to home.
    bar.findViewById(R.id.navigation_mcq_paid).performClick();
    Intent intent = next();
    TestSupport.settle(500);
    assertEquals(R.id.nav_home, bar.getSelectedItemId());
    assertEquals(PaidMockHomeActivity.class.getName(), intent.getComponent().getClassName());
    Activity paid = open(intent);
    RecyclerView list = TestSupport.findFirst(paid.getWindow().getDecorView(), RecyclerView.class);
    // Five rows is the number of exams the server returns for the all-exams home.
    assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5, 5000));
  }

  /** The Previous Papers tab (navigation_mcq_paid_pyp) opens the paid home of parent 1413. */
  @Test
  public void previousPapersTabOpensPaidHomeOfTheParent() throws Exception {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
    bar.findViewById(R.id.navigation_mcq_paid_pyp).performClick();
    Intent intent = next();
    TestSupport.settle(500);
    assertEquals(R.id.nav_home, bar.getSelectedItemId());
    Activity paid = open(intent);
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(paid.getWindow().getDecorView()).contains("CUET Mock Test 1"), 5000));
  }

  /** loadHome, the action of the navigation_mcq_paid_pyp_advance tab (a six-item bar has no slot for it), opens the
   *  paid home of the main exam 1413 (openExamCategory). */
  @Test
  public void advanceTabActionOpensThePaidHomeOfTheMainExam() throws Exception {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(1500);
    // Calls the tab's action directly because the bar has no item that would trigger it.
    home.loadHome();
    Intent intent = next();
    assertEquals(PaidMockHomeActivity.class.getName(), intent.getComponent().getClassName());
    Activity paid = open(intent);
    RecyclerView list = TestSupport.findFirst(paid.getWindow().getDecorView(), RecyclerView.class);
    assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5, 5000)); // every exam under 1413
  }

  /** openCetMockTests asks for the exams 1196 and 1205 only. */
  @Test
  public void paidHomeListsOnlyTheRequestedExams() throws Exception {
    McqApplication.getApp().openCetMockTests();
    Activity paid = open(next());
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(paid.getWindow().getDecorView()).contains("NEET Mock Test 1"), 5000));
    String shown = TestSupport.texts(paid.getWindow().getDecorView());
    assertTrue(shown.contains("JEE Main Mock Test 2"));
    // The CUET test belongs to neither requested exam, so its absence shows the request filters by
    // exam.
    assertFalse(shown.contains("CUET Mock Test 1"));
  }

  /** CUET test 8501: 5 marks, -1. Right then wrong gives 4 of 10, stored as the completed attempt. */
  @Test
  public void paidTestRunsOnTheMcqScreenAndIsScored() throws Exception {
    Activity test = startTest(paidHome(), "CUET Mock Test 1").get();
    // Trace: option B on question 1 is right (+5), option A on question 2 is wrong (-1), so 5 - 1
    // = 4 out of 2 × 5 = 10.
    test.findViewById(OPTIONS[1]).performClick();
    test.findViewById(R.id.ll_next).performClick();
    test.findViewById(OPTIONS[0]).performClick();
    test.findViewById(R.id.ib_submit).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TestSupport.settle(300);
    assertTrue(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("Score: 4 / 10"));
    // The false argument selects the stored result of test 8501, and the pending flag being false
    // shows the attempt was recorded as finished.
    PaidResult result = MockerPaidSdk.getInstance().getDBObject().fetchPaidResult(8501, false);
    assertEquals(4.0, result.getScore(), 0.001);
    assertFalse(MockerPaidSdk.getInstance().getDBObject().isPaidGlobalResultPending(8501));
  }

  /** A test left on its second question resumes there with its answer kept. */
  @Test
  public void unfinishedPaidTestResumesWhereItWasLeft() throws Exception {
    Activity home = paidHome();
    ActivityController<?> test = startTest(home, "CAT Mock Test 1");
    test.get().findViewById(OPTIONS[2]).performClick();
    test.get().findViewById(R.id.ll_next).performClick();
    // Pausing and stopping the test screen is what stores the unfinished attempt, which the
    // pending flag then reports.
    test.pause().stop();
    assertTrue(MockerPaidSdk.getInstance().getDBObject().isPaidGlobalResultPending(8502));

    // Reuses the same home activity; the second start consumes a fresh set of queued intents.
    Activity resumed = startTest(home, "CAT Mock Test 1").get();
    // "2/2" means question 2 of 2 is showing, where the first run left off.
    assertEquals("2/2", ((TextView) resumed.findViewById(R.id.tv_count)).getText().toString());
    assertTrue(TestSupport.texts(resumed.getWindow().getDecorView()).contains("Attempted (1)"));
  }

  @Test
  public void instructionsWithoutATestShowTheToast() {
    // Clearing the shared test holder leaves the instruction screen, built here without an intent,
    // with nothing to describe.
    gk.mokerlib.paid.data.DataHolder.setPaidMockTest(null);
    Robolectric.buildActivity(MockTestInstructionActivity.class).setup();
    assertEquals("Description not available.", ShadowToast.getTextOfLatestToast());
  }

  /** A guest's tap opens the login; the test's instructions follow once the login succeeds. */
  @Test
  public void guestLogsInFirstAndTheTestFollows() throws Exception {
    LoginSdk login = McqApplication.getApp().getLoginSdk();
    login.setRegComplete(false);
    Activity home = paidHome();
    tap(home, "CUET Mock Test 1");
    Intent intent = next();
    assertNotNull(intent);
    // Only asserts that the tap did not go straight to the instructions; the login screen's class
    // is not checked.
    assertFalse(MockTestInstructionActivity.class.getName().equals(intent.getComponent().getClassName()));
    login.setRegComplete(true);
    // Restoring the flag before notifying makes the deferred tap go on to the test's instructions.
    McqApplication.getApp().notifyLoginSuccess(true);
    assertEquals(MockTestInstructionActivity.class.getName(), next().getComponent().getClassName());
  }
}
