/*
 * Loads the paid mock tests for the parent id, exam ids and home type carried by an
 * AdvanceMCQProperty extra, shows them through PaidMockTestAdapter, and opens the instruction
 * screen for a tapped test. The activity owns `list` and the adapter reads that same instance.
 * fetchData clears and refills it, then notifies the adapter. onResume rebinds so each row's
 * status, read from the local database, is current. A tap goes through openMockTest, which may
 * first route to the app's login callback. It then puts the test in DataHolder before starting
 * MockTestInstructionActivity. Back, including the toolbar arrow, can be guarded by an exit
 * confirmation.
 */
package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.PaidMockTestAdapter;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paid mock home: lists the paid tests of the requested exams (or of every exam under the parent
 * id) from the server; a test opens its instructions.
 */
public class PaidMockHomeActivity extends BaseAdAppCompatActivity {

    /**
     * Id of the only menu item this screen adds; onOptionsItemSelected matches it beside
     * android.R.id.home.
     */
    private static final int MENU_PROFILE = 1;

    /**
     * Not null once onCreate has run: a missing extra gives a default property with no exam ids
     * and the DEFAULT home type.
     */
    private AdvanceMCQProperty property;
    private MockerPaidSdk paidSdk;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView tvNoData;
    /**
     * The adapter keeps a reference to this exact list, so it is only cleared and refilled, never
     * replaced; a new instance here would leave the adapter showing the old one.
     */
    private final ArrayList<PaidMockTest> list = new ArrayList<>();
    private PaidMockTestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SupportUtil.setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_mock_home);
        paidSdk = MockerPaidSdk.getInstance(this);
        // getSerializableExtra returns null when the extra is absent, which the next check covers.
        property = (AdvanceMCQProperty) getIntent().getSerializableExtra(MockerPaidSdk.EXTRA_PROPERTY);
        if (property == null) {
            property = new AdvanceMCQProperty();
        }
        setupToolBar();
        recyclerView = findViewById(R.id.paid_rv_mock_test);
        progressBar = findViewById(R.id.paid_pb_mock_home);
        tvNoData = findViewById(R.id.paid_tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The exam name shows only when exam switching is not disabled. The database object may be
        // null; the adapter then shows "Start" for every row. Row clicks come back here through
        // openMockTest.
        adapter = new PaidMockTestAdapter(list, paidSdk.getDBObject(), !property.isExamDisable(), (view, item) -> openMockTest(item));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, because the response callback notifies it.
        fetchData();
    }

    private void setupToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Mock Tests");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Start/Resume/score line changes after a test, so it is read again on return.
        adapter.notifyDataSetChanged();
    }

    private void fetchData() {
        progressBar.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("parent_id", String.valueOf(paidSdk.getParentId(this)));
        // Exam ids are joined without spaces, e.g. [3, 7] gives "3,7"; an empty list gives an
        // empty string.
        params.put("exam_ids", TextUtils.join(",", property.getExamIds()));
        // A null home type falls back to DEFAULT, and the enum name is lowercased, e.g. CATEGORY
        // gives "category".
        params.put("home_type", (property.getAdMCQHomePageType() != null ? property.getAdMCQHomePageType()
                : AdMCQHomePageType.DEFAULT).name().toLowerCase());
        paidSdk.getConfigManager().getData(ConfigManager.GET, MockerPaidSdk.HOST_PAID, "get-paid-mock-tests", params, (status, data) -> {
            // The response can arrive after the screen is closing, so views are left untouched
            // then.
            if (isFinishing()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            List<PaidMockTest> tests = null;
            // A failed call, an empty body or JSON that does not parse all leave tests null, which
            // ends in an empty list and the no-data message.
            if (status && !TextUtils.isEmpty(data)) {
                try {
                    tests = ConfigManager.getGson().fromJson(data, new TypeToken<List<PaidMockTest>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The list is replaced, not appended to, and is cleared even when the call fails.
            list.clear();
            if (tests != null) {
                list.addAll(tests);
            }
            adapter.notifyDataSetChanged();
            if (list.isEmpty()) {
                // With no tests, the message depends on the connection: offline gives the internet
                // message, online gives "No mock test available.".
                tvNoData.setText(BaseUtil.isConnected(this) ? "No mock test available." : "No internet connection");
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A test is taken by a logged-in user: otherwise the app's login opens first and the test
     * follows once the login succeeds.
     */
    private void openMockTest(PaidMockTest item) {
        // Login is forced only when the user has not completed registration and the app has
        // registered a login callback; with no callback the test opens directly. After a
        // successful login this method runs again, so the check repeats.
        if (!LoginSdk.getInstance().isRegComplete() && paidSdk.getLoginCallback() != null) {
            paidSdk.getLoginCallback().openLoginWindow(this, () -> openMockTest(item));
            return;
        }
        // Set before startActivity so the instruction screen can read the chosen test from
        // DataHolder.
        DataHolder.setPaidMockTest(item);
        Intent intent = new Intent(this, MockTestInstructionActivity.class);
        intent.putExtra("cat_id", item.getExamId());
        intent.putExtra("Title", item.getTitle());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All three conditions must hold; the callback check is what makes getLoginCallback
        // non-null when the profile item is handled below.
        if (!paidSdk.isDisableHomeMenu() && paidSdk.isProfileBookmarkViewVisible() && paidSdk.getLoginCallback() != null) {
            menu.add(Menu.NONE, MENU_PROFILE, Menu.NONE, "Profile");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow goes through onBackPressed, so the exit confirmation covers it
            // too.
            onBackPressed();
            return true;
        } else if (item.getItemId() == MENU_PROFILE) {
            paidSdk.getLoginCallback().openProfileWindow(this, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With the exit alert on, back never closes the screen by itself; only the dialog's Exit
        // button calls finish.
        if (paidSdk.isExitAlert()) {
            new AlertDialog.Builder(this)
                    .setMessage("Do you want to exit mock tests?")
                    .setPositiveButton("Exit", (dialog, which) -> finish())
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
            return;
        }
        super.onBackPressed();
    }
}
