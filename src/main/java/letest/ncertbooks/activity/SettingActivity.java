/*
 * Settings screen that turns the `setting_names` string array into a list of rows, pairing name i
 * with icon i from `categoryIcons` and giving each row its index as id. The first row deletes the
 * user through LoginSdk; other rows have no click action. The toolbar offers up-navigation, which
 * closes the screen, and a share action.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.login.LoginSdk;

import java.util.ArrayList;

import adapter.CategoryAdapter;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBeanData;
import letest.ncertbooks.utils.SupportUtil;

public class SettingActivity extends PageAdsAppCompactActivity implements CategoryAdapter.CategoryClickListener {
    /**
     * Indexed by row position in loadCategories, one icon per setting name.
     */
    private int[] categoryIcons = new int[]{android.R.drawable.ic_delete};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setUpToolBar();
        loadCategories();
    }

    private void setUpToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RelativeLayout adBgLayout = findViewById(R.id.ll_ad);
        SupportUtil.initAds(adBgLayout, this, "default");
    }

    private void loadCategories() {
        String[] categories = getResources().getStringArray(R.array.setting_names);
        ArrayList<CategoryBeanData> list = new ArrayList<>(categories.length);
        for (int i = 0; i < categories.length; i++) {
            CategoryBeanData categoryData = new CategoryBeanData();
            categoryData.setCategoryName(categories[i]);
            categoryData.setCategoryImage(categoryIcons[i]);
            // The id equals the row position, the same value onCustomItemClick receives.
            categoryData.setCategoryId(i);
            list.add(categoryData);
        }
        setupCategoryList(list);
    }

    private void setupCategoryList(ArrayList<CategoryBeanData> list) {

        RecyclerView categoryList = findViewById(R.id.rv_category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));

        CategoryAdapter categoryAdapter = new CategoryAdapter(list, this, R.layout.item_of_settings, this);
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    public void onCustomItemClick(int position) {
        // Only position 0 has an action.
        if (position == 0) {
            LoginSdk.deleteUser(this);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == com.adssdk.R.id.action_share) {
            // Shares with an empty string as the text argument.
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
