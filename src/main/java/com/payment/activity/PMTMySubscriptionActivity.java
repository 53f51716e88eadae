/*
 * Shows the signed-in user's subscription transactions in two lists: active ones and history. Each
 * onResume fetches the transactions for the user's Firebase id through ConfigManager. A non-empty
 * reply is parsed into models, given parsed and formatted dates, sorted newest first and split by
 * expiry; handleData then shows the sections that have entries. Any failed, empty or unparseable
 * reply leads to handleNoData, which shows a status message instead.
 */
package com.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.payment.model.PMTUserTransactionsModel;
import com.payment.util.PMTMySubscriptionAdapter;
import com.payment.util.PMTUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PMTMySubscriptionActivity extends AppCompatActivity {
    private LinearLayout llCurrent, llHistory;
    private ProgressBar progressBar;
    private TextView tvAPIStatus;

    /**
     * The full parsed list, plus the active and the past subsets that sortAndFilterData builds
     * from it in the same newest-first order.
     */
    ArrayList<PMTUserTransactionsModel> userTransactionsModels, currentTransactionsModels, oldTransactionsModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmt_my_subscription);
        initUI();
    }

    /**
     * The request is keyed only by the user's Firebase id, and the callback decides between the
     * list view and the no-data view.
     */
    private void fetchData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", LoginSdk.getUserFirebaseId(this));

        ConfigManager.getInstance().getData(
                0,
                "host_pmt_subscribe",
                "get-user-transactions",
                params,
                (flag, response) -> {
                    // Logs the raw response before any check, so an empty reply is logged too.
                    Log.e("PMT", response);
                    // A failed call and an empty body are treated alike and show the no-data
                    // state.
                    if (!flag || TextUtils.isEmpty(response)) {
                        handleNoData();
                        return;
                    }

                    ArrayList<PMTUserTransactionsModel> transactionsModels = ConfigManager.getGson().fromJson(response, new TypeToken<ArrayList<PMTUserTransactionsModel>>() {
                    }.getType());

                    // A null or empty parsed list shows the no-data state, so sortAndFilterData
                    // never runs on an empty list.
                    if (transactionsModels != null && transactionsModels.size() > 0) {
                        userTransactionsModels = transactionsModels;
                        // The sort and split must finish first, because handleData only reads the
                        // two split lists.
                        sortAndFilterData();
                        handleData();
                    } else {
                        handleNoData();
                    }
                });
    }

    //parsing dates, sorting newest first and splitting into current and old transactions.
    private void sortAndFilterData() {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.ENGLISH);

            for (PMTUserTransactionsModel pmtUserTransactionsModel : userTransactionsModels) {
                // createdAt must match "yyyy-MM-dd HH:mm:ss" exactly; a missing or differently
                // shaped value throws and sends the whole list to the catch block.
                pmtUserTransactionsModel.setCreationDate(inputFormat.parse(pmtUserTransactionsModel.getCreatedAt()));
                pmtUserTransactionsModel.setCreationTimeFormatted(PMTUtil.formatCreationTime(pmtUserTransactionsModel.getCreationDate()));

                // The end date is optional and, when present, carries only the day part; without
                // it the end-date fields stay unset.
                if (!TextUtils.isEmpty(pmtUserTransactionsModel.getEndDate())) {
                    pmtUserTransactionsModel.setEndDateInstance(simpleDateFormat.parse(pmtUserTransactionsModel.getEndDate()));
                    pmtUserTransactionsModel.setEndTimeFormatted(PMTUtil.formatCreationTime(pmtUserTransactionsModel.getEndDateInstance()));
                }
            }

            // Comparing the second item against the first gives descending order, so a transaction
            // created later sorts ahead of an earlier one.
            Collections.sort(userTransactionsModels, (pmt1, pmt2) -> pmt2.getCreationDate().compareTo(pmt1.getCreationDate()));

            currentTransactionsModels = new ArrayList<>();
            oldTransactionsModels = new ArrayList<>();
            for (PMTUserTransactionsModel pmtUserTransactionsModel : userTransactionsModels) {
                // A transaction with no end date is counted as past even if not expired, so the
                // active list only holds dated, unexpired entries.
                if (pmtUserTransactionsModel.isExpired() || TextUtils.isEmpty(pmtUserTransactionsModel.getEndDate())) {
                    oldTransactionsModels.add(pmtUserTransactionsModel);
                } else {
                    currentTransactionsModels.add(pmtUserTransactionsModel);
                }
            }
        } catch (Exception e) {
            // Any parse failure leaves no lists and shows the no-data state, so no partial lists
            // are shown.
            e.printStackTrace();
            currentTransactionsModels = null;
            oldTransactionsModels = null;
            handleNoData();
        }
    }

    private void handleData() {
        progressBar.setVisibility(View.GONE);
        // Both lists stay null until sortAndFilterData runs, and are null after it fails. A section
        // is shown only when its list has entries, and then hides an earlier fetch's status message.
        if (currentTransactionsModels != null && currentTransactionsModels.size() > 0) {
            tvAPIStatus.setVisibility(View.GONE);
            llCurrent.setVisibility(View.VISIBLE);
            RecyclerView rvParents = findViewById(R.id.pmt_rv_my_subscribe_current);
            rvParents.setLayoutManager(new LinearLayoutManager(this));
            PMTMySubscriptionAdapter mySubscriptionAdapter = new PMTMySubscriptionAdapter(this, currentTransactionsModels);
            rvParents.setAdapter(mySubscriptionAdapter);
        }

        if (oldTransactionsModels != null && oldTransactionsModels.size() > 0) {
            tvAPIStatus.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
            RecyclerView rvParents = findViewById(R.id.pmt_rv_my_subscribe_item);
            rvParents.setLayoutManager(new LinearLayoutManager(this));
            PMTMySubscriptionAdapter subscriptionAdapter = new PMTMySubscriptionAdapter(this, oldTransactionsModels);
            rvParents.setAdapter(subscriptionAdapter);
        }
    }

    private void handleNoData() {
        progressBar.setVisibility(View.GONE);
        tvAPIStatus.setVisibility(View.VISIBLE);
        // The message depends on connectivity at the moment of display, so a failed call while
        // offline reads as a connection problem rather than no subscription.
        tvAPIStatus.setText(BaseUtil.isConnected(this) ? "No Subscription" : "No internet connection");

    }

    private void initUI() {
        progressBar = findViewById(R.id.pmt_pb_my_subscribe);
        tvAPIStatus = findViewById(R.id.pmt_tv_my_subscribe_status);
        llCurrent = findViewById(R.id.pmt_ll_subscribe_current);
        llHistory = findViewById(R.id.pmt_ll_subscribe_history);
        setupToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the lists each time the screen comes back
        // into view.
        fetchData();
    }

    private void setupToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Handle back button press here
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
