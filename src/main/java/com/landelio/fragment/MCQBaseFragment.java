/*
 * Inflates the shared list layout and reads the category from the "cat_property" argument, leaving
 * the list's content to subclasses. A subclass sets its adapter in onViewCreated and calls
 * showProgress before a load. It calls showList or showNoData when the load ends, and overrides
 * onRefreshFragment to reload when its tab is selected. The three show methods only swap
 * visibility among the progress bar, the empty-text view and the list.
 */
package com.landelio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQCategoryProperty;

/**
 * A list page of a category screen, for the category in the "cat_property" argument.
 * onRefreshFragment is called when its tab is selected.
 */
public class MCQBaseFragment extends Fragment {

    /**
     * Null when the fragment was created without arguments or without "cat_property"; the
     * subclasses then show "No data" instead of loading.
     */
    protected MCQCategoryProperty categoryProperty;
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    protected TextView tvNoData;
    protected TextView tvHeader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.mcq_fragment_list, container, false);
        if (getArguments() != null) {
            categoryProperty = (MCQCategoryProperty) getArguments().getSerializable("cat_property");
        }
        recyclerView = view.findViewById(R.id.mcq_rv_list);
        // The list needs a layout manager before an adapter can lay out rows; subclasses set the
        // adapter after this, in onViewCreated.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        progressBar = view.findViewById(R.id.mcq_pb_list);
        tvNoData = view.findViewById(R.id.tv_no_data);
        tvHeader = view.findViewById(R.id.mcq_tv_header);
        return view;
    }

    /**
     * Empty by default, so a subclass that doesn't override it never reloads on tab selection.
     */
    public void onRefreshFragment() {
    }

    protected void showProgress() {
        // The spinner appears only while the list has no rows, so a reload over rows already shown
        // keeps them on screen. The null check on progressBar makes these calls do nothing before
        // onCreateView has run.
        if (progressBar != null && (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0)) {
            progressBar.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
    }

    protected void showList() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * message is the text shown in the empty view; callers pass a fixed string or an exception's
     * message.
     */
    protected void showNoData(String message) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            tvNoData.setText(message);
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
