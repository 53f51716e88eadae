/*
 * Shows ClassModel items either as tiles or as rows. getItemViewType picks the tile layout for
 * every item once setPypType(true) is set, or otherwise for items of type 1002. onCreateViewHolder
 * inflates the matching layout, and both layouts are bound the same way through ivIcon and
 * tvTitle. A tap passes the live adapter position to the Response.OnClickListener.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

/**
 * Children of a category. Class items (type 1002, or every item on a previous-year-paper screen)
 * are grid tiles; the other items are full-width rows. A tap reports the item's position.
 */
public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {

    private static final int VIEW_TYPE_TILE = 1;
    private static final int VIEW_TYPE_ROW = 2;

    private final Activity activity;
    private final int catId;
    private final ArrayList<ClassModel> list;
    private final Response.OnClickListener<Integer> clickListener;
    private final int holderType;
    /**
     * Read in getItemViewType, so it has to be set before the list is shown or be followed by a
     * refresh. Items already laid out keep their old view type.
     */
    private boolean isPypType = false;

    public ClassAdapter(Activity activity, int catId, ArrayList<ClassModel> list, Response.OnClickListener<Integer> clickListener, int holderType) {
        this.activity = activity;
        this.catId = catId;
        this.list = list;
        this.clickListener = clickListener;
        this.holderType = holderType;
    }

    public void setPypType(boolean pypType) {
        isPypType = pypType;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with isPypType false an item of type 1002 gets VIEW_TYPE_TILE and an item
        // of type 5 gets VIEW_TYPE_ROW.
        return isPypType || list.get(position).getType() == 1002 ? VIEW_TYPE_TILE : VIEW_TYPE_ROW;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_TILE ? R.layout.item_home_tile : R.layout.item_app_list_row;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassModel item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Icons are tried in order: a non-empty URL loaded by Picasso, then a non-zero drawable
        // id. When neither is set the icon is hidden, so a recycled holder doesn't keep an earlier
        // image.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            Picasso.get().load(item.getImageUrl()).into(holder.ivIcon);
        } else if (item.getImageRes() != 0) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(item.getImageRes());
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Taps are dropped for a row that is being removed (NO_POSITION) or when no listener
            // was given.
            if (pos != RecyclerView.NO_POSITION && clickListener != null) {
                clickListener.onItemClicked(v, pos);
            }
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
