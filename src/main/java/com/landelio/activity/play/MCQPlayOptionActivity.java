/*
 * Hosts MCQPlayOptionFragment for one category. onCreate reads the "cat_property" extra; when it
 * is missing or null the screen shows a toast and finishes. Otherwise it keeps the category title
 * and posts a fragment transaction to the main looper that adds the fragment with all the intent
 * extras as its arguments. The toolbar is set up after this.
 */
package com.landelio.activity.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.adssdk.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.fragment.MCQPlayOptionFragment;
import com.landelio.util.MCQUtil;

public class MCQPlayOptionActivity extends PageAdsAppCompactActivity {
     /**
      * Category title from the property; stays null when the property is invalid.
      */
     private String  title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_play_opt);
        initDataFromArg();
        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), MCQPlayOptionActivity.this, "mcq_list");
        setupToolbar();
    }

    /**
     * Both a missing extra and a null cast result end the same way, with the same toast and
     * finish.
     */
    private void initDataFromArg() {

        if (getIntent() != null && getIntent().getSerializableExtra("cat_property") != null) {
            MCQCategoryProperty categoryProperty = (MCQCategoryProperty)
                    getIntent().getSerializableExtra("cat_property");
            if (categoryProperty != null) {
                this.title = categoryProperty.getTitle();
                initFragment();
            }else{
                MCQUtil.showToastCentre(this,"Invalid category property");
                finish();
            }
        } else {
            MCQUtil.showToastCentre(this,"Invalid category property");
            finish();
        }

    }

    /**
     * Posting to the main looper runs the transaction after the current message, onCreate,
     * completes; commitAllowingStateLoss avoids an exception if state has been saved before it
     * runs. With no extras the screen simply finishes.
     */
    private void initFragment() {
        final Bundle mBundle = getIntent().getExtras();

        if (mBundle != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Fragment playOptionFragment = new MCQPlayOptionFragment();
                    playOptionFragment.setArguments(mBundle);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content, playOptionFragment);
                    transaction.commitAllowingStateLoss();
                }
            };
            new Handler(Looper.getMainLooper()).post(runnable);
            // Runs from initDataFromArg, which onCreate calls before setupToolbar installs the
            // toolbar, so it configures whatever action bar exists at that moment; setupToolbar
            // sets the title and up button again afterwards.
            setUpToolBar();
        } else {
            finish();
        }

    }

    private void setUpToolBar() {
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // An empty or null title leaves the existing action bar title unchanged.
            if (!TextUtils.isEmpty(title))
                supportActionBar.setTitle(this.title);
        }
    }


    /**
     * Unlike setUpToolBar this sets the title even when it is null.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
        return true;
    }

    /**
     * Home goes through the base class's OnBackPressedCustom; share passes an empty string.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            OnBackPressedCustom();
            return true;
        }

        if (id == R.id.action_share) {
            MCQUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
