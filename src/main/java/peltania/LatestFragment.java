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
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The latest daily-update articles of the categories in "cat_id" (comma separated ids). Scrolling
 * to the end loads the next page. In bookmark mode ("isbookmark" 1) only bookmarked articles would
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

    private void loadData() {
        if (isBookmark == 1 || TextUtils.isEmpty(catIds)) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        if (isLoading || !hasMore) return;
        isLoading = true;
        if (updates.isEmpty()) BaseUtil.showNoDataProgress(noDataView);
        int maxContentId = updates.isEmpty() ? 0 : updates.get(updates.size() - 1).getId();
        NetworkUtil.fetchDailyUpdatesList(catIds, maxContentId, new Response.Callback<List<DailyUpdatesModel>>() {
            @Override
            public void onSuccess(List<DailyUpdatesModel> response) {
                isLoading = false;
                if (!isAdded()) return;
                hasMore = !response.isEmpty();
                updates.addAll(response);
                adapter.notifyDataSetChanged();
                BaseUtil.showNoData(noDataView, updates.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                isLoading = false;
                hasMore = false;
                if (isAdded()) BaseUtil.showNoData(noDataView, updates.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                isLoading = false;
                if (isAdded() && updates.isEmpty()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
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
