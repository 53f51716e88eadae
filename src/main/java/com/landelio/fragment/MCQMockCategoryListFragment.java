/*
 * Lists the sub-categories of the fragment's category, fetched by the SDK's test handler with the
 * query "cat_id=" plus the category id. It also shows a header row that opens the play options.
 * Loading follows the base fragment's pattern: progress first, then the list or the error text,
 * with tab reselection reloading only an empty list. A tapped sub-category opens
 * MCQSubCategoryActivity with a property carrying that sub-category's id and name. The header
 * opens MCQPlayOptionActivity with a property whose query covers the whole category.
 */
package com.landelio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landelio.MCQSdk;
import com.landelio.activity.MCQSubCategoryActivity;
import com.landelio.activity.play.MCQPlayOptionActivity;
import com.landelio.adapter.MCQSelectCatAdapter;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.listeners.MCQNetworkListListener;

import java.util.ArrayList;

/**
 * "Category": the sub-categories of the category; one opens its own tests and results. The header
 * opens the practice / challenge (play) options of the category.
 */
public class MCQMockCategoryListFragment extends MCQBaseFragment implements MCQSelectCatAdapter.OnCustomClick {

    /**
     * Backing list of the adapter, filled in place so the adapter's reference stays valid across
     * loads.
     */
    private final ArrayList<MCQCategoryBean> list = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The category's image URL goes to the adapter when there is a property, and null
        // otherwise.
        MCQSelectCatAdapter adapter = new MCQSelectCatAdapter(list, this, null,
                categoryProperty != null ? categoryProperty.getImageUrl() : null, false);
        adapter.setMultiSelect(false);
        recyclerView.setAdapter(adapter);
        // The header is given its text, made visible and made clickable only on this page; it is
        // the entry to practice and challenge.
        tvHeader.setText("Practice / Challenge");
        tvHeader.setVisibility(View.VISIBLE);
        tvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayOptions();
            }
        });
        loadData();
    }

    @Override
    public void onRefreshFragment() {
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
        // For category id 12 the query sent is "cat_id=12"; the property's image resource and host
        // are passed along with it.
        MCQSdk.getInstance().getMcqTestHandler(getContext()).fetchMockCategoryList(categoryProperty, categoryProperty.getCatId(),
                categoryProperty.getImageResId(), "cat_id=" + categoryProperty.getCatId(), categoryProperty.getHost(), "",
                new MCQNetworkListListener<MCQCategoryBean>() {
                    @Override
                    public void onDataRefresh(boolean switchedResource) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed fetch keeps rows already shown; the error text appears only
                        // when the list is empty.
                        if (list.isEmpty()) {
                            showNoData(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<MCQCategoryBean> result) {
                        // Replaces rather than appends, so repeated successes don't duplicate
                        // sub-categories.
                        list.clear();
                        list.addAll(result);
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        showList();
                    }
                });
    }

    private void openPlayOptions() {
        // The header stays clickable even when no property was given, so this check keeps the tap
        // from doing anything then.
        if (getActivity() == null || categoryProperty == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MCQPlayOptionActivity.class);
        // The property passed on has its query reset to "cat_id=" plus the category id, for
        // example "cat_id=12", whatever query this fragment's property carried; the id and title
        // also travel as separate "cat_id" and "Title" extras.
        intent.putExtra("cat_property", categoryProperty.getClone().setQuery("cat_id=" + categoryProperty.getCatId()));
        intent.putExtra("cat_id", categoryProperty.getCatId());
        intent.putExtra("Title", categoryProperty.getTitle());
        startActivity(intent);
    }

    @Override
    public void onCustomItemClick(int position) {
        if (getActivity() == null) {
            return;
        }
        MCQCategoryBean bean = list.get(position);
        Intent intent = new Intent(getActivity(), MCQSubCategoryActivity.class);
        // Sub-category id and name are set on getClone()'s result, and that property is the only
        // extra the sub-category screen receives.
        intent.putExtra("cat_property", categoryProperty.getClone().setSubCatId(bean.getCategoryId()).setTitle(bean.getCategoryName()));
        startActivity(intent);
    }
}
