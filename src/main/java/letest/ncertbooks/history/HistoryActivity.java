/*
 * Shows the stored history in a list whose inner adapter reads historyList directly. onCreate only
 * sets up the toolbar and views, and the data is loaded in onResume, so the list is reread from
 * HistoryManager each time the screen comes back, including after returning from an opened item. A
 * tap dispatches on the item type: articles reopen through SupportUtil with their id and category
 * id, and videos are rebuilt from the JSON stored with the row.
 */
package letest.ncertbooks.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.model.HistoryModelResponse;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.ytplayer.adapter.YTVideoModel;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The reading history, newest first. A tap opens the article again or plays the video again.
 */
public class HistoryActivity extends BaseActivity {

    /**
     * Filled only in the onResume callback.
     */
    private final List<HistoryModelResponse> historyList = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.nav_history);
        }
        noDataView = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Progress shows until the history callback replaces it.
        BaseUtil.showNoDataProgress(noDataView);
        HistoryManager.getInstance(this).getHistory(result -> {
            historyList.clear();
            // A null result is treated as empty, which shows the no-data view.
            if (result != null) historyList.addAll(result);
            adapter.notifyDataSetChanged();
            BaseUtil.showNoData(noDataView, historyList.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void openItem(HistoryModelResponse item) {
        // Items of any other type do nothing when tapped.
        if (item.getItemType() == HistoryManager.ITEM_TYPE_ARTICLE) {
            SupportUtil.openDailyUpdatesActivity(this, item.getId(), item.getCatId());
        } else if (item.getItemType() == HistoryManager.ITEM_TYPE_VIDEO) {
            // The row's JSON is parsed back into a YTVideoModel; if parsing yields null, the tap
            // is ignored.
            YTVideoModel videoModel = GsonParser.fromJsonAll(item.getJsonData(), YTVideoModel.class);
            if (videoModel != null) {
                McqApplication.getApp().openSingleVideo(this, videoModel);
            }
        }
    }

    /**
     * Inner, not static, so it can read the activity's historyList and call openItem.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HistoryModelResponse item = historyList.get(position);
            // A null title is bound as an empty string, and titles are rendered as HTML.
            holder.tvTitle.setText(SupportUtil.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
            holder.tvSubtitle.setText(item.getCreatedAt());
            // The subtitle collapses when there is no creation time to show.
            holder.tvSubtitle.setVisibility(TextUtils.isEmpty(item.getCreatedAt()) ? View.GONE : View.VISIBLE);
            // The listener is set again on every bind, because recycled holders would otherwise
            // open the item they showed before.
            holder.itemView.setOnClickListener(v -> openItem(item));
        }

        @Override
        public int getItemCount() {
            return historyList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle, tvSubtitle;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            }
        }
    }
}
