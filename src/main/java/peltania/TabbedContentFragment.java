/*
 * Builds a tabbed ViewPager whose tabs depend on the host app's package name: Latest always,
 * Categories for most packages, and Quotes only when Categories is shown too. newInstance stores
 * the bookmark flag and category id as arguments, onCreate copies them into fields, and
 * onCreateView inflates the layout and builds the pager from those fields. The Latest and
 * Categories tabs get the values through one shared Bundle, while the Quotes tab gets no
 * arguments.
 */
package peltania;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.R;

@SuppressWarnings( "deprecation" )
public class TabbedContentFragment extends BaseFragment {

    /**
     * Set in onCreateView; setupViewPager leaves the pager without an adapter while it is null.
     */
    private FragmentActivity activity;
    private int  bookmarked;
    private String categoryId;

    /**
     * Returns false for a fixed list of package names and true for any other, and also true when
     * the fragment is not attached.
     */
    private boolean shouldShowCategories() {
        if (getActivity() != null) {
            switch (getActivity().getPackageName()) {
                case "ntse.imo.kvpy":
                case "cbse.seventh.class":
                case "cbse.six.class":
                case "third.class.cbse":
                case "neet.ug.latest":
                case "jee.iit.latest":
                case "eight.class.cbse":
                case "tenth.class.cbse":
                case "fifth.class.cbse":
                case "fourth.class.cbse":
                case "eleven.twelve.class.cbse":
                case "com.catexam":
                case "nine.class.cbse":
                case "cbse.eleven.latest":
                    return false;
            }
        }

        return true;
    }

    /**
     * Returns false for a second list of package names and true otherwise. It is consulted only
     * when shouldShowCategories is true, so a package outside the first list but in this one gets
     * two tabs, and a package in the first list gets only Latest.
     */
    private boolean shouldShowQuotes() {
        if (getActivity() != null) {
            switch (getActivity().getPackageName()) {
                case "upboard.books.solution":
                case "assamboardbooks.com":
                case "odishaboard.textbook":
                case "haryanaboard.books":
                case "com.jkbosebooks":
                case "karnataka.board.textbooks":
                case "maharashtra.state.board.textbooks":
                case "madhyapradesh.board.textbooks":
                case "westbengalboard.books":
                case "chhattisgarh.board.textbook":
                case "bihar.board.textbooks":
                case "kerala.board.textbooks":
                case "jharkhandboard.books":
                case "andhrapradesh.board.textbook":
                case "tamilnadu.Board.textbooks":
                case "punjabboardbooks.com":
                case "telangana.board.textbooks":
                case "gujarat.board.textbook":
                case "niosboardbooks.com":
                case "icse.isc":
                    return false;
            }
        }

        return true;
    }

    /**
     * isBookMarked is stored as an int under "isbookmark" and cat_id under "cat_id", the keys
     * onCreate reads back.
     */
    public static TabbedContentFragment newInstance(int isBookMarked, String cat_id) {
        TabbedContentFragment newTabFragment = new TabbedContentFragment();
        Bundle args = new Bundle();
        args.putInt("isbookmark", isBookMarked);
        args.putString("cat_id", cat_id);
        newTabFragment.setArguments(args);
        return newTabFragment;
    }

    /**
     * The adapter is set before setupWithViewPager so the tab layout can take its titles from
     * getPageTitle.
     */
    private void setupTabs(View rootView) {
        ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        if (activity != null) {
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
            Fragment fragment1 = new LatestFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("isbookmark", bookmarked);
            bundle.putString("cat_id", categoryId);
            fragment1.setArguments(bundle);

            adapter.addFrag(fragment1, "Latest");

            if (shouldShowCategories()) {
                Fragment fragment2 = new CategoriesFragment();
                fragment2.setArguments(bundle);

                adapter.addFrag(fragment2, "Categories");

                if (shouldShowQuotes()) {
                    Fragment fragment3 = new QuotesFragment();
                    adapter.addFrag(fragment3, "Quotes");
                }
            }

            viewPager.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "isbookmark" reads as 0 and a missing "cat_id" as null.
            bookmarked = getArguments().getInt("isbookmark");
            categoryId = getArguments().getString("cat_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabbed_view_pager_fragment, container, false);
        activity = getActivity();
        setupTabs(rootView);
        return rootView;
    }

    /**
     * Holds pre-built fragments and titles in two parallel lists kept in step by addFrag, so index
     * i gives both a page and its tab title. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the
     * visible page reach the resumed state.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>(3);
        private final List<String> titles = new ArrayList<>(3);

        TabPagerAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void addFrag(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returns the instance added earlier instead of creating a new one, so a position outside
         * 0 to getCount() minus 1 throws IndexOutOfBoundsException.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
