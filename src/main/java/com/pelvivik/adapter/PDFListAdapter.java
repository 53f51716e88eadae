/*
 * Binds each PDFModel of the shared list to a row with a title and a second line. In bookmark mode
 * the second line shows the bookmarked pages; otherwise it shows the subtitle, or the file name
 * when the subtitle is empty. A row tap goes to the activity's listener together with that row's
 * model.
 */
package com.pelvivik.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.pelvivik.model.PDFModel;

import java.util.List;

import letest.ncertbooks.R;

/**
 * Rows of the downloaded and bookmarked PDF lists: title, and the file name or bookmarked pages.
 */
public class PDFListAdapter extends RecyclerView.Adapter<PDFListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; the owning activity changes it and then calls
     * notifyDataSetChanged.
     */
    private final List<PDFModel> list;
    private final boolean isBookmark;
    private final Response.OnClickListener<PDFModel> clickListener;

    public PDFListAdapter(List<PDFModel> list, boolean isBookmark, Response.OnClickListener<PDFModel> clickListener) {
        this.list = list;
        this.isBookmark = isBookmark;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PDFModel model = list.get(position);
        holder.title.setText(model.getTitle());
        if (isBookmark) {
            // The page list string is formatted into the pdf_bookmarked_pages resource.
            holder.subTitle.setText(holder.itemView.getContext().getString(R.string.pdf_bookmarked_pages, model.getBookmarkPages()));
        } else {
            holder.subTitle.setText(!TextUtils.isEmpty(model.getSubTitle()) ? model.getSubTitle() : model.getPdf());
        }
        // The listener is set on every bind because holders are reused for other positions; the
        // lambda captures the model of this bind.
        holder.itemView.setOnClickListener(v -> clickListener.onItemClicked(v, model));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two text views once per inflated row instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.pdf_item_title);
            subTitle = itemView.findViewById(R.id.pdf_item_sub_title);
        }
    }
}
