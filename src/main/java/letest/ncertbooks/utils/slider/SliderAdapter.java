/*
 * Binds slider items to image cards inflated from slider_list_item. Each card loads the item's
 * image URL through Picasso, using a loading drawable as the placeholder and on error, and hides
 * its ImageView when the item has no image. The list is the caller's own, held by reference, so
 * the owner's changes show after it calls notifyDataSetChanged. Taps go to the click listener with
 * the item at the card's current position. setWidth fixes a card width that holders pick up when
 * they are created.
 */
package letest.ncertbooks.utils.slider;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.squareup.picasso.Picasso;

import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.model.DynamicModel;

public class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DynamicModel> mList;
    private int width = 0;
    private final Response.OnClickListener<DynamicModel> clickListener;

    public SliderAdapter(List<DynamicModel> mList, Response.OnClickListener<DynamicModel> clickListener) {
        this.mList = mList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public int getScreenWidth(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;   //屏幕像素
        return screenWidth;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if(!TextUtils.isEmpty(mList.get(position).getImage())){
            Picasso.get()
                    .load(mList.get(position).getImage())
                    .placeholder(R.drawable.banner_loading)
                    .error(R.drawable.banner_loading)
                    .into(viewHolder.ivImage);
            // Visibility is set on both branches because holders are reused: a card once hidden
            // must show again for an item that has an image.
            viewHolder.ivImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivImage.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.slider_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setWidth(Context context, int newWidth) {
        // Screen width in px minus newWidth, so 1080 - 100 gives 980 px.
        this.width = getScreenWidth(context) - newWidth;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivImage;

        @Override
        public void onClick(View view) {
            // getAdapterPosition is -1 when the holder is not bound, so taps in that state, or
            // past the end of the list, do nothing.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < mList.size()) {
                clickListener.onItemClicked(view, mList.get(getAdapterPosition()));
            }
        }

        private ViewHolder(View itemView) {
            super(itemView);
            this.ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            itemView.setOnClickListener(this);
            // A width of 0 keeps the layout's own width.
            if (width > 0) {
                itemView.getLayoutParams().width = width;
            }
        }
    }
}
