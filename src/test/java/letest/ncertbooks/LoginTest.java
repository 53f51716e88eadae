/*
 * Robolectric tests that drive the app's login, profile, OTP and prime screens end to end against
 * an HTTP server started for each test, with the main looper paused so queued work runs only when
 * a test idles or settles it. setUp installs a process-wide ProxySelector that records the last
 * path segment of every URI it is asked about in `requested` and throws for any listed in
 * `failing`. A test can therefore take single endpoints offline mid-flow and later check which
 * ones were called, and tearDown puts the previous selector back. Helpers pop started intents,
 * build the matching activity, and play the external screens (Google sign-in, phone hint, OTP
 * sheet, selection popup) by filling fields and feeding results back to the caller. Each test
 * begins with cleared login preferences and a signed-out Firebase user, and many assert on the
 * rows the server stored for an endpoint.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.config.R;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.login.LoginSdk;
import com.login.activity.LibLoginResultStateLogin;
import com.login.activity.LibLoginResultStateLoginUserDetails;
import com.login.util.LoginSharedPrefUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The login library's screens, from the app's entries, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginTest {
  /**
   * Started anew in every setUp; tests read OTPs it issued (lastOtp) and request bodies it kept
   * (stored) from it.
   */
  private StandInServer server;
  /**
   * Captured when the instance is built, which happens before setUp swaps the default. It is both
   * the delegate the recording selector forwards to and the value tearDown restores.
   */
  private final java.net.ProxySelector proxies = java.net.ProxySelector.getDefault();
  /** Endpoints whose requests fail as with no network, and every endpoint requested. */
  private final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();
  /**
   * select may be called from background network threads, so both collections are thread-safe:
   * `failing` is a concurrent key set and this list is synchronized.
   */
  private final java.util.List<String> requested = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

  @Before
  public void setUp() throws Exception {
    // The server starts before the selector is installed and before the app is initialised, so the
    // first requests the app makes already reach a live server.
    server = TestSupport.startServer();
    // ProxySelector.setDefault is global to the JVM, which Robolectric shares across tests; the
    // wrapper only observes and optionally fails, and otherwise defers to the captured selector.
    java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
      @Override
      public java.util.List<java.net.Proxy> select(java.net.URI uri) {
        // Keeps the part after the last '/', so a path such as /api/login-signup yields
        // "login-signup". A path without '/' gives lastIndexOf -1 and thus the whole path; a path
        // ending in '/' gives an empty string that matches no entry.
        String endpoint = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
        // Recorded before the failure check, so an endpoint taken offline still shows up in
        // `requested`.
        requested.add(endpoint);
        if (failing.contains(endpoint)) throw new IllegalArgumentException("offline"); // the request fails with an IOException
        // Endpoints not in `failing` go through unchanged to whatever selector was the default
        // before setUp.
        return proxies.select(uri);
      }

      // Left empty because the failures are triggered deliberately by select; nothing needs to be
      // reported back.
      @Override
      public void connectFailed(java.net.URI uri, java.net.SocketAddress address, java.io.IOException e) {}
    });
    // The application is initialised before its preferences are wiped, so the cleared state below
    // is the one the screens see rather than one init might rewrite.
    McqApplication.getApp().init();
    LoginSharedPrefUtil.deleteAllLoginSharedPreferences();
    LoginSharedPrefUtil.setLibLoginMetadataVersion(1); // as this app leaves it (StartTest sets 2)
    // A Firebase user left over from an earlier test would otherwise count as a sign-in for the
    // login screens.
    FirebaseAuth.getInstance().signOut();
    com.config.config.ConfigManager.getInstance().setClassConfirmationPopup(false); // once per process
  }

  @After
  public void tearDown() {
    // Without this, the next instance would capture this test's wrapper as its delegate, chaining
    // selectors and recording into an old list.
    java.net.ProxySelector.setDefault(proxies);
  }

  /**
   * Pops the oldest intent the application started since the queue was last read or cleared; null
   * when none is left, which start turns into a failed assertion.
   */
  private static Intent nextStarted() {
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /**
   * Asserts the intent targets exactly cls, then runs the full Robolectric lifecycle through setup
   * (create, start, resume, visible) with that intent as the activity's own, and returns the live
   * activity.
   */
  private static <T extends Activity> T start(Class<T> cls, Intent intent) {
    assertNotNull("no activity started", intent);
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** The stand-in FirebaseUI screen: types an email, signs in, hands the result back to the caller. */
  private static void signInWithGoogle(Activity caller, String email) {
    // The caller launched sign-in for a result; that queued intent is both copied to build
    // KickoffActivity and passed back to receiveResult, which is how Robolectric matches the reply
    // to the request.
    Intent forResult = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
    KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, new Intent(forResult)).setup().get();
    EditText etEmail = TestSupport.findFirst(kickoff.getWindow().getDecorView(), EditText.class);
    etEmail.setText(email);
    // Index 1 clicks the second view showing exactly "Sign in" in layout order; the first match is
    // skipped.
    clickText(kickoff.getWindow().getDecorView(), "Sign in", 1);
    // After the click, KickoffActivity's result code and intent are read from its shadow and
    // delivered to the caller's onActivityResult.
    Shadows.shadowOf(caller).receiveResult(forResult, Shadows.shadowOf(kickoff).getResultCode(),
        Shadows.shadowOf(kickoff).getResultIntent());
  }

  /** Clicks the n-th (0-based) view showing exactly this text. */
  private static void clickText(View root, String text, int n) {
    java.util.List<View> found = new java.util.ArrayList<>();
    root.findViewsWithText(new java.util.ArrayList<>(), text, View.FIND_VIEWS_WITH_TEXT);
    // Depth-first, parent before children, so n counts matches in the order the views sit in the
    // layout; found.get throws IndexOutOfBoundsException if there are n or fewer matches.
    collect(root, text, found);
    found.get(n).performClick();
  }

  /**
   * Recursive walk that adds every TextView (buttons included, as Button extends TextView) whose
   * whole text equals the given text, case-sensitive, before descending into a ViewGroup's
   * children.
   */
  private static void collect(View v, String text, java.util.List<View> out) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add(v);
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        collect(((android.view.ViewGroup) v).getChildAt(i), text, out);
      }
    }
  }

  /** Picks the row with this title in the open selection popup. */
  private static void pickInPopup(String title) {
    // Always the most recently shown dialog, so a popup must be open before this is called or the
    // wrong dialog is searched.
    Dialog dialog = ShadowDialog.getLatestDialog();
    RecyclerView rv = TestSupport.findFirst(dialog.getWindow().getDecorView(), RecyclerView.class);
    // Lets the adapter bind its rows; only rows that are attached as children are searched, so a
    // row scrolled out of view is never found.
    TestSupport.settle(200);
    for (int i = 0; i < rv.getChildCount(); i++) {
      // texts returns a String (homeCardAfterClass returns it as one), so this is a substring test
      // and the first row in child order that contains the title wins.
      if (TestSupport.texts(rv.getChildAt(i)).contains(title)) {
        rv.getChildAt(i).performClick();
        return;
      }
    }
    // The failure message lists every text in the list so a renamed row is visible in the report.
    throw new AssertionError("no " + title + " in " + TestSupport.texts(rv));
  }

  /** Verifies the number in the open bottom sheet with the OTP the server sent. */
  private void verifyInBottomSheet(String mobile) {
    Dialog sheet = ShadowDialog.getLatestDialog();
    ((EditText) sheet.findViewById(R.id.lib_login_bs_et_mobile)).setText(mobile);
    // The same action button serves both steps: the first click sends the number and asks for an
    // OTP, the second below submits the code.
    sheet.findViewById(R.id.lib_login_bs_btn_action).performClick();
    // Polls up to 5 s until the server has issued a code for this number; the settle after it lets
    // the sheet switch to its OTP field before that field is filled.
    assertTrue(TestSupport.waitFor(() -> server.lastOtp(mobile) != null, 5000));
    TestSupport.settle(200);
    ((EditText) sheet.findViewById(R.id.lib_login_bs_et_otp)).setText(server.lastOtp(mobile));
    sheet.findViewById(R.id.lib_login_bs_btn_action).performClick();
    // Success is judged only by the sheet closing itself; a refused code leaves it showing and the
    // wait fails after 5 s.
    assertTrue(TestSupport.waitFor(() -> !sheet.isShowing(), 5000));
  }

  /** The stand-in phone-number hint screen the details page opened: types the number (null cancels), hands back the result. */
  private static void answerPhoneHint(Activity caller, String number) {
    // The details page launched the hint through an IntentSender; send() fires it, so the picker
    // activity appears in the started-activity queue that nextStarted reads.
    org.robolectric.shadows.ShadowActivity.IntentSenderRequest hint = Shadows.shadowOf(caller).getLastIntentSenderRequest();
    hint.send();
    Activity picker = Robolectric.buildActivity(com.google.android.gms.auth.api.identity.PhoneNumberHintActivity.class,
        nextStarted()).setup().get();
    if (number != null) TestSupport.findFirst(picker.getWindow().getDecorView(), EditText.class).setText(number);
    // With a number the picker returns it via "Use number"; with null it clicks "Cancel", so the
    // caller receives a cancelled result.
    clickText(picker.getWindow().getDecorView(), number != null ? "Use number" : "Cancel", 0);
    // The result goes to the caller under the hint's own request code so the page's result handler
    // recognises it.
    Shadows.shadowOf(caller).callOnActivityResult(hint.requestCode, Shadows.shadowOf(picker).getResultCode(),
        Shadows.shadowOf(picker).getResultIntent());
    TestSupport.settle(200);
  }

  @Test
  public void splashGoogleLoginWithClass10AndHintedVerifiedNumberReachesHome() throws Exception {
    // Splash decides where to go for a signed-out user; the next assertion expects that to be the
    // login-choice screen.
    Robolectric.buildActivity(SplashActivity.class).setup();
    LibLoginResultStateLogin login = start(LibLoginResultStateLogin.class, nextStarted());
    View google = login.findViewById(R.id.bSignUpGPlus);
    // The Google button only becomes visible once the screen has loaded, hence the wait before
    // clicking it.
    assertTrue(TestSupport.waitFor(() -> google.isShown(), 5000));
    google.performClick();
    signInWithGoogle(login, "asha@example.com");
    TestSupport.settle(500);
    // After the simulated sign-in, login completes only when the app's sign-up request to the
    // server succeeds, so it is polled.
    assertTrue(TestSupport.waitFor(() -> LoginSdk.getInstance().isUserLoginComplete(), 5000));

    LibLoginResultStateLoginUserDetails details = start(LibLoginResultStateLoginUserDetails.class, nextStarted());
    View class10 = details.findViewById(R.id.lib_login_state_tv_class_10);
    // The class row gets its click listener only after the selection data has loaded; clicking
    // earlier would do nothing.
    assertTrue(TestSupport.waitFor(() -> class10.hasOnClickListeners(), 5000));
    class10.performClick();
    View verify = details.findViewById(R.id.lib_login_cv_profile_verify_number);
    TextView mobile = details.findViewById(R.id.login_et_second);
    details.findViewById(R.id.login_v_select_second).performClick();
    TestSupport.settle(200);
    // A cancelled hint must leave the mobile field empty and keep the verify button hidden, since
    // there is no number to verify.
    answerPhoneHint(details, null);
    assertEquals("", mobile.getText().toString());
    assertFalse(verify.isShown());

    details.findViewById(R.id.login_v_select_second).performClick();
    TestSupport.settle(200);
    // The hint returns the number with its country prefix; the field is expected to show only the
    // last ten digits, "9876500001".
    answerPhoneHint(details, "+919876500001");
    assertEquals("9876500001", mobile.getText().toString());
    assertTrue(verify.isShown());
    verify.performClick();
    verifyInBottomSheet("9876500001");
    // A verified number hides the verify button again, and only then is the profile saved.
    assertFalse(verify.isShown());
    details.findViewById(R.id.lib_login_tv_profile_save).performClick();
    TestSupport.settle(300);

    // Saving from the details page is expected to open the home screen next.
    assertEquals(HomeDashboard.class.getName(), nextStarted().getComponent().getClassName());
    // Row id 12 is the id this file pairs with the "Class 10" title, as homeCardAfterClass and the
    // popup helpers show.
    assertEquals(12, LoginSharedPrefUtil.getLoginUserDataSelectModelId(details, "lib_login_metadata_data_class"));
    // The profile upload is expected to be queued with WorkManager under the worker's class name
    // as tag; get() blocks on the returned future.
    java.util.List<WorkInfo> work = WorkManager.getInstance(details)
        .getWorkInfosByTag("com.login.activity.UpdateProfileWorker").get();
    assertFalse(work.isEmpty());
    // The server's own record of the user: a fresh sign-in gives back the verified number.
    com.login.model.LibLoginModelLoginUser[] onServer = new com.login.model.LibLoginModelLoginUser[1];
    // A second sign-up call is the way to read the server's own copy of the user, independent of
    // what the device stored locally.
    com.login.util.LoginNetworkManager.requestLoginSignup(details, "host_login_state", new com.helper.callback.Response.Callback<com.login.model.LibLoginModelLoginUser>() {
      @Override public void onSuccess(com.login.model.LibLoginModelLoginUser u) { onServer[0] = u; }
      // onFailure throws inside the callback so a failed request is not mistaken for a slow one;
      // only the poll below decides success.
      @Override public void onFailure(Exception e) { throw new AssertionError(e); }
    });
    assertTrue(TestSupport.waitFor(() -> onServer[0] != null, 5000));
    assertEquals("9876500001", onServer[0].getPhone());
    assertTrue(onServer[0].isMobileVerify());
  }

  /** A user the server knows, logged in on this device (what a finished Google sign-in leaves). */
  private void loginAs(String uid, String email) {
    LoginSharedPrefUtil.setString("userUid", uid);
    LoginSharedPrefUtil.setString("userEmail", email);
    LoginSharedPrefUtil.setString("userName", "Ravi Kumar");
    LoginSharedPrefUtil.setString("login_provider", "google");
    // Any resumed activity serves as the context the network call needs.
    Activity any = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    com.login.util.LoginNetworkManager.requestLoginSignup(any, "host_login_state", new com.helper.callback.Response.Callback<com.login.model.LibLoginModelLoginUser>() {
      @Override public void onSuccess(com.login.model.LibLoginModelLoginUser u) {}
      @Override public void onFailure(Exception e) { throw new AssertionError(e); }
    });
    // Blocks until the library reports the login complete, so callers can open screens that need a
    // logged-in user.
    assertTrue(TestSupport.waitFor(() -> LoginSdk.getInstance().isUserLoginComplete(), 5000));
  }

  /**
   * Builds the home screen and lets it settle, then drops every intent it started while loading,
   * so the next nextStarted returns only what the test itself triggers.
   */
  private static HomeDashboard home() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    return home;
  }

  @Test
  public void mobileVerificationV2SendsAndVerifiesTheOtpThenAsksTheClass() {
    loginAs("uid-v2", "v2@example.com");
    HomeDashboard home = home();
    // The user is logged in but not mobile-verified, so this opens the mobile verification screen.
    LoginSdk.openMobileLoginV2(home);
    com.login.activity.LibLoginMobileVerifyActivity verify = start(com.login.activity.LibLoginMobileVerifyActivity.class, nextStarted());
    View content = verify.findViewById(R.id.lib_login_nsv_content);
    // The content view stays hidden until the screen's data has loaded; the longer 8 s wait covers
    // that.
    assertTrue(TestSupport.waitFor(content::isShown, 8000));
    // the IP location from the server's metadata picked the state
    assertEquals("Delhi", LoginSharedPrefUtil.getLoginUserDataSelectModelTitle(verify, "lib_login_metadata_data_state"));

    ((EditText) verify.findViewById(R.id.lib_login_et_mobile)).setText("9876500002");
    ((android.widget.CheckBox) verify.findViewById(R.id.lib_login_cb_accept)).setChecked(true);
    verify.findViewById(R.id.lib_login_btn_action).performClick();
    // The OTP is read from the server, not typed from a constant, so it matches whatever code the
    // server generated for this number.
    assertTrue(TestSupport.waitFor(() -> server.lastOtp("9876500002") != null, 5000));
    TestSupport.settle(200);
    ((com.otpview.OTPTextView) verify.findViewById(R.id.otp_view)).setOTP(server.lastOtp("9876500002"));
    verify.findViewById(R.id.lib_login_btn_action).performClick();
    // Success is read from the library's mobile-verified flag rather than from the screen.
    assertTrue(TestSupport.waitFor(() -> LoginSdk.getInstance().isMobileVerify(), 5000));
    TestSupport.settle(500);
    // After verification the screen asks for the class in a popup; picking one is what ends it
    // with RESULT_OK.
    pickInPopup("Class 10");
    TestSupport.settle(300);
    assertTrue(verify.isFinishing());
    assertEquals(Activity.RESULT_OK, Shadows.shadowOf(verify).getResultCode());
    assertEquals(12, LoginSharedPrefUtil.getLoginUserDataSelectModelId(verify, "lib_login_metadata_data_class"));
  }

  @Test
  public void mcqLoginWindowRunsTheMobileOtpWizardAndReleasesTheContinuation() {
    // Not logged in here, so the library's login callback opens the mobile OTP wizard.
    HomeDashboard home = home();
    boolean[] released = {false};
    // The lambda marks when the caller's continuation has run; the final assertion requires it
    // once the wizard finishes.
    McqApplication.getApp().getMcqSdk().getLoginCallback().openLoginWindow(home, isProfile -> released[0] = true);
    com.login.activity.LoginMobileActivity wizard = start(com.login.activity.LoginMobileActivity.class, nextStarted());
    EditText mobile = wizard.findViewById(R.id.et_mobile);
    assertTrue(TestSupport.waitFor(mobile::isShown, 5000));
    mobile.setText("9876500003");
    ((android.widget.CheckBox) wizard.findViewById(R.id.cb_accept)).setChecked(true);
    View action = wizard.findViewById(R.id.progress_button);
    // The action control wraps a plain Button; that inner Button is the one clicked at every step
    // of the wizard.
    android.widget.Button button = TestSupport.findFirst(action, android.widget.Button.class);
    button.performClick();
    assertTrue(TestSupport.waitFor(() -> server.lastOtp("9876500003") != null, 5000));
    TestSupport.settle(200);
    ((com.otpview.OTPTextView) wizard.findViewById(R.id.otp_view)).setOTP(server.lastOtp("9876500003"));
    // The second click submits the OTP; the name field appearing is the sign that the wizard moved
    // on.
    button.performClick();
    EditText name = wizard.findViewById(R.id.et_name);
    assertTrue(TestSupport.waitFor(name::isShown, 5000));
    name.setText("Meera Shah");
    // The third click submits the name and moves to the detail step.
    button.performClick();
    // email from the account picker, and a state
    assertTrue(TestSupport.waitFor(wizard.findViewById(R.id.layout_detail)::isShown, 5000));
    // The detail step may start more than one activity for a result; when the first has no action,
    // the next one is taken as the account picker.
    Intent picker = Shadows.shadowOf(wizard).getNextStartedActivityForResult().intent;
    if (picker.getAction() == null) picker = Shadows.shadowOf(wizard).getNextStartedActivityForResult().intent;
    // The picked account comes back under AccountManager.KEY_ACCOUNT_NAME and becomes the user's
    // email.
    Shadows.shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, "meera@example.com"));
    TestSupport.settle(200);
    ((android.widget.Spinner) wizard.findViewById(R.id.sp_state)).setSelection(2);
    // The fourth click submits email and state; the fifth, after choosing the second listed exam,
    // finishes the wizard.
    button.performClick();
    RecyclerView exams = wizard.findViewById(R.id.rv_exams);
    assertTrue(TestSupport.waitFor(() -> exams.isShown() && exams.getChildCount() > 0, 5000));
    exams.getChildAt(1).performClick();
    button.performClick();
    assertTrue(TestSupport.waitFor(wizard::isFinishing, 5000));
    assertEquals("Meera Shah", LoginSdk.getInstance().getUserName());
    assertEquals("mobile_otp", LoginSharedPrefUtil.getString("login_provider"));
    // The email chosen in the picker must be in the last profile update the server stored.
    com.google.gson.JsonObject sent = last(server.stored("update-profile"));
    assertEquals("meera@example.com", sent.get("email").getAsString());
    assertTrue(released[0]);
  }

  @Test
  public void loginPageSignsUpWithEmailAndPassword() {
    HomeDashboard home = home();
    // Opens the library's own login page with email and password.
    LoginSdk.getInstance().openLoginPageCallBack(home, true, 0);
    com.login.activity.LoginActivity page = start(com.login.activity.LoginActivity.class, nextStarted());
    page.findViewById(R.id.tvCreateNewAccount).performClick();
    ((EditText) page.findViewById(R.id.email)).setText("neha@example.com");
    ((EditText) page.findViewById(R.id.password)).setText("secret123");
    page.findViewById(R.id.bt_sign_up).performClick();
    TestSupport.settle(300);
    // The toast text carries the address the account was created for, which shows sign-up
    // completed.
    assertEquals("Verification email sent to neha@example.com", ShadowToast.getTextOfLatestToast());
    page.findViewById(R.id.tv_login).performClick();
    failing.add("login-signup"); // no network: the form is free again for another try
    // With the sign-up endpoint offline, the form must drop its progress overlay and stay open.
    page.findViewById(R.id.bLogin).performClick();
    TestSupport.settle(500);
    assertFalse(page.findViewById(R.id.progress_layout).isShown());
    assertFalse(page.isFinishing());
    failing.clear();
    page.findViewById(R.id.bLogin).performClick();
    // The retry after clearing `failing` must succeed on the same page without reopening it.
    assertTrue(TestSupport.waitFor(() -> LoginSdk.getInstance().isUserLoginComplete(), 5000));
    assertEquals("neha@example.com", LoginSdk.getInstance().getEmailId());
    assertTrue(LoginSdk.getInstance().isRegComplete());
    TestSupport.settle(300);
    // A successful email login also asks for the class; picking it closes the page.
    pickInPopup("Class 10");
    assertTrue(TestSupport.waitFor(page::isFinishing, 3000));
  }

  @Test
  public void drawerProfileShowsTheUserAndTheEditFormSavesToTheServer() {
    loginAs("uid-profile", "ravi@example.com");
    HomeDashboard home = home();
    com.google.android.material.navigation.NavigationView nav = home.findViewById(letest.ncertbooks.R.id.nav_view);
    // Selecting the drawer's login item for a logged-in user opens the profile screen.
    nav.getMenu().performIdentifierAction(letest.ncertbooks.R.id.nav_login, 0);
    com.login.activity.LibLoginUserDataActivity profile = start(com.login.activity.LibLoginUserDataActivity.class, nextStarted());
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(profile.getWindow().getDecorView()).contains("ravi@example.com"), 5000));

    profile.findViewById(R.id.lib_login_ll_profile_edit).performClick();
    // The edit button opens a second instance of the same activity, in its edit mode.
    com.login.activity.LibLoginUserDataActivity edit = start(com.login.activity.LibLoginUserDataActivity.class, nextStarted());
    View state = edit.findViewById(R.id.login_v_select_state);
    // The state selector is looked up once and may be null until layout; the check tolerates that,
    // up to 8 s.
    assertTrue(TestSupport.waitFor(() -> state != null && state.isShown(), 8000));
    ((EditText) edit.findViewById(R.id.login_et_name)).setText("Ravi K");
    state.performClick();
    pickInPopup("Uttar Pradesh");
    ((android.widget.CheckBox) edit.findViewById(R.id.lib_login_cb_accept)).setChecked(true);
    edit.findViewById(R.id.lib_login_tv_profile_save).performClick();
    assertTrue(TestSupport.waitFor(edit::isFinishing, 5000));
    com.google.gson.JsonObject sent = last(server.stored("update-profile"));
    assertEquals("Ravi K", sent.get("name").getAsString());
    // The server stores state_id as text; "9" is the id the selection data gives to Uttar Pradesh.
    assertEquals("9", sent.get("state_id").getAsString());
  }

  /**
   * Returns the newest stored row; an empty array makes get(-1) throw, which fails the calling
   * test.
   */
  private static com.google.gson.JsonObject last(com.google.gson.JsonArray rows) {
    return rows.get(rows.size() - 1).getAsJsonObject();
  }

  @Test
  public void settingsDeleteAccountDeletesOnTheServerAndLogsOut() {
    loginAs("uid-delete", "gone@example.com");
    letest.ncertbooks.activity.SettingActivity settings = Robolectric.buildActivity(letest.ncertbooks.activity.SettingActivity.class).setup().get();
    // Item 0 of the settings list is expected to start the account deletion screen.
    settings.onCustomItemClick(0);
    com.login.activity.LibLoginUserDeleteActivity delete = start(com.login.activity.LibLoginUserDeleteActivity.class, nextStarted());
    // no network at the first try: the button comes back for another
    View button = delete.findViewById(R.id.btnShowPopup);
    // Both deletion endpoints go offline, so the first try fails whichever of the two the screen
    // calls.
    failing.addAll(java.util.Arrays.asList("delete-user", "delete-user-v2"));
    button.performClick();
    ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    // On failure the button must return and the progress bar must be hidden, so a second try is
    // possible.
    assertTrue(TestSupport.waitFor(button::isShown, 5000));
    assertFalse(delete.findViewById(R.id.lib_login_pb).isShown());
    failing.clear();
    button.performClick();
    android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    assertTrue(TestSupport.waitFor(delete::isFinishing, 5000));
    // A successful deletion must also clear both the login and registration flags on the device.
    assertFalse(LoginSdk.getInstance().isUserLoginComplete());
    assertFalse(LoginSdk.getInstance().isRegComplete());
    assertEquals("User Account is Deleted", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void cancelledGoogleSignInReturnsToTheLoginChoices() {
    Robolectric.buildActivity(SplashActivity.class).setup();
    LibLoginResultStateLogin login = start(LibLoginResultStateLogin.class, nextStarted());
    View google = login.findViewById(R.id.bSignUpGPlus);
    assertTrue(TestSupport.waitFor(google::isShown, 5000));
    google.performClick();
    Intent forResult = Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
    // A cancelled Google result with an empty intent stands for the user backing out of the
    // account choice.
    Shadows.shadowOf(login).receiveResult(forResult, Activity.RESULT_CANCELED, new Intent());
    TestSupport.settle(200);
    // Nothing may change: the Google button and the skip link remain, and the page stays open.
    assertTrue(google.isShown());
    assertTrue(login.findViewById(R.id.tv_skip).isShown());
    assertFalse(login.isFinishing());
    assertFalse(LoginSdk.getInstance().isUserLoginComplete());
  }

  @Test
  public void googleSignInWhoseSignUpFailedCanBeTriedAgainThenThePageClosesAtOnce() {
    Robolectric.buildActivity(SplashActivity.class).setup();
    // The same page intent is reused for both attempts and for the third start, so each starts in
    // identical conditions.
    Intent page = nextStarted();
    for (int attempt = 1; attempt <= 2; attempt++) {
      LibLoginResultStateLogin login = start(LibLoginResultStateLogin.class, page);
      View google = login.findViewById(R.id.bSignUpGPlus);
      assertTrue(TestSupport.waitFor(google::isShown, 5000));
      // The first attempt runs with the sign-up endpoint offline, and the page must still finish;
      // the second runs online.
      if (attempt == 1) failing.add("login-signup"); // no network at the first try
      google.performClick();
      signInWithGoogle(login, "asha@example.com");
      assertTrue(TestSupport.waitFor(login::isFinishing, 5000));
      failing.clear();
    }
    // Only the second, online attempt can have made the login complete.
    assertTrue(TestSupport.waitFor(() -> LoginSdk.getInstance().isUserLoginComplete(), 5000));
    // logged in now: the page reports 1 and closes without asking the server anything
    int[] code = {0};
    // The callback records the code the page reports when it ends.
    LoginSdk.getInstance().setResultLoginCallback((c, e) -> code[0] = c);
    requested.clear();
    // A logged-in user opening the page again gets code 1 and an immediate finish; clearing
    // `requested` first ensures any status request made here would be seen.
    LibLoginResultStateLogin again = start(LibLoginResultStateLogin.class, page);
    TestSupport.settle(300);
    assertTrue(again.isFinishing());
    assertEquals(1, code[0]);
    assertFalse(requested.toString(), requested.contains("get-login-request-status"));
  }

  @Test
  public void changingTheNumberDuringTheResendCountdownStartsItAgain() {
    loginAs("uid-change", "change@example.com");
    LoginSdk.openMobileLoginV2(home());
    com.login.activity.LibLoginMobileVerifyActivity verify = start(com.login.activity.LibLoginMobileVerifyActivity.class, nextStarted());
    assertTrue(TestSupport.waitFor(verify.findViewById(R.id.lib_login_nsv_content)::isShown, 8000));
    EditText mobile = verify.findViewById(R.id.lib_login_et_mobile);
    mobile.setText("9876500007");
    ((android.widget.CheckBox) verify.findViewById(R.id.lib_login_cb_accept)).setChecked(true);
    verify.findViewById(R.id.lib_login_btn_action).performClick();
    assertTrue(TestSupport.waitFor(() -> server.lastOtp("9876500007") != null, 5000));
    TestSupport.settle(200);
    // One minute of the resend countdown passes on the first number before the number is changed.
    org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
    // The change link returns to the number field; the second number gets a fresh OTP from the
    // server.
    verify.findViewById(R.id.tv_change_mobile_number).performClick();
    mobile.setText("9876500008");
    verify.findViewById(R.id.lib_login_btn_action).performClick();
    assertTrue(TestSupport.waitFor(() -> server.lastOtp("9876500008") != null, 5000));
    TestSupport.settle(200);
    TextView resend = verify.findViewById(R.id.lib_login_tv_resend_otp);
    // 60 s after the first send plus 150 s after the second makes 210 s; only a countdown
    // restarted at the second send can still be running.
    org.robolectric.shadows.ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.SECONDS);
    assertFalse(resend.isEnabled()); // the first number's countdown would have ended by now
    // 150 s + 31 s = 181 s after the second send, which ends the restarted countdown.
    org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
    assertTrue(resend.isEnabled());
    assertEquals("Resend OTP", resend.getText().toString());
  }

  @Test
  public void wrongOtpIsRefusedAndTheCodeCanBeResentTwice() {
    loginAs("uid-resend", "resend@example.com");
    LoginSdk.openMobileLoginV2(home());
    com.login.activity.LibLoginMobileVerifyActivity verify = start(com.login.activity.LibLoginMobileVerifyActivity.class, nextStarted());
    assertTrue(TestSupport.waitFor(verify.findViewById(R.id.lib_login_nsv_content)::isShown, 8000));
    ((EditText) verify.findViewById(R.id.lib_login_et_mobile)).setText("9876500006");
    ((android.widget.CheckBox) verify.findViewById(R.id.lib_login_cb_accept)).setChecked(true);
    verify.findViewById(R.id.lib_login_btn_action).performClick();
    assertTrue(TestSupport.waitFor(() -> server.lastOtp("9876500006") != null, 5000));
    TestSupport.settle(200);
    ((com.otpview.OTPTextView) verify.findViewById(R.id.otp_view)).setOTP("000000".equals(server.lastOtp("9876500006")) ? "111111" : "000000");
    verify.findViewById(R.id.lib_login_btn_action).performClick();
    assertTrue(TestSupport.waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()), 5000));
    // A refused code must not set the mobile-verified flag.
    assertFalse(LoginSdk.getInstance().isMobileVerify());

    View resendRow = verify.findViewById(R.id.lib_login_ll_resend_otp);
    TextView resend = verify.findViewById(R.id.lib_login_tv_resend_otp);
    // Two rounds: each waits 181 s for the countdown to end, resends, and checks the server got
    // exactly one more send and the countdown restarted.
    for (int sent = 1; sent <= 2; sent++) {
      assertFalse(resend.isEnabled());
      org.robolectric.shadows.ShadowLooper.idleMainLooper(181, java.util.concurrent.TimeUnit.SECONDS);
      assertTrue(resend.isEnabled());
      assertEquals("Resend OTP", resend.getText().toString());
      int sends = server.stored("send-otp").size();
      resend.performClick();
      assertTrue(TestSupport.waitFor(() -> server.stored("send-otp").size() == sends + 1 && !resend.isEnabled(), 5000));
    }
    // After the second resend and its countdown, the resend row is hidden, so a third resend is
    // not offered.
    org.robolectric.shadows.ShadowLooper.idleMainLooper(181, java.util.concurrent.TimeUnit.SECONDS);
    assertFalse(resendRow.isShown());
  }

  @Test
  public void homeProfileCardCountsTheFilledFieldsAndTakesOffTheUnverifiedMobile() {
    loginAs("uid-card", "card@example.com");
    // Stores a state so that state's share of the profile counts toward the completion figure.
    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_state", new com.login.model.LoginUserDataSelectModel(5, "Delhi", 0, 1));
    // class 10 needs a verified mobile: its weight is taken off until then
    String card = homeCardAfterClass(12, "Class 10");
    // With an unverified mobile the card shows 40.0%; the stream entry reads as added because
    // class 10 has no streams.
    assertTrue(card, card.contains("Profile Completed: 40.0%"));
    assertTrue(card, card.contains("Stream\nAdded")); // class 10 has no streams
    LoginSharedPrefUtil.setBoolean(LoginSdk.KEY_MOBILE_VERIFY, true);
    card = homeCardAfterClass(12, "Class 10");
    // The same profile with the mobile-verified flag set shows 50.0%.
    assertTrue(card, card.contains("Profile Completed: 50.0%"));
    // metadata that asks every user for a verified mobile: so does the progress while it is not verified
    com.login.model.LIBLoginProfileMetadata everyone = LoginSharedPrefUtil.getLibLoginProfileMetadata(RuntimeEnvironment.getApplication());
    // The metadata object is changed in place and passed straight to the check; nothing here
    // writes it back to preferences.
    everyone.is_mobile_verify = true;
    LoginSharedPrefUtil.setBoolean(LoginSdk.KEY_MOBILE_VERIFY, false);
    assertTrue(com.login.util.LibLoginUtil.Companion.isMobileVerificationNeeded(RuntimeEnvironment.getApplication(), everyone));
  }

  /** No selection data from the server: the home's profile card says so, the screens that need it close. */
  @Test
  public void withoutTheSelectionDataTheProfileCardSaysSoAndTheFormsClose() {
    loginAs("uid-card-offline", "offline@example.com");
    // A class is stored so the profile card has something to show before the selection data is
    // requested.
    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", new com.login.model.LoginUserDataSelectModel(12, "Class 10", 1, 1));
    // Taking the selection data endpoint offline makes the card show its error view.
    failing.add("get-user-selection-data");
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.lib_login_tv_error) != null
        && home.findViewById(R.id.lib_login_tv_error).isShown(), 5000));
    // Clears the activities home started while loading so nextStarted returns the verification
    // screen.
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    LoginSdk.openMobileLoginV2(home);
    com.login.activity.LibLoginMobileVerifyActivity verify = start(com.login.activity.LibLoginMobileVerifyActivity.class, nextStarted());
    // Without selection data the verification screen closes itself and shows the generic error
    // toast.
    assertTrue(TestSupport.waitFor(verify::isFinishing, 5000));
    assertEquals("Error, Please try again", ShadowToast.getTextOfLatestToast());
    Activity edit = Robolectric.buildActivity(com.login.activity.LibLoginUserDataActivity.class).setup().get();
    assertTrue(TestSupport.waitFor(edit::isFinishing, 5000));
    // Both profile forms must also close themselves when the selection data cannot be loaded.
    assertTrue(TestSupport.waitFor(Robolectric.buildActivity(LibLoginResultStateLoginUserDetails.class).setup().get()::isFinishing, 5000));
  }

  /** Saves the class on the server as the profile form does, then reads the home's profile card. */
  private String homeCardAfterClass(int id, String title) {
    // Writes the class locally, then pushes the profile built from local data to the server, as
    // the profile form's save does.
    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", new com.login.model.LoginUserDataSelectModel(id, title, 1, 1));
    boolean[] saved = {false};
    com.login.util.LoginNetworkManager.requestUpdateProfile(RuntimeEnvironment.getApplication(), com.login.util.LoginUtil.getUserDetail(), null, false,
        new com.helper.callback.Response.Callback<com.login.model.LibLoginModelLoginUser>() {
          @Override public void onSuccess(com.login.model.LibLoginModelLoginUser u) { saved[0] = true; }
          @Override public void onFailure(Exception e) { throw new AssertionError(e); }
        });
    // The home screen is built only after the server confirms the update, so the card reads data
    // the server already has.
    assertTrue(TestSupport.waitFor(() -> saved[0], 5000));
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    View card = home.findViewById(R.id.lib_login_fl_sticky_profile_status);
    // Waits for both the card and its inner parent layout, since the card can show before its
    // content is laid out.
    assertTrue(TestSupport.waitFor(() -> card.isShown() && home.findViewById(R.id.ll_lib_login_parent) != null
        && home.findViewById(R.id.ll_lib_login_parent).isShown(), 5000));
    TestSupport.settle(300);
    return TestSupport.texts(card);
  }

  @Test
  public void homePrimeUtilLetsTwoPdfDownloadsThroughThenAsksANewUserToLogin() {
    // Marks the daily plan popup as already shown, so the only dialog that can appear is the one
    // under test.
    com.payment.util.PMTPreferences.setDailyPopShown(RuntimeEnvironment.getApplication(), "home_page"); // no plan popup over home
    HomeDashboard home = home();
    // Fetches the login status so the profile metadata, and with it the login feature settings,
    // are stored locally.
    com.login.util.LoginNetworkManager.getLoginRequestStatus(home, "host_login_state", new com.helper.callback.Response.Callback<com.login.model.LoginRequestStatus>() {
      @Override public void onSuccess(com.login.model.LoginRequestStatus r) {}
      @Override public void onFailure(Exception e) { throw new AssertionError(e); }
    });
    assertTrue(TestSupport.waitFor(() -> LoginSharedPrefUtil.getLibLoginProfileMetadata(home).feature_login != null, 5000));
    com.login.prime.LibPrimeUtil prime = BottomNavActivity.getInstance().getPrimeUtil();
    java.util.List<Boolean> continued = new java.util.ArrayList<>();
    kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onContinue = c -> {
      continued.add(c);
      return kotlin.Unit.INSTANCE;
    };
    // A user who is not logged in is let through for the first two downloads: each calls the
    // continuation with true and shows no dialog.
    prime.handlePDFDownload(onContinue);
    prime.handlePDFDownload(onContinue);
    assertEquals(java.util.Arrays.asList(true, true), continued);
    assertEquals(null, ShadowDialog.getLatestDialog());

    // The third download shows the login popup instead and leaves the continuation uncalled, so
    // the list stays at two entries.
    prime.handlePDFDownload(onContinue);
    Dialog popup = ShadowDialog.getLatestDialog();
    assertTrue(popup.isShowing());
    assertEquals(2, continued.size());
    // The popup's login link opens the login-choice screen.
    popup.findViewById(R.id.lib_prime_tv_login).performClick();
    assertEquals(LibLoginResultStateLogin.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void homeOffersPrimeToANonPrimeUserOfTheTargetClassAndListsThePrimeMembers() {
    com.payment.util.PMTPreferences.setDailyPopShown(RuntimeEnvironment.getApplication(), "home_page"); // no plan popup over home
    loginAs("uid-prime", "prime@example.com");
    // The status fetch stores the profile metadata that decides which classes are offered prime.
    com.login.util.LoginNetworkManager.getLoginRequestStatus(RuntimeEnvironment.getApplication(), "host_login_state", new com.helper.callback.Response.Callback<com.login.model.LoginRequestStatus>() {
      @Override public void onSuccess(com.login.model.LoginRequestStatus r) {}
      @Override public void onFailure(Exception e) { throw new AssertionError(e); }
    });
    assertTrue(TestSupport.waitFor(() -> LoginSharedPrefUtil.getLibLoginProfileMetadata(RuntimeEnvironment.getApplication()) != null, 5000));
    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", new com.login.model.LoginUserDataSelectModel(12, "Class 10", 1, 1));
    org.robolectric.android.controller.ActivityController<HomeDashboard> controller = Robolectric.buildActivity(HomeDashboard.class).setup();
    HomeDashboard home = controller.get();
    // Row id 12 (Class 10) is outside the prime audience, so the prime container stays hidden.
    assertFalse(home.findViewById(R.id.ll_prime_container).isShown()); // class 10 is not in the prime audience

    LoginSharedPrefUtil.setLoginUserDataSelectModel("lib_login_metadata_data_class", new com.login.model.LoginUserDataSelectModel(14, "Class 12", 1, 1));
    // Pausing and resuming makes the home read the newly stored class, id 14, which is in the
    // audience.
    controller.pause().resume();
    assertTrue(home.findViewById(R.id.lib_prime_ll_view_container).isShown());
    // The active-prime link opens a dialog with the prime details container.
    home.findViewById(R.id.lib_prime_tv_prime_active).performClick();
    assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lib_prime_ll_dialog_container));
    // The users card opens the prime members list, which must load its content.
    home.findViewById(R.id.lib_prime_ll_users_card).performClick();
    com.login.activity.LibPrimeUsersActivity users = start(com.login.activity.LibPrimeUsersActivity.class, nextStarted());
    assertTrue(TestSupport.waitFor(() -> users.findViewById(R.id.lib_login_nsv_content).isShown(), 5000));
  }

  @Test
  public void otpWizardWithoutItsPropertyClosesWithAMessage() {
    // Started without the property extra, the wizard closes at once with an error toast.
    com.login.activity.LoginMobileActivity wizard = Robolectric.buildActivity(com.login.activity.LoginMobileActivity.class).setup().get();
    assertTrue(wizard.isFinishing());
    assertEquals("Invalid Property!", ShadowToast.getTextOfLatestToast());
    // opened at the mobile step, before any login status: the number field, skip as the property says
    Intent atMobile = new Intent(RuntimeEnvironment.getApplication(), com.login.activity.LoginMobileActivity.class)
        .putExtra(LoginSdk.EXTRA_PROPERTY, new com.login.model.LoginProperty().setLoginType(1).setSkipEnable(false));
    // With a property of login type 1 and skip disabled, the wizard opens at the mobile step with
    // no skip button.
    wizard = Robolectric.buildActivity(com.login.activity.LoginMobileActivity.class, atMobile).setup().get();
    assertTrue(wizard.findViewById(R.id.et_mobile).isShown());
    assertFalse(wizard.findViewById(R.id.btn_skip).isShown());
  }

  /** The result-login form, which only a caller of the library opens (no screen of this app does): a Google user is
   *  signed up, the fields come from the server, the form goes out encoded and the roll number is kept. */
  @Test
  public void resultLoginFormSendsTheFieldsAndKeepsTheRollNumber() {
    // Signs a Google user into Firebase locally; the form then signs them up with the server and
    // loads the fields to show.
    FirebaseAuth.getInstance().signInWithProviderLocal("asha@example.com", "Asha", "google.com");
    int[] status = {0};
    // status records the code the form reports; 1 marks a successful save.
    LoginSdk.getInstance().setResultLoginCallback((code, e) -> status[0] = code);
    com.login.activity.LibLoginResultLoginActivity form =
        Robolectric.buildActivity(com.login.activity.LibLoginResultLoginActivity.class).setup().get();
    View content = form.findViewById(R.id.lib_login_nsv_content);
    assertTrue(TestSupport.waitFor(content::isShown, 5000));
    // The field labels come from the server, and the date of birth field must be among them.
    assertTrue(TestSupport.texts(content).contains("Date of Birth"));
    form.findViewById(R.id.lib_login_tv_profile_save).performClick();
    // Saving without a roll number is refused with a toast, and nothing is sent.
    assertEquals("Please add Roll Number", ShadowToast.getTextOfLatestToast());
    ((EditText) form.findViewById(R.id.lib_login_et_input_1)).setText("1234567");
    // Clicking the second input opens a date picker instead of taking typed text.
    form.findViewById(R.id.lib_login_et_input_2).performClick();
    android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePickerDialog months count from 0, so month 4 is May; the date sent is expected as
    // "09-05-2008", day first.
    picker.updateDate(2008, 4, 9);
    picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    TestSupport.settle(200);
    form.findViewById(R.id.lib_login_tv_profile_save).performClick();
    assertTrue(TestSupport.waitFor(() -> status[0] == 1, 5000));
    // The form sends its data Base64-encoded in the "data" field; the decoded JSON must carry the
    // roll number, the date and the email.
    String sent = new String(java.util.Base64.getDecoder().decode(last(server.stored("add-user-data")).get("data").getAsString()));
    assertTrue(sent, sent.contains("\"roll_no\":\"1234567\"") && sent.contains("\"dob\":\"09-05-2008\"")
        && sent.contains("asha@example.com"));
    // After a successful save the library reports the user's data as already present.
    assertTrue(com.login.util.LibLoginUtil.Companion.checkIfUserDataPreSet());
  }

  /** The result-login form's other ends: each reported once, and no spinner left over the form. */
  @Test
  public void resultLoginFormEndsOnceAndLeavesNoSpinnerOverTheForm() {
    java.util.List<Integer> codes = new java.util.ArrayList<>();
    LoginSdk.getInstance().setResultLoginCallback((code, e) -> codes.add(code));
    // a Google user not yet signed up, with no network to the sign-up
    FirebaseAuth.getInstance().signInWithProviderLocal("asha@example.com", "Asha", "google.com");
    // With the result sign-up endpoint offline the form cannot sign the user up; it must end once
    // with code 2.
    failing.add("login-signup-result");
    com.login.activity.LibLoginResultLoginActivity form =
        Robolectric.buildActivity(com.login.activity.LibLoginResultLoginActivity.class).setup().get();
    assertTrue(TestSupport.waitFor(form::isFinishing, 5000));
    // The settle after the finish would surface any second report; the list must still hold a
    // single 2.
    TestSupport.settle(200);
    assertEquals(java.util.Arrays.asList(2), codes);

    // signed up without an email (as a phone sign-in leaves it): the Google step is cancelled
    failing.clear();
    // No email and a stored, empty sign-up result make the form ask for Google to supply the
    // email.
    LoginSharedPrefUtil.setString("userEmail", null);
    LoginSharedPrefUtil.saveRawModelLoginUserFastResult(new com.login.model.LibLoginSignUpResponseFastResult());
    form = Robolectric.buildActivity(com.login.activity.LibLoginResultLoginActivity.class).setup().get();
    View content = form.findViewById(R.id.lib_login_nsv_content);
    assertTrue(TestSupport.waitFor(content::isShown, 5000));
    form.findViewById(R.id.lib_login_et_email).performClick();
    Intent google = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
    // Cancelling that Google step must leave no progress overlay over the form.
    Shadows.shadowOf(form).receiveResult(google, Activity.RESULT_CANCELED, new Intent());
    TestSupport.settle(200);
    assertFalse(form.findViewById(R.id.lib_login_ll_progress_container).isShown());

    // the data is already complete: the page ends with code 1 and asks the server nothing more
    codes.clear();
    // A sign-up result that already has a roll number makes the form's data complete.
    com.login.model.LibLoginSignUpResponseFastResult done = new com.login.model.LibLoginSignUpResponseFastResult();
    done.appUser.studentRollNumber = "1234567";
    LoginSharedPrefUtil.saveRawModelLoginUserFastResult(done);
    LoginSdk.getInstance().setResultLoginCallback((code, e) -> codes.add(code));
    requested.clear();
    // Opening the form now must end at once with code 1, and `requested` proves the field metadata
    // was not fetched.
    form = Robolectric.buildActivity(com.login.activity.LibLoginResultLoginActivity.class).setup().get();
    TestSupport.settle(500);
    assertTrue(form.isFinishing());
    assertEquals(java.util.Arrays.asList(1), codes);
    assertFalse(requested.toString(), requested.contains("get-metadata-result-login"));
  }

  /** The class popup after a login, and the profile push the prime helper makes. */
  @Test
  public void classPopupTellsTheCallerThePickedClassAndAForcedProfileUpdateIsSent() {
    loginAs("uid-pick", "pick@example.com");
    Activity any = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    java.util.List<com.login.model.LoginUserDataSelectModel> told = new java.util.ArrayList<>();
    // The callback receives the class the user picks; told::add collects each one so a double
    // report would show.
    com.login.prime.LibPrimeBaseUtil.getInstance().manageClassSelectionPopup(any, told::add);
    assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
    pickInPopup("Class 10");
    TestSupport.settle(200);
    assertEquals(1, told.size());
    // The reported row id is 12, the id this file pairs with "Class 10".
    assertEquals(12, told.get(0).id);

    int[] updates = {0};
    com.helper.callback.Response.Callback<com.login.model.LibLoginModelLoginUser> counted = new com.helper.callback.Response.Callback<com.login.model.LibLoginModelLoginUser>() {
      @Override public void onSuccess(com.login.model.LibLoginModelLoginUser u) { updates[0]++; }
      @Override public void onFailure(Exception e) { throw new AssertionError(e); }
    };
    // With false, the update is expected to be sent, as the class just changed; the counter
    // confirms one successful push.
    com.login.prime.LibPrimeBaseUtil.getInstance().updateUserProfileServer(any, counted, false);
    assertTrue(TestSupport.waitFor(() -> updates[0] == 1, 5000));
    com.login.prime.LibPrimeBaseUtil.getInstance().updateUserProfileServer(any, counted, true); // nothing changed, but asked for
    // The second call, with true, must reach the server even though nothing changed since the
    // first.
    assertTrue(TestSupport.waitFor(() -> updates[0] == 2, 5000));
  }
}
