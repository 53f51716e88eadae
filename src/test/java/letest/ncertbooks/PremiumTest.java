/*
 * Exercises the premium subscription under Robolectric against a local server whose stored
 * requests and transaction records the tests can read and edit. Each test starts from cleared
 * login and payment preferences, may sign a user in through the real login request, opens the plan
 * list, picks a plan and follows PMTStartPaymentActivity, reading its progress from the text of
 * the latest dialog. The gateway never takes a payment here, so a test that needs a paid plan
 * edits the server's transaction afterwards and lets a status poll or a later login fetch pick it
 * up. All helpers share the one started-activity queue and latest-dialog state, so the order of
 * calls matters.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.config.R;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.helper.callback.Response;
import com.login.LoginSdk;
import com.login.model.LibLoginModelLoginUser;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginSharedPrefUtil;
import com.payment.activity.PMTMySubscriptionActivity;
import com.payment.activity.PMTPremiumListActivity;
import com.payment.activity.PMTStartPaymentActivity;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;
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

/** The premium subscription: plans, the purchase up to the gateway (which ends unpaid), status and history. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PremiumTest {
  /**
   * Handle from TestSupport.startServer, used to read saved payment requests and to edit
   * transaction records in place.
   */
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    // The app is initialised first, then the login and pmt_preferences stores are wiped, so no
    // user, buyer details, plan metadata or subscription carries over from an earlier test.
    server = TestSupport.startServer();
    McqApplication.getApp().init();
    LoginSharedPrefUtil.deleteAllLoginSharedPreferences();
    LoginSharedPrefUtil.setLibLoginMetadataVersion(1); // as this app leaves it (StartTest sets 2)
    RuntimeEnvironment.getApplication().getSharedPreferences("pmt_preferences", 0).edit().clear().commit();
  }

  private static Intent nextStarted() {
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /**
   * Checks the queued intent's target before building it, so a missing or wrong navigation fails
   * with a clear message instead of a cast error.
   */
  private static <T extends Activity> T start(Class<T> cls, Intent intent) {
    assertNotNull("no activity started", intent);
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** A user the server knows, logged in on this device, as a finished sign-in leaves it. */
  private static void loginAs(String uid) {
    LoginSharedPrefUtil.setString("userUid", uid);
    LoginSharedPrefUtil.setString("userEmail", uid + "@example.com");
    LoginSharedPrefUtil.setString("login_provider", "google");
    Activity any = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    LoginNetworkManager.requestLoginSignup(any, "host_login_state", new Response.Callback<LibLoginModelLoginUser>() {
      @Override public void onSuccess(LibLoginModelLoginUser u) {}
      @Override public void onFailure(Exception e) { throw new AssertionError(e); }
    });
    assertTrue(TestSupport.waitFor(() -> LoginSdk.getInstance().isRegComplete(), 5000));
  }

  /**
   * The 300 ms settle lets startup work run; clearing the started activities drops anything the
   * dashboard launched on startup, so the next nextStarted sees only what the test triggers.
   */
  private static HomeDashboard home() {
    HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    TestSupport.settle(300);
    Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    return home;
  }

  private static void clickSubscribe(HomeDashboard home) {
    NavigationView nav = home.findViewById(letest.ncertbooks.R.id.nav_view);
    // Runs the drawer item's action without opening the drawer.
    nav.getMenu().performIdentifierAction(letest.ncertbooks.R.id.nav_ad_free_subscribe, 0);
  }

  /** The plan list as the drawer opens it, with its plans loaded. */
  private static PMTPremiumListActivity planList(HomeDashboard home) {
    // Waits for two rows, the two plans the server offers.
    PMTUtil.openPremiumListActivity(home, "home_page_drawer");
    PMTPremiumListActivity list = start(PMTPremiumListActivity.class, nextStarted());
    RecyclerView plans = list.findViewById(R.id.pmt_rv_price_item);
    assertTrue(TestSupport.waitFor(() -> plans.getChildCount() == 2, 5000));
    return list;
  }

  /** "Get premium" on the list with the given plan, then the payment screen it starts. */
  private static PMTStartPaymentActivity getPremium(PMTPremiumListActivity list, int plan) {
    // The index counts attached child views, so 0 is the first plan row and 1 the second; the
    // tests treat 0 as the monthly plan and 1 as the yearly one.
    RecyclerView plans = list.findViewById(R.id.pmt_rv_price_item);
    plans.getChildAt(plan).performClick();
    list.findViewById(R.id.cv_pmt_get_premium).performClick();
    return start(PMTStartPaymentActivity.class, nextStarted());
  }

  private static void fillCredentials(String name, String email, String phone) {
    // Fills the buyer-details dialog the payment screen shows when it has no stored details, and
    // presses its action; it must run while that dialog is the newest one.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.pmt_dlg_et_name)).setText(name);
    ((EditText) dialog.findViewById(R.id.pmt_dlg_et_email)).setText(email);
    ((EditText) dialog.findViewById(R.id.pmt_dlg_et_number)).setText(phone);
    dialog.findViewById(R.id.tv_pmt_dialog_payment_action).performClick();
  }

  private static String statusShown() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Returns an empty string when no dialog is showing, so polling with contains keeps waiting
    // instead of throwing.
    return dialog == null || !dialog.isShowing() ? "" : TestSupport.texts(dialog.getWindow().getDecorView());
  }

  /**
   * With buyer details already stored, the payment screen skips the details dialog and goes
   * straight into its request chain.
   */
  private static void storeCredentials() {
    PMTPreferences.setUserName(RuntimeEnvironment.getApplication(), "Asha Rao");
    PMTPreferences.setEmailId(RuntimeEnvironment.getApplication(), "asha@example.com");
    PMTPreferences.setUserPhoneNumber(RuntimeEnvironment.getApplication(), "9876500005");
  }

  private String lastPaymentRequest() {
    JsonArray saved = server.stored("save-payment");
    // The newest save-payment request is the last element; its payment_req_id keys the server's
    // transaction record.
    return saved.get(saved.size() - 1).getAsJsonObject().get("payment_req_id").getAsString();
  }

  /** Test only: the gateway took the payment; the server holds the transaction completed (3) for its plan's validity. */
  private void completeTransaction(String paymentReqId) {
    JsonObject t = server.transaction(paymentReqId);
    t.addProperty("transaction_status", 3);
    t.addProperty("payment_id", "pay_" + paymentReqId);
    // Example: validity_days 30 gives an end_date 30 days from today in LocalDate's ISO form; the
    // record is edited in place, so the server's next answer carries it.
    t.addProperty("end_date", java.time.LocalDate.now().plusDays(t.get("validity_days").getAsInt()).toString());
  }
  @Test
  public void drawerSubscribeAsksForLoginThenListsTheServersPlans() {
    HomeDashboard home = home();
    clickSubscribe(home);
    // Without a login the drawer item only shows a toast and starts no activity.
    assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());

    loginAs("uid-plans");
    clickSubscribe(home);
    PMTPremiumListActivity list = start(PMTPremiumListActivity.class, nextStarted());
    RecyclerView plans = list.findViewById(R.id.pmt_rv_price_item);
    assertTrue(TestSupport.waitFor(() -> plans.getChildCount() == 2, 5000));
    String shown = TestSupport.texts(list.getWindow().getDecorView());
    // Checks the plan name, price and a feature count, all taken from the server's plan data.
    assertTrue(shown, shown.contains("1 Month") && shown.contains("₹799") && shown.contains("12,000+"));
  }

  @Test
  public void getPremiumAsksTheBuyerThenRunsTheChainToTheGatewayWhichEndsUnpaid() {
    loginAs("uid-buy");
    PMTStartPaymentActivity pay = getPremium(planList(home()), 1);
    // "12345" fails the screen's own check, which shows a toast mentioning a valid value and sends
    // nothing.
    fillCredentials("Asha Rao", "asha@example.com", "12345");
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("valid"));
    // valid here, refused by the server: the phone is cleared and asked again
    fillCredentials("Asha Rao", "asha@example.com", "+919876500004");
    assertTrue(TestSupport.waitFor(() -> "Please enter a valid mobile number".equals(ShadowToast.getTextOfLatestToast()), 5000));
    // After the server refuses the number, the stored phone is cleared, so the next entry replaces
    // it.
    assertEquals("", PMTPreferences.getUserPhoneNumber(pay));
    fillCredentials("Asha Rao", "asha@example.com", "9876500004");

    // With valid details the chain reaches the gateway, which ends unpaid, so the status dialog
    // offers a retry at the plan's price.
    assertTrue(TestSupport.waitFor(() -> statusShown().contains("Payment Failed"), 5000));
    assertTrue(statusShown().contains("Retry"));
    assertTrue(statusShown().contains("₹799"));
    JsonArray saved = server.stored("save-payment");
    // The saved request records which screen the purchase came from.
    assertEquals("premium_list_activity", saved.get(saved.size() - 1).getAsJsonObject().get("medium").getAsString());
    assertFalse(PMTPreferences.isUserSubscribe(pay));
  }

  @Test
  public void paymentStatusIsPendingAndPolledUntilTheServerRecordsItCompleted() {
    loginAs("uid-status");
    storeCredentials();
    PMTStartPaymentActivity pay = getPremium(planList(home()), 0);
    assertTrue(TestSupport.waitFor(() -> statusShown().contains("Payment Failed"), 5000));
    // the gateway reports back: the server still has the payment initiated
    pay.onPMTInstamojoPaymentComplete("order", "txn", null, "Credit");
    assertTrue(TestSupport.waitFor(() -> statusShown().contains("Payment Pending"), 5000));
    assertFalse(PMTPreferences.isUserSubscribe(pay));

    completeTransaction(lastPaymentRequest());
    // The 6 s settle gives the screen's status poll time to read the record again, now completed,
    // which also marks the user subscribed.
    TestSupport.settle(6000);
    assertTrue(statusShown(), statusShown().contains("Payment Successful"));
    assertTrue(statusShown().contains("Transaction ID : pay_"));
    assertTrue(PMTPreferences.isUserSubscribe(pay));
  }

  @Test
  public void aPaymentTheServerDoesNotSaveClosesWithAnError() {
    loginAs("uid-save");
    storeCredentials();
    PMTStartPaymentActivity pay = getPremium(planList(home()), 0);
    android.widget.TextView step = pay.findViewById(R.id.pmt_tv_title);
    // Waits until the chain is at its order step before switching accounts, so the uid change hits
    // the save request and not the login.
    assertTrue(TestSupport.waitFor(() -> "Create Order ID".contentEquals(step.getText()), 5000));
    // another account signs in meanwhile: the server holds the payment request for uid-save only
    LoginSharedPrefUtil.setString("userUid", "uid-other");
    assertTrue(TestSupport.waitFor(pay::isFinishing, 5000));
    // The payment screen finishes itself and shows this toast when the save request fails.
    assertEquals("Error from the server, please try later.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aTransactionDateInAnotherPatternShowsNoSubscription() {
    loginAs("uid-dates");
    storeCredentials();
    getPremium(planList(home()), 0);
    assertTrue(TestSupport.waitFor(() -> statusShown().contains("Payment Failed"), 5000));
    // Rewrites created_at in a pattern with a different separator; the subscription screen then
    // shows no subscription instead of the plan.
    server.transaction(lastPaymentRequest()).addProperty("created_at", "2026-12-17T13:06:47");
    PMTMySubscriptionActivity mine = Robolectric.buildActivity(PMTMySubscriptionActivity.class).setup().get();
    View status = mine.findViewById(R.id.pmt_tv_my_subscribe_status);
    assertTrue(TestSupport.waitFor(status::isShown, 5000));
    assertEquals("No Subscription\n", TestSupport.texts(status));
  }

  @Test
  public void booksShowTheDailyPopupOnceADayAfterThePlanArrived() {
    loginAs("uid-daily");
    LoginSdk.getInstance().updateOnLoginCallbackArrayList(true, null); // the login's outcome: the app fetches the plan
    // The login outcome makes the app fetch the plan metadata; the books screen needs it before it
    // can decide on the popup.
    assertTrue(TestSupport.waitFor(() -> PMTPreferences.getPMTMetaDataModel(RuntimeEnvironment.getApplication()) != null, 5000));
    Intent books = new Intent(RuntimeEnvironment.getApplication(), BooksActivity.class)
        .putExtra("tag_download", "45240").putExtra("subjectName", "Mathematics");
    Robolectric.buildActivity(BooksActivity.class, books).setup();
    Dialog popup = ShadowDialog.getLatestDialog();
    // The first books screen of the day shows the subscribe popup, whose plan list loads the
    // server's two plans.
    assertNotNull(popup.findViewById(R.id.ll_pmt_dialog_subscribe));
    RecyclerView plans = popup.findViewById(R.id.pmt_rv_price_item);
    assertTrue(TestSupport.waitFor(() -> plans.getChildCount() == 2, 5000));

    // Resetting the dialog record means any dialog seen next was shown by the second books screen;
    // none shows, so the popup appears once a day.
    ShadowDialog.reset();
    Robolectric.buildActivity(BooksActivity.class, books).setup();
    assertEquals(null, ShadowDialog.getLatestDialog());
  }

  @Test
  public void afterLoginASubscriberSeesNoSubscribeItemsAndHisSubscriptions() {
    loginAs("uid-member");
    storeCredentials();
    HomeDashboard home = home();
    getPremium(planList(home), 0);
    assertTrue(TestSupport.waitFor(() -> statusShown().contains("Payment Failed"), 5000));
    // The first purchase, of the first plan, is marked completed; the second, of the other plan,
    // stays unpaid.
    completeTransaction(lastPaymentRequest());
    getPremium(planList(home), 1);
    // Waits until the second purchase has been saved and reached the gateway, so the server holds
    // both transactions.
    assertTrue(TestSupport.waitFor(() -> server.stored("save-payment").size() > 0 && statusShown().contains("Payment Failed"), 5000));

    // A fresh login outcome refetches the subscription, which the server now reports as active.
    LoginSdk.getInstance().updateOnLoginCallbackArrayList(true, null);
    assertTrue(TestSupport.waitFor(() -> PMTPreferences.isUserSubscribe(home), 5000));
    // The open dashboard, its one registered subscription callback told, hides its subscribe item.
    NavigationView first = home.findViewById(letest.ncertbooks.R.id.nav_view);
    assertTrue(TestSupport.waitFor(() -> !first.getMenu().findItem(letest.ncertbooks.R.id.nav_ad_free_subscribe).isVisible(), 5000));
    // A dashboard created after the subscription reads it at creation and hides both the drawer
    // item and the home card.
    HomeDashboard again = Robolectric.buildActivity(HomeDashboard.class).setup().get();
    NavigationView nav = again.findViewById(letest.ncertbooks.R.id.nav_view);
    assertFalse(nav.getMenu().findItem(letest.ncertbooks.R.id.nav_ad_free_subscribe).isVisible());
    assertFalse(again.findViewById(R.id.rl_card).isShown()); // the home card hides for a subscriber

    // the sample screen: no card for a subscriber, the renewal popup with the end date
    com.payment.activity.GetPremiumActivity sample = Robolectric.buildActivity(com.payment.activity.GetPremiumActivity.class).setup().get();
    assertTrue(TestSupport.waitFor(() -> !sample.findViewById(R.id.rl_card).isShown(), 5000));
    // The expiry button shows the renewal popup with the stored end date.
    sample.findViewById(R.id.bt_dialog_expire).performClick();
    assertTrue(statusShown().contains("Your membership will be expire on"));
    sample.findViewById(R.id.bt_subscription).performClick();
    PMTMySubscriptionActivity mine = start(PMTMySubscriptionActivity.class, nextStarted());
    RecyclerView current = mine.findViewById(R.id.pmt_rv_my_subscribe_current);
    RecyclerView history = mine.findViewById(R.id.pmt_rv_my_subscribe_item);
    // The completed purchase fills the current list with one row and the unpaid one the history
    // list with one row.
    assertTrue(TestSupport.waitFor(() -> current.getChildCount() == 1 && history.getChildCount() == 1, 5000));
    assertTrue(TestSupport.texts(current).contains("1 Month"));
    assertTrue(TestSupport.texts(history).contains("1 Year"));
  }

  @Test
  public void homeCardOffersThePlansAndTheDailyPopupToANonSubscriber() {
    // No login here; a non-subscriber's dashboard shows the card and the daily popup at startup.
    HomeDashboard home = home();
    View card = home.findViewById(R.id.rl_card);
    assertTrue(TestSupport.waitFor(() -> card.isShown() && TestSupport.texts(card).contains("Go Premium"), 5000));
    assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_pmt_dialog_subscribe));
    card.performClick();
    // The card passes "card" as its source to the plan list.
    assertEquals("card", start(PMTPremiumListActivity.class, nextStarted()).getIntent().getStringExtra("source"));
  }

  @Test
  public void sampleScreenCardAndBottomSheetOfferThePlans() {
    loginAs("uid-sheet");
    com.payment.activity.GetPremiumActivity sample = Robolectric.buildActivity(com.payment.activity.GetPremiumActivity.class).setup().get();
    assertTrue(TestSupport.waitFor(() -> TestSupport.texts(sample.findViewById(R.id.rl_card)).contains("Go Premium"), 5000));
    sample.findViewById(R.id.bt_bottomSheet).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    RecyclerView plans = sheet.findViewById(R.id.pmt_rv_price_item);
    assertTrue(TestSupport.waitFor(() -> plans.getChildCount() == 2, 5000));
    // Get premium on the bottom sheet starts payment with medium "bottom_sheet" and dismisses the
    // sheet.
    sheet.findViewById(R.id.cv_pmt_get_premium).performClick();
    Intent pay = nextStarted();
    assertEquals(PMTStartPaymentActivity.class.getName(), pay.getComponent().getClassName());
    assertEquals("bottom_sheet", pay.getStringExtra("medium"));
    assertFalse(sheet.isShowing());
  }

  @Test
  public void disabledPaymentFeatureHidesTheDrawerItemsAndThePopups() {
    // feature_disable is set together with daily_popup_enable, showing that the disable flag wins:
    // the drawer item, the home card and the books popup all stay hidden.
    PMTPreferences.setPMTMetaDataModel(RuntimeEnvironment.getApplication(), com.config.config.ConfigManager.getGson()
        .fromJson("{\"feature_disable\": true, \"daily_popup_enable\": true}", com.payment.model.PMTMetaDataModel.class));
    HomeDashboard home = home();
    NavigationView nav = home.findViewById(letest.ncertbooks.R.id.nav_view);
    assertFalse(nav.getMenu().findItem(letest.ncertbooks.R.id.nav_ad_free_subscribe).isVisible());
    assertFalse(home.findViewById(R.id.rl_card).isShown());
    Robolectric.buildActivity(BooksActivity.class, new Intent(RuntimeEnvironment.getApplication(), BooksActivity.class)
        .putExtra("tag_download", "45240")).setup();
    // No dialog at all means the books screen skipped the daily popup even though it was enabled.
    assertEquals(null, ShadowDialog.getLatestDialog());
  }
}
