package com.landelio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQResultDataBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stored results: title, date, right / wrong / skipped, and the score.
 */
public class MCQResultAdapter extends RecyclerView.Adapter<MCQResultAdapter.ViewHolder> {

    private final ArrayList<MCQResultDataBean> list;
    private final MCQSelectCatAdapter.OnCustomClick onClick;

    public MCQResultAdapter(ArrayList<MCQResultDataBean> list, MCQSelectCatAdapter.OnCustomClick onClick) {
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_list, parent, false));
    }

    private static String format(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MCQResultDataBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSubTitle.setText(bean.getDate() + "\nCorrect " + bean.getCorrect() + " | Wrong " + bean.getWrong() + " | Skipped " + bean.getSkipped());
        holder.tvTag.setText(format(bean.getScore()) + "/" + format(bean.getTotalMarks()));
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
