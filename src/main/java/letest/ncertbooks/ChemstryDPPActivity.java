/*
 * Shows a chemistry daily-practice screen. On creation it warns when offline, hosts a
 * PublisherListFragment built from the launching intent's extras, sets up the toolbar and loads a
 * banner ad. Three tappable sections each open ClassesActivity with a fixed id and title, and each
 * passes this screen's download tag on, extended by that section's title.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.model.StatisticsLevel;

import letest.ncertbooks.fragments.PublisherListFragment;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class ChemstryDPPActivity extends BaseStatsAdsActivity implements View.OnClickListener {
    private String title;
    String downloadTag;

    /**
     * The offline check only shows a toast, and setup continues, so the fragment and toolbar are
     * still built without a connection. initFragment must run before setupToolbar because it is
     * what fills title.
     */
    private void init() {
        if (!AppNetworkStatus.getInstance(this).isOnline())
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        initFragment();
        setupToolbar();
        RelativeLayout rlAdBanner = findViewById(com.landelio.R.id.rl_ad_banner);
        SupportUtil.initAds(rlAdBanner, this, "dpp_mcq");
    }

    private void initFragment() {
        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to show, so the activity closes. In that case title
        // stays null and setupToolbar leaves the action bar title alone.
        if (bundle != null) {
            int langId = bundle.getInt("langids", 0);
            title = bundle.getString("title", "DPP");
            String imageUrl = bundle.getString("image_url", null);
            String hostType = bundle.getString("host_type", null);
            downloadTag = bundle.getString("tag_download", "");
            addStatistics(new StatisticsLevel(langId, title));
            final Fragment publisherListFragment = new PublisherListFragment();
            // The fragment receives the whole incoming bundle unchanged, so every extra sent to
            // this activity reaches it as an argument.
            publisherListFragment.setArguments(bundle);
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(com.adssdk.R.id.content, publisherListFragment);
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        } else finish();
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemstrydpp);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up navigation behaves like Back, and the call still falls through to super, which
        // supplies the return value.
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void openClasses(int langIds, String title) {
        final Intent intent = new Intent(this, ClassesActivity.class);
        intent.putExtra("langids", langIds);
        PublisherModel publisherModel = null;
        // The tabs_show extra is set only when HomeListData has a PublisherModel for langIds;
        // otherwise ClassesActivity reads its default of false.
        if (HomeListData.getFullHomedata() != null && HomeListData.getFullHomedata().get(langIds) != null)
            publisherModel = HomeListData.getFullHomedata().get(langIds);
        if (publisherModel != null) {
            intent.putExtra("tabs_show", publisherModel.getIsTabsShow());
        }
        // The tags chain with "->". For example, downloadTag "DPP" and title "Chemistry Organic"
        // give "DPP->Chemistry Organic". Even an empty downloadTag yields a non-empty tag, which
        // ClassesActivity requires.
        intent.putExtra("tag_download", downloadTag + "->" + title);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Ids that match none of the three sections are ignored.
        final int id = v.getId();
        if (id == R.id.llInorganic) {
            openClasses(6093, "Chemistry Inorganic");
        } else if (id == R.id.llOrganic) {
            openClasses(6097, "Chemistry Organic");
        } else if (id == R.id.llPhysical) {
            openClasses(6098, "Chemistry Physical");
        }
    }
}
