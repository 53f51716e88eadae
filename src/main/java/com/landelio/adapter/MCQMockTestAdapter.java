/*
 * Binds MCQMockHomeBean tests to shared MCQItemViewHolder rows. The sub-title is built from
 * whichever details the bean has, and each row is tagged "Start" or "Open" by whether it has a
 * URL. Taps go to the owner's OnCustomClick.
 */
package com.landelio.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * Tests of a category: title, questions / time / marks, and "Open" for a link test.
 */
public class MCQMockTestAdapter extends RecyclerView.Adapter<MCQItemViewHolder> {

    private final ArrayList<MCQMockHomeBean> list;
    private final MCQSelectCatAdapter.OnCustomClick onClick;

    public MCQMockTestAdapter(ArrayList<MCQMockHomeBean> list, MCQSelectCatAdapter.OnCustomClick onClick) {
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public MCQItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MCQItemViewHolder.create(parent, onClick);
    }

    @Override
    public void onBindViewHolder(@NonNull MCQItemViewHolder holder, int position) {
        MCQMockHomeBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // Parts are added only when present and are joined with " | ", never leaving a leading
        // separator. Example: 25 questions and 30 minutes with no creation date give "25 Questions
        // | 30 Minutes"; only 30 minutes gives "30 Minutes".
        StringBuilder subTitle = new StringBuilder();
        if (bean.getQuestionCount() > 0) {
            subTitle.append(bean.getQuestionCount()).append(" Questions");
        }
        if (bean.getTestTime() > 0) {
            subTitle.append(subTitle.length() > 0 ? " | " : "").append(bean.getTestTime()).append(" Minutes");
        }
        if (!MCQUtil.isEmptyOrNull(bean.getCreatedAt())) {
            subTitle.append(subTitle.length() > 0 ? " | " : "").append(bean.getCreatedAt());
        }
        // A test with none of the three parts shows an empty sub-title.
        holder.tvSubTitle.setText(subTitle.toString());
        holder.tvTag.setText(MCQUtil.isEmptyOrNull(bean.getUrl()) ? "Start" : "Open");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
