/*
 * Hosts one list screen chosen from the intent extras. onCreate sets up the toolbar, reads the
 * extras into fields, then picks McqFragment, ChapterListFragment or ArticleListFragment from the
 * category id and type. showFragment copies those fields into each fragment's arguments and
 * replaces the content area, pushing each fragment onto the back stack. listType starts as the MCQ
 * label and switches to the article label when an article list is chosen; it is read once, when
 * the banner ad is set up. The bookmark menu item flips isBookmark and reloads the article list
 * with the new flag.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.adssdk.PageAdsAppCompactActivity;

import letest.ncertbooks.fragments.ArticleListFragment;
import letest.ncertbooks.fragments.ChapterListFragment;
import letest.ncertbooks.fragments.McqFragment;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

public class NcertMcqActivity extends PageAdsAppCompactActivity {

    private String tagDownload, title;
    private int catId;
    private boolean isBookmark = false;
    private boolean showDate = true;
    private int type;
    private CategoryProperty categoryProperty;
    private String listType = "mcq_list";

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar_community));

        // enabling action bar app icon and behaving it as toggle button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }
    }


    /**
     * With type 0 the id alone decides the fragment, and an id in none of the three groups adds no
     * fragment and leaves listType unchanged. Types 8 and 1011 always get the article list, and
     * any other type gets nothing.
     */
    private void loadFragmentForType(int catId) {
        if (type == 0) {
            switch (catId) {
                case 1001:
                case 9999:
                case 15798:
                case 44543:
                case 966555999:
                case 967555999:
                case 968555999:
                    showFragment(McqFragment.newInstance(), false);
                    break;
                case 4518:
                case 4542:
                case 4549:
                case 4556:
                case 4615:
                case 4668:
                case 43506:
                case 43507:
                case 43508:
                    showFragment(ChapterListFragment.newInstance(), false);
                    break;
                case 4951:
                case 4952:
                case 7315:
                case 39373:
                case 43514:
                case 54970:
                    showFragment(ArticleListFragment.newInstance(), isBookmark);
                    listType = "article_list";
                    break;
            }
        } else if (type == 8 || type == 1011) {
            showFragment(ArticleListFragment.newInstance(), isBookmark);
            listType = "article_list";
        }

    }


    /**
     * Must run after setupToolbar, since it sets the action bar title. With no extras the activity
     * finishes, but catId and type keep their defaults of 0, so the later fragment choice matches
     * no case.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            catId = b.getInt("cat_id", 0);
            type = b.getInt("type", 0);
            tagDownload = b.getString("tag_download");
            title = b.getString("title");
            showDate = b.getBoolean("show_date", true);

            if (b.getSerializable("data") != null) {
                categoryProperty = (CategoryProperty) b.getSerializable("data");
                // An explicit title extra wins; the category's own title is used only when that
                // extra is null or empty.
                if (TextUtils.isEmpty(title))
                    title = categoryProperty.getTitle();
            }

            if (!TextUtils.isEmpty(title)) {
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(title);
            }

        } else {
            finish();
        }
    }

    /**
     * isbookmark is unboxed by putBoolean, so a null argument throws. The other arguments come
     * from the fields filled by readIntentExtras.
     */
    public void showFragment(Fragment fragment, Boolean isbookmark) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isbookmark", isbookmark);
        bundle.putInt("cat_id", catId);
        bundle.putString("tag_download", tagDownload);
        bundle.putString("title", title);
        bundle.putSerializable("data", categoryProperty);
        bundle.putSerializable("show_date", showDate);
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.adssdk.R.id.content, fragment);
        // Each fragment shown, including each bookmark toggle, adds one back-stack entry, which
        // the back handlers below count.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

    }


    @Override
    public void OnBackPressedCustom() {
        // One entry means only the first fragment shown is left, and in that case the parent
        // handler is called twice instead of once.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            super.OnBackPressedCustom();
            super.OnBackPressedCustom();
        } else
            super.OnBackPressedCustom();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncert_mcq);
        setupToolbar();
        readIntentExtras();
        // The fragment choice must come before initAds because it may change listType, which
        // initAds receives.
        loadFragmentForType(catId);


        RelativeLayout rlAdBanner = findViewById(R.id.rl_ad_banner);
        SupportUtil.initAds(rlAdBanner, this, listType);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up follows the same rule as the back handler above: two parent back calls when a
                // single entry is left, otherwise one.
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    super.OnBackPressedCustom();
                    super.OnBackPressedCustom();
                } else
                    super.OnBackPressedCustom();

                break;
            case R.id.action_bookmark:

                isBookmark = !isBookmark;

                item.setIcon(isBookmark ? R.drawable.ic_bookmark_yes : R.drawable.ic_bookmark_no);

                // The toggle always opens an article list, whatever type or category the screen
                // was started with, and returns true so the parent does not handle the item.
                showFragment(ArticleListFragment.newInstance(), isBookmark);

                return true;

        }


        return super.onOptionsItemSelected(item);
    }


}
