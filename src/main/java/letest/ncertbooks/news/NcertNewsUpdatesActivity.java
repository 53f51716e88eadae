/*
 * Screen that reads the cat_id, title and isbookmark extras, sets up the toolbar, places one
 * TabbedContentFragment built from the bookmark flag and the category string into the content
 * container, and then loads the banner ad.
 */
package letest.ncertbooks.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.utils.SupportUtil;
import peltania.TabbedContentFragment;

/**
 * Daily updates of the categories in "cat_id" (comma separated ids) under the "title" heading,
 * or their bookmarks when "isbookmark" is 1.
 */
public class NcertNewsUpdatesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_container);
        String catId = getIntent().getStringExtra("cat_id");
        String title = getIntent().getStringExtra("title");
        // A missing extra gives 0, the non-bookmark mode.
        int isBookmark = getIntent().getIntExtra("isbookmark", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Without a title extra the action bar keeps its default title.
            if (!TextUtils.isEmpty(title)) getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
        // Added only on a fresh start; after recreation the fragment manager restores the earlier
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, TabbedContentFragment.newInstance(isBookmark, catId))
                    .commitAllowingStateLoss();
        }
        // Passes the banner container together with the article_list placement key.
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.rl_ad_banner), this, "article_list");
    }
}
