/*
 * Shows a BookListFragment for the subject in the launch extras, after checking that a download
 * tag was sent unless the extras ask for recently downloaded books. onCreate calls init, which
 * warns when offline but carries on; initFragment then validates the bundle, sets up the toolbar
 * and adds the fragment with that same bundle as its arguments. Apps with the payment subscribe
 * feature also get the daily subscribe popup for the "chapter" page.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.payment.util.PMTGetPremiumUIUtil;

import letest.ncertbooks.fragments.BookListFragment;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.SupportUtil;

public class BooksActivity extends BaseActivity {
    String tag;
    private String subjectName;
    private boolean backButtonEnabled;

    private void init() {
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }

        initFragment();
    }

    /**
     * Both failure paths call finish and return, so no toolbar is set and no fragment is added.
     */
    private void initFragment() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final boolean showRecentDownloaded = bundle.getBoolean("isShowRecentDownloaded", false);
            final String tag = bundle.getString("tag_download");
            if (!showRecentDownloaded && (tag == null || tag.equals(""))) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            this.tag = tag;
            // The tag is put back into the bundle that becomes the fragment's arguments.
            bundle.putString("tag_download", tag);
            subjectName = bundle.getString("subjectName");
            // The back arrow is shown unless "back_button" is explicitly false.
            backButtonEnabled = bundle.getBoolean("back_button", true);
        } else {
            finish();
            return;
        }
        setUpToolBar();
        // Posting to the current looper runs the transaction after the current message, so the
        // fragment is added once onCreate has returned; commitAllowingStateLoss does not throw if
        // the state has already been saved by then.
        final Handler loopHandler = new Handler(Looper.myLooper());
        loopHandler.post(new Runnable() {
            @Override
            public void run() {
                final Fragment fragment = new BookListFragment();
                fragment.setArguments(bundle);
                final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(com.adssdk.R.id.content, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
    }

    private void setUpToolBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (backButtonEnabled)
                actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);
            if (!TextUtils.isEmpty(subjectName)) {
                actionBar.setTitle(subjectName);
            }
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_base);
        init();

        if (SupportUtil.isPaymentSubscribeFeatureApp()) {
            final String pageType = "chapter";
            final PMTGetPremiumUIUtil premiumUIUtil = new PMTGetPremiumUIUtil(this, pageType);
            premiumUIUtil.handleDailySubscribePopup(pageType);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);

        return true;
    }
}
