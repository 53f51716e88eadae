/*
 * Binds ClassModel items to either the list-row or the tile layout, chosen once for the whole
 * adapter by holderType, and inflates with the Activity. Icons are drawable ids, shown only when
 * showImage is on. Each item's content description joins the adapter title with the item title,
 * and taps report the live adapter position.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

/**
 * Class grid of the built-in catalogue. Holder type 1 shows every class as a full-width row
 * (view type 2); otherwise classes are grid cells (view type 1). A tap reports the position.
 */
public class ClassesAdapter extends RecyclerView.Adapter<ClassesAdapter.ViewHolder> {

    public interface OnCustomClickListener {
        void onCustomClick(int position);
    }

    private final ArrayList<ClassModel> list;
    private final Activity activity;
    private final OnCustomClickListener listener;
    private final int holderType;
    private final boolean showImage;
    private final String title;

    public ClassesAdapter(ArrayList<ClassModel> list, Activity activity, OnCustomClickListener listener, int holderType, boolean showImage, String title) {
        this.list = list;
        this.activity = activity;
        this.listener = listener;
        this.holderType = holderType;
        this.showImage = showImage;
        this.title = title;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item gets the same view type: holderType 1 gives 2 (row), and any other value
        // gives 1 (tile). onCreateViewHolder maps that type to a layout.
        return holderType == 1 ? 2 : 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.item_app_list_row : R.layout.item_home_tile;
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassModel item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Both conditions count. showImage false hides the icon even when the item has a drawable,
        // and an id of 0 hides it even when showImage is true.
        boolean hasIcon = showImage && item.getImageRes() != 0;
        holder.ivIcon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        if (hasIcon) holder.ivIcon.setImageResource(item.getImageRes());
        // For example, title "Science" and item "Class 6" give the description "Science Class 6",
        // which accessibility services read aloud.
        holder.itemView.setContentDescription(title + " " + item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time. NO_POSITION means the row is leaving the list, and
            // the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) listener.onCustomClick(pos);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
