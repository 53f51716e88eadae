/*
 * Binds bookmarked question beans to shared MCQItemViewHolder rows and passes each tap's position
 * to the owner's OnCustomClick, which reads the tapped bean from the same list.
 */
package com.landelio.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * Bookmarked questions: the question text, its category and the bookmark date.
 */
public class MCQBookmarkAdapter extends RecyclerView.Adapter<MCQItemViewHolder> {

    /**
     * Held by reference, not copied: the owner changes it and then calls notifyDataSetChanged.
     */
    private final ArrayList<MCQBaseMockTestBean> list;
    private final MCQSelectCatAdapter.OnCustomClick onClick;

    public MCQBookmarkAdapter(ArrayList<MCQBaseMockTestBean> list, MCQSelectCatAdapter.OnCustomClick onClick) {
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
        MCQBaseMockTestBean bean = list.get(position);
        holder.tvTitle.setText(MCQUtil.fromHtml(bean.getOptionQuestion()).toString().trim());
        // Example: name "Physics" with date d gives "Physics | d"; a null or empty name leaves
        // only the date.
        holder.tvSubTitle.setText(MCQUtil.isEmptyOrNull(bean.getCatName()) ? bean.getDate() : bean.getCatName() + " | " + bean.getDate());
        // The tag is the 1-based row number.
        holder.tvTag.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
