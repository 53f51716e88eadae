/*
 * Hosts a SubCategoryTreeFragment with a banner ad, passing the whole intent extras Bundle as the
 * fragment's arguments. The fragment add is posted to the looper, so it runs after onCreate
 * finishes, while the toolbar gets its color, Up button and title at once. Up in the toolbar is
 * handled as a back press.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import letest.ncertbooks.fragments.SubCategoryTreeFragment;
import letest.ncertbooks.utils.SupportUtil;

public class SubCategoryTreeActivity extends BaseActivity {

    private String title;

    private void initFragment() {
        Bundle args = getIntent().getExtras();
        // Without extras the activity finishes, and neither the fragment nor the toolbar is set
        // up.
        if (args != null) {
            title = args.getString("title");
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = new SubCategoryTreeFragment();
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(com.adssdk.R.id.content, fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            };

            new Handler(Looper.myLooper()).post(mPendingRunnable);
            setUpToolBar();

        } else {
            finish();
        }
    }

    private void setUpToolBar() {
        // No Toolbar is attached here, so this uses whatever action bar the activity already has
        // and skips all styling when there is none.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // enabling action bar app icon and behaving it as toggle button
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);

            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        initFragment();
        RelativeLayout rlAdBanner = findViewById(com.landelio.R.id.rl_ad_banner);
        SupportUtil.initAds(rlAdBanner, this, "subject");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true stops the parent from handling the Up item again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
