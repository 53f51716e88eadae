/*
 * Shows a list of MainBean entries as tiles with a title and a drawable resource image. Tapping a
 * tile opens ContentActivity with that entry's id under "board_category_id". Each bind saves the
 * position in the holder, and the click handler uses it to index the same list.
 */
package letest.ncertbooks.result.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;

import java.util.ArrayList;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.model.MainBean;

/**
 * Main page adapter
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private ArrayList<MainBean> mBeanList;
    private Context mContext;

    public MainAdapter(Context context, ArrayList<MainBean> beanList) {
        mContext = context;
        mBeanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_page_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A recycled holder gets this overwritten on its next bind, so a click always maps to the
        // item currently shown.
        viewHolder.position = i;
        viewHolder.title.setText(mBeanList.get(i).getTitle());
        viewHolder.mainImage.setImageResource(mBeanList.get(i).getImgRes());
        // Even positions get 5 px of right padding and odd positions get none, so there is a gap
        // after each even item. For example i=2 gets 5 and i=3 gets 0. Padding is set in both
        // branches because holders are recycled, and an odd item could otherwise keep the padding
        // from an earlier even bind.
        if (i % 2 == 0) {
            viewHolder.llBoardMainBox.setPadding(0, 0, 5, 0);
        } else {
            viewHolder.llBoardMainBox.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int position;
        TextView title;
        ImageView mainImage;
        LinearLayout llBoardMainBox;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_board_main_title);
            mainImage = (ImageView) itemView.findViewById(R.id.iv_board_main_image);
            llBoardMainBox = (LinearLayout) itemView.findViewById(R.id.ll_board_main);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ContentActivity.class);
            // Unlike BoardsAdapter, this opens the content screen without checking the network.
            intent.putExtra("board_category_id", mBeanList.get(position).getId());
            mContext.startActivity(intent);
        }
    }
}
