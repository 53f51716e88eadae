/*
 * Lists the results stored in the SDK database for the category's query, reading them on a
 * background task. The list reloads on every resume and tab selection so it reflects results
 * stored since the last load. A tapped result reopens MCQTestActivity with that result's id and
 * query, which MCQTestPresenter treats as solution review. When the SDK shows bookmarks, a header
 * row leads to the bookmarked questions.
 */
package com.landelio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.activity.MCQTestActivity;
import com.landelio.adapter.MCQResultAdapter;
import com.landelio.adapter.MCQSelectCatAdapter;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * "Result": the stored results of the category property's query, newest first; one opens its
 * solutions. The header opens the bookmarked questions.
 */
public class MCQResultListFragment extends MCQBaseFragment implements MCQSelectCatAdapter.OnCustomClick {

    /**
     * Backing list of the adapter, cleared and refilled in place by each load.
     */
    private final ArrayList<MCQResultDataBean> list = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is set up only when the SDK shows bookmarks.
        if (MCQSdk.getInstance().isBookmarkViewVisible()) {
            tvHeader.setText("Bookmarked questions");
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MCQSdk.getInstance().openBookmarkActivity(v.getContext());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, not only once, so a result stored while another screen was in
        // front shows on return.
        loadData();
    }

    @Override
    public void onRefreshFragment() {
        // Unlike the other list pages this reloads even when rows are shown, because results can
        // change while the page is hidden.
        if (getView() != null) {
            loadData();
        }
    }

    private void loadData() {
        if (categoryProperty == null || getContext() == null) {
            showNoData("No data");
            return;
        }
        // The adapter is created on the first load and kept afterwards; it must exist before the
        // task ends because onComplete notifies it without a null check.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new MCQResultAdapter(list, this));
        }
        // The database and query are captured into locals before the task, so the background call
        // doesn't read fragment fields.
        final MCQDbHelper db = MCQSdk.getInstance().getDBObject(getContext());
        final String query = categoryProperty.getQuery();
        TaskRunner.getInstance().executeAsync(new Callable<ArrayList<MCQResultDataBean>>() {
            @Override
            public ArrayList<MCQResultDataBean> call() {
                return db.fetchResults(query);
            }
        }, new TaskRunner.Callback<ArrayList<MCQResultDataBean>>() {
            @Override
            public void onComplete(ArrayList<MCQResultDataBean> result) {
                // The task can finish after the view is destroyed; the result is then dropped
                // instead of touching dead views.
                if (getView() == null) {
                    return;
                }
                list.clear();
                // A null result is handled like an empty one and ends in the no-result message.
                if (result != null) {
                    list.addAll(result);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                if (list.isEmpty()) {
                    showNoData("No result yet. Attempt a test to see its result here.");
                } else {
                    showList();
                }
            }
        });
    }

    @Override
    public void onCustomItemClick(int position) {
        if (getActivity() == null) {
            return;
        }
        MCQResultDataBean result = list.get(position);
        // A result without a mock test gets a new bean holding only the result's title, so the
        // test property always has a bean.
        MCQMockHomeBean mockBean = result.getMockBean() != null ? result.getMockBean() : new MCQMockHomeBean();
        if (result.getMockBean() == null) {
            mockBean.setTitle(result.getTitle());
        }
        Intent intent = new Intent(getActivity(), MCQTestActivity.class);
        // A result id above zero makes MCQTestPresenter load the stored questions and answers and
        // open in solution mode. The query comes from the result itself, not from this fragment's
        // property.
        intent.putExtra("test_property", new MCQTestProperty(mockBean,
                categoryProperty.getClone().setQuery(result.getQuery()), false, false).setResultId(result.getId()));
        startActivity(intent);
    }
}
