/*
 * Shows a ClassListFragment for one category, built from intent extras: category id, title, host
 * type, download tag, image resource and URL, selected tab and grid flag. onCreate reads the
 * extras, sets the toolbar title, adds the fragment to the container without a back-stack entry,
 * then sets up the banner ad. Up in the toolbar closes the activity.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.adssdk.PageAdsAppCompactActivity;

import letest.ncertbooks.fragments.ClassListFragment;
import letest.ncertbooks.utils.SupportUtil;

public class SubCatActivity extends PageAdsAppCompactActivity {

    private String tagDownload, title, imageUrl, tabSelected;
    private int catId, image, type;


    private void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar_community));

        // enabling action bar app icon and behaving it as toggle button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A null or empty title leaves the action bar title as it is.
            if (!SupportUtil.isEmptyOrNull(title))
                getSupportActionBar().setTitle(title);
        }
    }


    private void showCategoryFragment(int pCatId, String type, boolean isGridView) {
        // A category id of 0, the default when the cat_id extra is absent, adds no fragment.
        if (pCatId != 0) {
            Fragment fragment = new ClassListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("cat_id", pCatId);
            bundle.putString("title", title);
            bundle.putString("host_type", type);
            bundle.putString("tag_download", tagDownload);
            bundle.putString("image_url", imageUrl);
            bundle.putString("tab_selected", tabSelected);
            bundle.putInt("image", image);
            bundle.putBoolean("is_grid_view", isGridView);
            // The fragment is always told it is not a sub-category.
            bundle.putBoolean("is_sub_category", false);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcat);

        this.catId = getIntent().getIntExtra("cat_id", 0);
        this.type = getIntent().getIntExtra("type", 0);
        this.image = getIntent().getIntExtra("image", 0);
        this.imageUrl = getIntent().getStringExtra("image_url");
        this.tabSelected = getIntent().getStringExtra("tab_selected");

        tagDownload = getIntent().getStringExtra("tag_download");
        // A null or empty tag shows a toast and asks the activity to finish.
        if (tagDownload == null || tagDownload.equals("")) {
            Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
            finish();
        }
        String hostType = getIntent().getStringExtra("host_type");
        // The grid layout is used unless the extra sets it to false.
        boolean isGridView = getIntent().getBooleanExtra("is_grid_view", true);
        this.title = getIntent().getStringExtra("title");
        setupToolbar(title);

        showCategoryFragment(catId, hostType, isGridView);

        RelativeLayout rlAdBanner = findViewById(R.id.rl_ad_container);
        SupportUtil.initAds(rlAdBanner, this, "subject");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish is called, and the item is still passed to the parent handler afterwards.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
