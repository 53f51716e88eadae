package adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.fragments.ClassListFragment;
import letest.ncertbooks.model.ClassModel;

/**
 * Pager of subject/category tabs. Pages are either added one by one (addFrag) or built from a tab
 * list (setData), where each tab shows the category tree under its id.
 */
public class SubjectPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public SubjectPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Replaces the pages with one ClassListFragment per tab. Each gets a copy of args plus the
     * tab's id ("cat_id") and title ("tab_selected"); args already carry what the category
     * type implies (host, sub-category flag), the host defaulting to "translater_host".
     */
    public void setData(List<ClassModel> tabs, int type, Bundle args) {
        fragments.clear();
        titles.clear();
        if (tabs == null) return;
        for (ClassModel tab : tabs) {
            Bundle bundle = new Bundle(args);
            bundle.putInt("cat_id", tab.getId());
            bundle.putString("tab_selected", tab.getTitle());
            if (bundle.getString("host_type") == null) bundle.putString("host_type", "translater_host");
            Fragment fragment = new ClassListFragment();
            fragment.setArguments(bundle);
            addFrag(fragment, tab.getTitle());
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
