/*
 * Binds sub-category beans to rows with an image, a name, an optional play level and a check box,
 * and reports taps by position to OnCustomClick. Selection state lives in the boolean array the
 * owner passes in. The adapter only reads selected[position] while binding, so the owner toggles
 * entries on click and refreshes the rows. setMultiSelect switches the check boxes, and the isPlay
 * flag fixed at construction controls the level line.
 */
package com.landelio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.util.MCQPreferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Sub-categories to pick; in multi-select mode each row has a check box bound to selected[i]. In
 * play mode each row shows its play level.
 */
public class MCQSelectCatAdapter extends RecyclerView.Adapter<MCQSelectCatAdapter.ViewHolder> {

    public interface OnCustomClick {
        void onCustomItemClick(int position);
    }

    private final ArrayList<MCQCategoryBean> list;
    private final OnCustomClick onCustomClick;
    /**
     * Owned by the caller and read by row index; it may be null or shorter than the list.
     */
    private final boolean[] selected;
    /**
     * Fallback image for rows whose bean has no image of its own.
     */
    private final String imageUrl;
    private final boolean isPlay;
    private boolean isMultiSelect;

    public MCQSelectCatAdapter(ArrayList<MCQCategoryBean> list, OnCustomClick onCustomClick, boolean[] selected, String imageUrl, boolean isPlay) {
        this.list = list;
        this.onCustomClick = onCustomClick;
        this.selected = selected;
        this.imageUrl = imageUrl;
        this.isPlay = isPlay;
    }

    public void setMultiSelect(boolean multiSelect) {
        // Only rows bound after this call change, because the adapter does not notify itself; the
        // caller must refresh the list to show or hide the check boxes.
        isMultiSelect = multiSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_select_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MCQCategoryBean bean = list.get(position);
        holder.tvTitle.setText(bean.getCategoryName());
        String image = !TextUtils.isEmpty(bean.getImage()) ? bean.getImage() : imageUrl;
        // Only values starting with "http", which covers https, are loaded with Picasso; anything
        // else, including an empty fallback, shows the placeholder. Setting the placeholder in the
        // else branch also clears an image left on a recycled row.
        if (!TextUtils.isEmpty(image) && image.startsWith("http")) {
            Picasso.get().load(image).placeholder(R.drawable.place__holder).into(holder.ivImage);
        } else {
            holder.ivImage.setImageResource(R.drawable.place__holder);
        }
        if (isPlay) {
            holder.tvLevel.setVisibility(View.VISIBLE);
            // The level is looked up in MCQPreferences by category id on every bind.
            holder.tvLevel.setText("Level " + MCQPreferences.getPlayLevel(holder.itemView.getContext(), bean.getCategoryId()));
        } else {
            holder.tvLevel.setVisibility(View.GONE);
        }
        // Rows beyond a short or null array get no check box instead of failing on the index.
        if (isMultiSelect && selected != null && position < selected.length) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selected[position]);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView ivImage;
        final TextView tvTitle;
        final TextView tvLevel;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_item_image);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
            tvLevel = itemView.findViewById(R.id.tv_item_level);
            checkBox = itemView.findViewById(R.id.cb_item);
            // With the box not clickable, a tap on it goes to the row's listener, so the checked
            // state changes only through selected[] and a rebind.
            checkBox.setClickable(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps while the holder has no adapter position are dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onCustomClick.onCustomItemClick(getAdapterPosition());
            }
        }
    }
}
