/*
 * Shows a DynamicSubjectFragment for a subject tag passed in the intent, with a banner ad below
 * and a subject menu. initFragment checks the tag, then posts the fragment add to the looper so it
 * runs after onCreate returns. The toolbar is set up at once, using the title extra. All the
 * intent's extras are handed to the fragment unchanged as its arguments.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import letest.ncertbooks.fragments.DynamicSubjectFragment;
import letest.ncertbooks.utils.SupportUtil;

public class NewSubjectsActivity extends BaseActivity {

    private String title;

    private void initFragment() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            title = args.getString("title");
            String tagDownload = args.getString("tag_download");
            // A null or empty tag shows a short toast and finishes the activity; the return skips
            // both the fragment and the toolbar setup.
            if (tagDownload == null || tagDownload.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            args.putString("tag_download", tagDownload);
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = new DynamicSubjectFragment();
                    // args is the same Bundle read from the intent, captured by the runnable.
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
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar_community));
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // enabling action bar app icon and behaving it as toggle button
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, actionBar);

            // title is read in initFragment before this call, so a missing or empty title keeps
            // the default action bar title.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        initFragment();
        RelativeLayout rlAdBanner = findViewById(com.landelio.R.id.rl_ad_banner);
        SupportUtil.initAds(rlAdBanner, this, "subject");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subject, menu);
        return true;
    }

}
