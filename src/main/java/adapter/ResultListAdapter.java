/*
 * Lists ResultBean entries as text rows. Each row's title is parsed at bind time from the bean's
 * data string as JSON, using its "title" key when present and otherwise the caller's title plus
 * the 1-based row number. A tap reports the live position with a type of 1.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ResultBean;

/**
 * Stored results of a category: each row shows the result's title (from its JSON data, or the
 * category title with the row number). A tap reports (position, 1).
 */
public class ResultListAdapter extends RecyclerView.Adapter<ResultListAdapter.ViewHolder> {

    public interface OnCustomClickListener {
        void onCustomItemClick(int position, int type);
    }

    private final ArrayList<ResultBean> list;
    private final OnCustomClickListener listener;
    private final String title;

    public ResultListAdapter(ArrayList<ResultBean> list, OnCustomClickListener listener, String title) {
        this.list = list;
        this.listener = listener;
        this.title = title;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The default title: for example, title "Quiz" at position 0 gives "Quiz 1".
        String rowTitle = title + " " + (position + 1);
        try {
            JSONObject data = new JSONObject(list.get(position).getData());
            // A "title" key in the data replaces the numbered default; without one the default
            // stays.
            rowTitle = data.optString("title", rowTitle);
        } catch (Exception ignored) {
            // Data that is not a JSON object keeps the default title.
        }
        holder.tvTitle.setText(rowTitle);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The second argument is fixed at 1, so only the position varies between taps.
            if (pos != RecyclerView.NO_POSITION && listener != null) listener.onCustomItemClick(pos, 1);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
