/*
 * Binds a list of Boards to clickable tiles that show a title and an image loaded by Picasso.
 * Tapping a tile opens ContentActivity with that board's id when a network is available. The
 * superclass gets the same list and an ad layout, and calls onAbstractCreateViewHolder and
 * onAbstractBindViewHolder. Binding saves the adapter position in the holder, so the click handler
 * can later look up the matching list entry.
 */
package letest.ncertbooks.result.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.adapter.NativeAdsListAdapter;
import com.landelio.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.Logger;

public class BoardsAdapter extends NativeAdsListAdapter {
    private String TAG = BoardsAdapter.class.getSimpleName();
    private Context mContext;
    private List<Boards> arrayList;

    public BoardsAdapter(Activity activity, List<Boards> arrayList) {
        // The list is passed to the superclass and also kept in arrayList, which the bind and
        // click code index into.
        super(activity, arrayList, R.layout.native_pager_ad_app_install, null);
        mContext = activity;
        this.arrayList = arrayList;
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_page_item, viewGroup, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind and read by onClick, so a click always uses the position from the
         * holder's latest bind.
         */
        int position;
        TextView title;
        ImageView mainImage;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_board_main_title);
            mainImage = (ImageView) itemView.findViewById(R.id.iv_board_main_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no network the content screen is not opened and a short toast is shown instead.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                Intent intent = new Intent(mContext, ContentActivity.class);
                intent.putExtra("board_category_id", arrayList.get(position).getId());
                mContext.startActivity(intent);
            } else {
                showToast("No internet connection.");
            }
        }
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders that onAbstractCreateViewHolder did not create are left untouched.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.position = position;
            holder.title.setText(arrayList.get(position).getTitle());
            Logger.e(TAG, "==>" + SharedPrefUtil.getBoardImageUrl(arrayList.get(position).getImage()));
            // getBoardImageUrl appends the model's image name to a fixed base path, and Picasso
            // loads that address asynchronously into the tile.
            Picasso.get().load(SharedPrefUtil.getBoardImageUrl(arrayList.get(position).getImage())).into(holder.mainImage);
            Logger.e(TAG, position + "==>" + arrayList.get(position).getId());

        }
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
