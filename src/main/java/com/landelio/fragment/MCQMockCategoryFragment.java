/*
 * Lists the mock tests of the fragment's category, fetched through the SDK's test handler into a
 * list shared with the adapter. The first load runs when the view is created, and later tab
 * selections reload only while that list is still empty. A tapped row with a URL opens in
 * MCQBrowserActivity. Any other row is opened through MCQSdk.openMockTest with a property whose
 * query names that test.
 */
package com.landelio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landelio.MCQSdk;
import com.landelio.activity.MCQBrowserActivity;
import com.landelio.adapter.MCQMockTestAdapter;
import com.landelio.adapter.MCQSelectCatAdapter;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * "Latest": the tests of the category property's query ("cat_id=12" / "sub_cat_id=4"). A test
 * opens its instructions; a test that is a link opens in the in-library browser.
 */
public class MCQMockCategoryFragment extends MCQBaseFragment implements MCQSelectCatAdapter.OnCustomClick {

    /**
     * Backing list of the adapter, filled in place (cleared, then added to) so the adapter keeps
     * the same reference and notifyDataSetChanged is enough.
     */
    private final ArrayList<MCQMockHomeBean> list = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set before loadData so that showProgress sees a count of zero and
        // onSuccess finds an adapter to notify.
        recyclerView.setAdapter(new MCQMockTestAdapter(list, this));
        loadData();
    }

    @Override
    public void onRefreshFragment() {
        // getView is null before the view exists or after it is destroyed; a list that already has
        // tests is not fetched again.
        if (getView() != null && list.isEmpty()) {
            loadData();
        }
    }

    private void loadData() {
        if (categoryProperty == null || getContext() == null) {
            showNoData("No data");
            return;
        }
        showProgress();
        MCQSdk.getInstance().getMcqTestHandler(getContext()).fetchMockTestList(categoryProperty, new MCQNetworkListListener<MCQMockHomeBean>() {
            @Override
            public void onDataRefresh(boolean switchedResource) {
            }

            @Override
            public void onFailure(Exception e) {
                // A failed fetch keeps rows already shown; the error text replaces the list only
                // when there is nothing to show.
                if (list.isEmpty()) {
                    showNoData(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ArrayList<MCQMockHomeBean> result) {
                // Replaces rather than appends, so a second successful fetch doesn't duplicate
                // tests.
                list.clear();
                list.addAll(result);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                showList();
            }
        });
    }

    @Override
    public void onCustomItemClick(int position) {
        if (getActivity() == null) {
            return;
        }
        MCQMockHomeBean bean = list.get(position);
        // A test with a non-empty URL opens as a page in MCQBrowserActivity, with "data" holding
        // the URL and "Title" the title, and never reaches openMockTest.
        if (!MCQUtil.isEmptyOrNull(bean.getUrl())) {
            Intent intent = new Intent(getActivity(), MCQBrowserActivity.class);
            intent.putExtra("data", bean.getUrl());
            intent.putExtra("Title", bean.getTitle());
            startActivity(intent);
            return;
        }
        // A category opened with see-answer on shows each answer as soon as it is picked.
        if (categoryProperty.isSeeAnswer()) {
            // The flag is set on the bean held in the list, so it stays set if the same row is
            // tapped again.
            bean.setSeeAnswer(true);
        }
        // The property passed on keeps the category id and gets the query "mock_test_id=" plus the
        // test id, for example "mock_test_id=57" for a test with id 57.
        MCQSdk.getInstance().openMockTest(getActivity(), bean,
                MCQUtil.getCatProperty(categoryProperty, categoryProperty.getCatId(), "mock_test_id=" + bean.getId()), false);
    }
}
