package peltania;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import database.ContentDao;
import letest.ncertbooks.AppConfig;
import letest.ncertbooks.R;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The latest daily-update articles of the categories in "cat_id" (comma separated ids, or one id),
 * stored through ContentDao and read back from it. Scrolling to the end loads the next page. In bookmark mode ("isbookmark" 1) only bookmarked articles would
 * be listed, and none are kept, so it shows no data. A tap opens the article.
 */
public class LatestFragment extends Fragment {

    private final List<DailyUpdatesModel> updates = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private View noDataView;
    private String catIds;
    private int isBookmark;
    private boolean isLoading = false;
    private boolean hasMore = true;
    private int oldestReceivedId = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        if (getArguments() != null) {
            catIds = getArguments().getString("cat_id");
            isBookmark = getArguments().getInt("isbookmark", 0);
        }
        noDataView = rootView.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UpdatesAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= updates.size() - 1) {
                    loadData();
                }
            }
        });
        loadData();
        return rootView;
    }

    /**
     * Shows the stored updates, then asks the server for the page older than the oldest update
     * this list received (max id 0 for the newest); the answer is stored and the list read again
     * from the store. Updates other screens stored are shown but don't move the paging; a page that
     * adds no row to the list asks for the next one at once.
     */
    private void loadData() {
        if (isBookmark == 1 || TextUtils.isEmpty(catIds)) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        if (isLoading || !hasMore) return;
        isLoading = true;
        if (updates.isEmpty()) showStored();
        if (updates.isEmpty()) BaseUtil.showNoDataProgress(noDataView);
        int maxContentId = oldestReceivedId;
        ContentDao contentDao = AppConfig.getInstance().getContentDao();
        long lastRow = contentDao.getLastDailyUpdateRow();
        NetworkUtil.OnCustomResponse response = new NetworkUtil.OnCustomResponse() {
            @Override
            public void onCustomResponse(boolean success, String result) {
                isLoading = false;
                if (!isAdded()) return;
                hasMore = success && !"load_more_false".equals(result);
                if (success) oldestReceivedId = contentDao.getOldestDailyUpdateIdAfterRow(lastRow);
                int shown = updates.size();
                showStored();
                // A page whose updates were all listed already doesn't grow the list, so no scroll asks for the next one.
                if (success && hasMore && updates.size() == shown) loadData();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                isLoading = false;
                if (isAdded() && updates.isEmpty()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        };
        if (catIds.contains(",")) {
            NetworkUtil.fetchDailyUpdates(catIds, maxContentId, response, getActivity());
        } else {
            NetworkUtil.fetchDailyUpdatesByCat(SupportUtil.parseInt(catIds.trim()), maxContentId, response, getActivity());
        }
    }

    private void showStored() {
        ContentDao contentDao = AppConfig.getInstance().getContentDao();
        contentDao.callDBFunction(() -> {
            updates.clear();
            updates.addAll(contentDao.getDailyUpdates(catIds));
            return null;
        });
        adapter.notifyDataSetChanged();
        BaseUtil.showNoData(noDataView, updates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class UpdatesAdapter extends RecyclerView.Adapter<UpdatesAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DailyUpdatesModel update = updates.get(position);
            holder.tvTitle.setText(SupportUtil.fromHtml(update.getTitle() == null ? "" : update.getTitle()));
            holder.tvSubtitle.setText(update.getUpdatedAt());
            holder.tvSubtitle.setVisibility(TextUtils.isEmpty(update.getUpdatedAt()) ? View.GONE : View.VISIBLE);
            holder.ivIcon.setVisibility(TextUtils.isEmpty(update.getImage()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(update.getImage()) && update.getImage().startsWith("http")) {
                Picasso.get().load(update.getImage()).into(holder.ivIcon);
            }
            holder.itemView.setOnClickListener(v -> SupportUtil.openDailyUpdatesActivity(getActivity(), update.getId(),
                    update.getCategory_id() != null ? update.getCategory_id() : 0));
        }

        @Override
        public int getItemCount() {
            return updates.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle, tvSubtitle;
            final ImageView ivIcon;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
                ivIcon = itemView.findViewById(R.id.iv_icon);
            }
        }
    }
}
