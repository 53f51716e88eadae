/*
 * Hosts test buttons for each premium prompt: a bottom sheet, a daily popup, an expiry popup fed
 * with the saved subscribed plan, a user-credentials popup, and a link to the subscription list
 * screen. All prompts go through one PMTGetPremiumUIUtil created for the "home_page" source, which
 * also fills the card area.
 */
package com.payment.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.payment.util.PMTGetPremiumUIUtil;
import com.payment.util.PMTPreferences;

//showing premium bottom sheet, popup dialogs and subscription screen.
public class GetPremiumActivity extends AppCompatActivity {

    private PMTGetPremiumUIUtil pmtGetPremiumUIUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_premium);

        //handling bottom sheet.
        findViewById(R.id.bt_bottomSheet).setOnClickListener(view -> handleBottomSheet());

        findViewById(R.id.bt_dialog).setOnClickListener(view -> handleDialog());

        // The plan data is read from preferences on each click, so the popup reflects whatever
        // plan was stored most recently.
        findViewById(R.id.bt_dialog_expire).setOnClickListener(view -> pmtGetPremiumUIUtil.handleExpirePopupDialog(PMTPreferences.getPmtSubscribePlanDataModel(this)));

        findViewById(R.id.bt_subscription).setOnClickListener(view -> handleMySubscription());

        findViewById(R.id.bt_dialog_user_cred).setOnClickListener(view -> pmtGetPremiumUIUtil.handleUserCredPopupDialog());

        // The listeners above read this field only when clicked, which is after onCreate returns,
        // so creating it after they are registered is fine.
        pmtGetPremiumUIUtil = new PMTGetPremiumUIUtil(this, "home_page");

        //handling card Ui.
        pmtGetPremiumUIUtil.handleCardAndHomeActivity(findViewById(R.id.rl_card));
    }

    private void handleBottomSheet() {
        pmtGetPremiumUIUtil.handleBottomSheet();
    }

    private void handleDialog() {
        pmtGetPremiumUIUtil.handleDailyPopupDialog();
    }

    private void handleMySubscription() {
        Intent intent = new Intent(this, PMTMySubscriptionActivity.class);
        startActivity(intent);
    }

}
