/*
 * Hosts a VideoListFragment under a banner ad, giving it the intent's extras unchanged as
 * arguments; with no extras the activity finishes. The fragment add is posted to the looper and
 * runs after onCreate returns, and it is not put on the back stack.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import letest.ncertbooks.fragments.VideoListFragment;
import letest.ncertbooks.utils.SupportUtil;

public class VideoListActivity extends BaseActivity {

    private void initFragment() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = new VideoListFragment();
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(com.adssdk.R.id.content, fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            };

            // Looper.myLooper is the main looper here, because onCreate runs on the main thread.
            new Handler(Looper.myLooper()).post(mPendingRunnable);

        } else {
            finish();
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

}
