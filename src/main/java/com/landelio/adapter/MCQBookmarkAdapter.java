package com.landelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * Bookmarked questions: the question text, its category and the bookmark date.
 */
public class MCQBookmarkAdapter extends RecyclerView.Adapter<MCQBookmarkAdapter.ViewHolder> {

    private final ArrayList<MCQBaseMockTestBean> list;
    private final MCQSelectCatAdapter.OnCustomClick onClick;

    public MCQBookmarkAdapter(ArrayList<MCQBaseMockTestBean> list, MCQSelectCatAdapter.OnCustomClick onClick) {
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MCQBaseMockTestBean bean = list.get(position);
        holder.tvTitle.setText(MCQUtil.fromHtml(bean.getOptionQuestion()).toString().trim());
        holder.tvSubTitle.setText(MCQUtil.isEmptyOrNull(bean.getCatName()) ? bean.getDate() : bean.getCatName() + " | " + bean.getDate());
        holder.tvTag.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tvTitle;
        final TextView tvSubTitle;
        final TextView tvTag;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
            tvSubTitle = itemView.findViewById(R.id.tv_item_sub_title);
            tvTag = itemView.findViewById(R.id.tv_item_tag);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onClick.onCustomItemClick(getAdapterPosition());
            }
        }
    }
}
