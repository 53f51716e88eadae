/*
 * Binds one of two item lists into rows of a single inflated layout. Which constructor was used
 * decides which list is set, and onBindViewHolder and getItemCount test categoryList first, so
 * that list wins whenever it is non-null. Plain rows take a drawable id for their icon. MCQ rows
 * load a URL with Picasso, falling back to the adapter-wide imageUrl, and show a checkbox only
 * after setMultiSelect(true). The holder looks its views up by id, so views absent from a layout
 * come back null and are skipped at bind time.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQCategoryBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBeanData;

/**
 * A list of categories: either plain rows (name + icon, e.g. settings) in the given row layout,
 * or MCQ categories that can be ticked when multi-select is on (the tick state lives in the
 * caller's selected array). A tap reports the position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public interface CategoryClickListener {
        void onCustomItemClick(int position);
    }

    private ArrayList<CategoryBeanData> categoryList;
    private ArrayList<MCQCategoryBean> mcqCategoryList;
    private final CategoryClickListener listener;
    /**
     * Default row layout. The MCQ constructor keeps it, while the plain constructor replaces it
     * with its itemLayoutRes argument.
     */
    private int itemLayoutRes = R.layout.item_select_category;
    /**
     * The adapter only reads this array. Index i is the tick state of MCQ item i, and a null or
     * shorter array leaves the extra rows unticked.
     */
    private boolean[] selected;
    private String imageUrl;
    private boolean multiSelect = false;

    public CategoryAdapter(ArrayList<CategoryBeanData> categoryList, Context context, int itemLayoutRes, CategoryClickListener listener) {
        this.categoryList = categoryList;
        this.itemLayoutRes = itemLayoutRes;
        this.listener = listener;
    }

    public CategoryAdapter(ArrayList<MCQCategoryBean> mcqCategoryList, CategoryClickListener listener, boolean[] selected, String imageUrl) {
        this.mcqCategoryList = mcqCategoryList;
        this.listener = listener;
        this.selected = selected;
        this.imageUrl = imageUrl;
    }

    /**
     * Takes effect on the next bind, so rows already on screen keep their old checkbox visibility
     * until the caller refreshes the list.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (categoryList != null) {
            CategoryBeanData item = categoryList.get(position);
            holder.tvTitle.setText(item.getCategoryName());
            if (holder.ivIcon != null) {
                // A drawable id of 0 means no icon. The view is hidden so that a recycled row
                // doesn't keep an earlier image.
                holder.ivIcon.setVisibility(item.getCategoryImage() != 0 ? View.VISIBLE : View.GONE);
                if (item.getCategoryImage() != 0) holder.ivIcon.setImageResource(item.getCategoryImage());
            }
        } else {
            MCQCategoryBean item = mcqCategoryList.get(position);
            holder.tvTitle.setText(item.getCategoryName());
            // The item's own image wins. For example, an empty item image with imageUrl set loads
            // imageUrl, and both empty hides the icon.
            String image = !TextUtils.isEmpty(item.getImage()) ? item.getImage() : imageUrl;
            if (holder.ivIcon != null) {
                holder.ivIcon.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(image)) Picasso.get().load(image).into(holder.ivIcon);
            }
            if (holder.cbSelect != null) {
                holder.cbSelect.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
                // The bounds test guards the selected array. With 3 flags and position 3 the box
                // is left unchecked instead of throwing.
                holder.cbSelect.setChecked(selected != null && position < selected.length && selected[position]);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, since the bound position goes stale after inserts
            // or removals. NO_POSITION, a row being removed, is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) listener.onCustomItemClick(pos);
        });
    }

    @Override
    public int getItemCount() {
        if (categoryList != null) return categoryList.size();
        return mcqCategoryList == null ? 0 : mcqCategoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;
        final CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }
}
