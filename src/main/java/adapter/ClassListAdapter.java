/*
 * Binds each ClassModel to the list-row layout with its title, plus a Picasso-loaded icon when an
 * image URL is present. Unlike the position-based adapters, the click handler captures the bound
 * item itself and passes that item to the listener.
 */
package adapter;

import android.content.Context;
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
 * A vertical list of categories; a tap reports the tapped category.
 */
public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {

    private final ArrayList<ClassModel> list;
    private final Response.OnClickListener<ClassModel> clickListener;
    private final Context context;

    public ClassListAdapter(ArrayList<ClassModel> list, Response.OnClickListener<ClassModel> clickListener, Context context) {
        this.list = list;
        this.clickListener = clickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so that context must
        // be able to inflate the app's layouts.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassModel item = list.get(position);
        holder.tvTitle.setText(item.getTitle());
        // Only a URL counts here; drawable ids on the model are not used. A missing URL hides the
        // icon, so a recycled row shows none.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            Picasso.get().load(item.getImageUrl()).into(holder.ivIcon);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // Reports the item captured at bind time. A tap made after the list changes, but
            // before a rebind, reports the old item.
            if (clickListener != null) clickListener.onItemClicked(v, item);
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
