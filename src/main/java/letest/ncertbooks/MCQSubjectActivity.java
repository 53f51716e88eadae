/*
 * Hosts the MCQ list fragment for one subject under a toolbar with an up button, with a banner ad
 * below. The category id and title come from the intent, and a CategoryBean sent with a
 * notification can override them. The final values are handed to McqFragment as its arguments.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.io.Serializable;

import letest.ncertbooks.fragments.McqFragment;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The MCQ tests of a subject ("cat_id", "title"). Opened from a notification, the category sent
 * with it ("notification") is used when present.
 */
public class MCQSubjectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_container);
        // The id is 0 when the extra is missing.
        int catId = getIntent().getIntExtra("cat_id", 0);
        String title = getIntent().getStringExtra("title");
        Serializable notification = getIntent().getSerializableExtra("notification");
        // The notification's category is used only when the from_notification flag is set and the
        // extra really is a CategoryBean. Its title is used only if the intent brought none.
        if (getIntent().getBooleanExtra("from_notification", false) && notification instanceof CategoryBean) {
            catId = ((CategoryBean) notification).getId();
            if (TextUtils.isEmpty(title)) title = ((CategoryBean) notification).getTitle();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(title)) getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment it already holds, so adding it again would stack a second list.
        if (savedInstanceState == null) {
            Fragment fragment = McqFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("cat_id", catId);
            args.putString("title", title);
            fragment.setArguments(args);
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
        }
        // The banner is placed in rl_ad_banner under the "mcq_list" key.
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.rl_ad_banner), this, "mcq_list");
    }
}
