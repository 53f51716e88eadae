package com.landelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * Tests of a category: title, questions / time / marks, and "Open" for a link test.
 */
public class MCQMockTestAdapter extends RecyclerView.Adapter<MCQMockTestAdapter.ViewHolder> {

    private final ArrayList<MCQMockHomeBean> list;
    private final MCQSelectCatAdapter.OnCustomClick onClick;

    public MCQMockTestAdapter(ArrayList<MCQMockHomeBean> list, MCQSelectCatAdapter.OnCustomClick onClick) {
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
        MCQMockHomeBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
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
        holder.tvSubTitle.setText(subTitle.toString());
        holder.tvTag.setText(MCQUtil.isEmptyOrNull(bean.getUrl()) ? "Start" : "Open");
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
