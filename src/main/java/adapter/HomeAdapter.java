/*
 * Shows home tiles from one of two lists. getShownList returns filteredList once the filter has
 * produced matches, and otherwise the constructor's list; every count, bind and tap goes through
 * it. getFilter searches fullList, which starts as the constructor's list and can be replaced by
 * setFullList. publishResults swaps in filteredList, refreshes the grid and reports the new count
 * to the OnFilterListener, and taps hand the shown item to ClassesUtil.openActivity.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.utils.ClassesUtil;

/**
 * Grid of the home tiles. A tap opens the tile's screen. The search filter matches tile titles
 * (ignoring case) against the full list; while a search text is set only the matches are shown.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> implements Filterable {

    public interface OnFilterListener {
        void onFilterResult(int itemCount);
    }

    private final Activity activity;
    private final List<HomeBeanData> list;
    /**
     * The list the filter searches. It can differ from the list shown when no filter is active.
     */
    private List<HomeBeanData> fullList;
    /**
     * Null means no filter, which differs from an empty list of matches: null shows all tiles,
     * while an empty list shows none.
     */
    private List<HomeBeanData> filteredList;
    /**
     * Used by performFiltering only when filter() is called with a null constraint.
     */
    private String searchText = "";
    private OnFilterListener onFilterListener;

    public HomeAdapter(Activity activity, ArrayList<HomeBeanData> list) {
        this.activity = activity;
        this.list = list;
        this.fullList = list;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public HomeAdapter setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
        return this;
    }

    public void setFullList(ArrayList<HomeBeanData> fullList) {
        this.fullList = fullList;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText == null ? "" : searchText;
    }

    private List<HomeBeanData> getShownList() {
        return filteredList != null ? filteredList : list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeBeanData item = getShownList().get(position);
        holder.tvTitle.setText(item.getTitle());
        if (item.getImageRes() != 0) {
            holder.ivIcon.setImageResource(item.getImageRes());
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return getShownList().size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                String query = constraint == null ? searchText : constraint.toString();
                // A blank query, such as three spaces, clears the filter. Setting values to null
                // sends getShownList back to the constructor's list.
                if (TextUtils.isEmpty(query.trim())) {
                    results.values = null;
                    results.count = fullList.size();
                } else {
                    String lower = query.trim().toLowerCase(Locale.getDefault());
                    List<HomeBeanData> matches = new ArrayList<>();
                    // Iterates over a copy of fullList, because performFiltering runs on the
                    // Filter's worker thread rather than the main thread.
                    for (HomeBeanData item : new ArrayList<>(fullList)) {
                        // For example, the query "Sci" becomes "sci" and matches the title "Social
                        // Science". A null title never matches.
                        if (item.getTitle() != null && item.getTitle().toLowerCase(Locale.getDefault()).contains(lower)) {
                            matches.add(item);
                        }
                    }
                    results.values = matches;
                    results.count = matches.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (List<HomeBeanData>) results.values;
                notifyDataSetChanged();
                if (onFilterListener != null) {
                    onFilterListener.onFilterResult(getItemCount());
                }
            }
        };
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivIcon;
        private final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The size check covers a tap that lands after a filter result shrank the shown list
            // but before the holder was rebound.
            if (position != RecyclerView.NO_POSITION && position < getShownList().size()) {
                ClassesUtil.openActivity(activity, getShownList().get(position));
            }
        }
    }
}
