/*
 * Row holder for mcq_item_list used by the bookmark, test and result adapters: each adapter binds
 * its own text into the three TextViews, and a tap is reported as the holder's adapter position to
 * the OnCustomClick given to create.
 */
package com.landelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;

/**
 * One row of mcq_item_list (title, sub-title, tag) that reports its position when tapped; shared
 * by the test, result and bookmark lists.
 */
class MCQItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView tvTitle;
    final TextView tvSubTitle;
    final TextView tvTag;
    private final MCQSelectCatAdapter.OnCustomClick onClick;

    static MCQItemViewHolder create(@NonNull ViewGroup parent, MCQSelectCatAdapter.OnCustomClick onClick) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself;
        // the parent still supplies the layout params.
        return new MCQItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_list, parent, false), onClick);
    }

    private MCQItemViewHolder(View itemView, MCQSelectCatAdapter.OnCustomClick onClick) {
        super(itemView);
        this.onClick = onClick;
        tvTitle = itemView.findViewById(R.id.tv_item_title);
        tvSubTitle = itemView.findViewById(R.id.tv_item_sub_title);
        tvTag = itemView.findViewById(R.id.tv_item_tag);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION means the row is being removed or laid out again, so the tap is ignored
        // rather than reported as -1.
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            onClick.onCustomItemClick(getAdapterPosition());
        }
    }
}
