/*
 * Loads home sub-categories through HomeDataLoader for the title given in the arguments and shows
 * them in a grid. The grid's column count comes from a resource integer. onCreateView inflates the
 * layout, reads the arguments and starts the load. An accepted response fills homeData from the
 * first bean's sub-category list and then either builds the adapter or refreshes the one already
 * there. filterList forwards queries to the adapter, whose filter callback shows or hides the
 * no-data view.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.HomeAdapter;

import com.adssdk.R;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.model.PublisherModel;
import network.HomeDataLoader;

public class HomeFragment extends Fragment {

    private Activity activity;
    private View rootView, noDataView;
    /**
     * This is the list handed to the adapter; updateUI clears and refills this same list object
     * rather than assigning a new one.
     */
    private ArrayList<HomeBeanData> homeData = new ArrayList<>();
    private HomeAdapter subCategoryAdapter;
    private HomeBeanEntity homeEntity;
    ArrayList<PublisherModel> publishers = new ArrayList<>();
    private String title = "";

    private void initViews() {
        if (rootView == null) return;
        noDataView = rootView.findViewById(R.id.ll_no_data);
    }

    private int getColumnCount() {
        return activity.getResources().getInteger(R.integer.homeview);
    }

    private void readArguments() {
        if (getArguments() != null)
            this.title = getArguments().getString("title", "");
        // Clearing the adapter here makes the next updateUI take the setup path for the newly
        // inflated view.
        subCategoryAdapter = null;
    }

    private void setUpAdapter() {
        // Needs an inflated view and at least one item; otherwise the grid is left with no
        // adapter.
        if (rootView != null && homeData != null && homeData.size() >= 1) {
            BaseUtil.showNoData(noDataView, View.GONE);
            RecyclerView recyclerView = rootView.findViewById(R.id.rv_sub_category);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, getColumnCount()));
            // The adapter reports its item count after each filter pass, and a count of zero shows
            // the no-data view.
            subCategoryAdapter = new HomeAdapter(activity, homeData).setOnFilterListener(this::updateNoDataVisibility);
            subCategoryAdapter.setFullList(homeData);
            recyclerView.setAdapter(subCategoryAdapter);
        }
    }

    private void updateNoDataVisibility(int itemCount) {
        BaseUtil.showNoData(noDataView, (itemCount == 0) ? View.VISIBLE : View.GONE);
    }


    private void loadHomeData() {
        if (activity == null) return;
        new HomeDataLoader(activity, title).load(new Response.Callback<HomeBeanEntity>() {

            @Override
            public void onSuccess(HomeBeanEntity homeBean) {
                // A response counts only if its first bean has a non-empty sub-category list, and
                // only that first bean is used.
                if (homeBean != null && homeBean.getHomeBean() != null && homeBean.getHomeBean().size() > 0 && homeBean.getHomeBean().get(0).getSubCategory() != null && homeBean.getHomeBean().get(0).getSubCategory().size() > 0) {
                    homeEntity = homeBean;
                    updateUI();
                } else {
                    // An unusable or failed response shows the no-data view only when no earlier
                    // response was accepted, so content already shown stays visible.
                    BaseUtil.showNoData(noDataView, homeEntity == null ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Exception e) {
                BaseUtil.showNoData(noDataView, homeEntity == null ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static HomeFragment newInstance() {
        return newInstanceWithTitle("");
    }

    /**
     * The title goes into the arguments; newInstance passes an empty string.
     */
    public static HomeFragment newInstanceWithTitle(String title) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void updateUI() {
        homeData.clear();
        // The first accepted load builds the adapter, and later loads refill the shared list and
        // notify the existing adapter.
        if (subCategoryAdapter == null) {
            homeData.addAll(homeEntity.getHomeBean().get(0).getSubCategory());
            setUpAdapter();
        } else {
            subCategoryAdapter.notifyDataSetChanged();
            homeData.addAll(homeEntity.getHomeBean().get(0).getSubCategory());
            subCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rv_list, container, false);
        activity = getActivity();
        initViews();
        readArguments();
        loadHomeData();
        return rootView;
    }

    /**
     * Does nothing before the adapter exists, so a query made before the first load is dropped.
     */
    public void filterList(String query) {
        if (subCategoryAdapter != null) {
            subCategoryAdapter.setSearchText(query);
            subCategoryAdapter.getFilter().filter(query);
        }
    }
}
