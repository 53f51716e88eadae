/*
 * Opens the premium plan list screen, passing the launching intent's "source" extra to
 * PMTGetPremiumUIUtil, which builds the screen's content. A missing or empty source falls back to
 * "default". The toolbar shows an up button that acts as back.
 */
package com.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.payment.util.PMTGetPremiumUIUtil;

public class PMTPremiumListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pmt_activity_premium_list);

        String s = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(s))
            s = "default";
        // The util instance is not kept; handleActivity is called once to set up the list.
        new PMTGetPremiumUIUtil(this, s).handleActivity();
        setupToolBar();
    }

    private void setupToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Zero elevation removes the toolbar shadow above the list.
        getSupportActionBar().setElevation(0.0F);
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
