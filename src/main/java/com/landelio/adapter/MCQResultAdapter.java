/*
 * Binds stored MCQResultDataBean results to MCQItemViewHolder rows: the title, a two-line
 * sub-title with the date and counts, and a score tag built with format. Taps go to the owner's
 * OnCustomClick.
 */
package com.landelio.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQResultDataBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stored results: title, date, right / wrong / skipped, and the score.
 */
public class MCQResultAdapter extends RecyclerView.Adapter<MCQItemViewHolder> {

    private final ArrayList<MCQResultDataBean> list;
    private final MCQSelectCatAdapter.OnCustomClick onClick;

    public MCQResultAdapter(ArrayList<MCQResultDataBean> list, MCQSelectCatAdapter.OnCustomClick onClick) {
        this.list = list;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public MCQItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MCQItemViewHolder.create(parent, onClick);
    }

    private static String format(double value) {
        // Whole numbers print without decimals and others with two, always with a dot because
        // Locale.US is fixed. Example: 7.0 gives "7" and 7.5 gives "7.50".
        return value == (long) value ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    @Override
    public void onBindViewHolder(@NonNull MCQItemViewHolder holder, int position) {
        MCQResultDataBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSubTitle.setText(bean.getDate() + "\nCorrect " + bean.getCorrect() + " | Wrong " + bean.getWrong() + " | Skipped " + bean.getSkipped());
        // Example: a score of 7.5 out of 10 marks shows "7.50/10".
        holder.tvTag.setText(format(bean.getScore()) + "/" + format(bean.getTotalMarks()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
