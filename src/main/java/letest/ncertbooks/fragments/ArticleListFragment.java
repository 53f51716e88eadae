/*
 * Lists the articles of one category in a RecyclerView, with an empty-state view that also shows
 * progress and retry. The arguments are read in onCreateView, and then the network helper is asked
 * to fetch that category. On every response the list is reloaded from the local content DAO rather
 * than from the response, so the rows are whatever the database holds for that category. A tapped
 * row opens ImportantInfoDesActivity with the article's id, title and description, plus its update
 * date when dates are shown.
 */
package letest.ncertbooks.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.AppConfig;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The articles of a category ("cat_id"); a tap opens the article. In bookmark mode
 * ("isbookmark") only bookmarked articles would be listed, and none are kept, so it shows no
 * data. "show_date" decides whether the article date is shown.
 */
public class ArticleListFragment extends Fragment {

    /**
     * The fragment and the adapter share this list. It is cleared and refilled in place, so the
     * adapter always reads the current contents.
     */
    private final List<HomeModel> articles = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private View noDataView;
    private int catId;
    private boolean isBookmark;
    /**
     * Defaults to true, so dates show unless the arguments turn them off.
     */
    private boolean showDate = true;

    public static ArticleListFragment newInstance() {
        return new ArticleListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        if (getArguments() != null) {
            catId = getArguments().getInt("cat_id", 0);
            isBookmark = getArguments().getBoolean("isbookmark", false);
            showDate = getArguments().getBoolean("show_date", true);
        }
        noDataView = rootView.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArticleAdapter();
        recyclerView.setAdapter(adapter);
        loadData();
        return rootView;
    }

    private void loadData() {
        // A catId of 0 means no category was passed, so no request is made. Bookmark mode also
        // stops here and shows the no-data view.
        if (isBookmark || catId == 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        BaseUtil.showNoDataProgress(noDataView);
        NetworkUtil.fetchHomeQuotes(catId, 0, new NetworkUtil.OnCustomResponse() {
            @Override
            public void onCustomResponse(boolean success, String result) {
                // The callback can arrive after the fragment is detached, and without this check
                // it would touch views of a screen that is gone.
                if (!isAdded()) return;
                articles.clear();
                articles.addAll(AppConfig.getInstance().getContentDao().getHomeModels(catId));
                adapter.notifyDataSetChanged();
                BaseUtil.showNoData(noDataView, articles.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Hands the retry action to the empty view, but only while the fragment is still
                // attached.
                if (isAdded()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void openArticle(HomeModel article) {
        Intent intent = new Intent(getActivity(), ImportantInfoDesActivity.class);
        intent.putExtra("id", article.getId());
        intent.putExtra("title", article.getTitle());
        intent.putExtra("des", article.getDescription());
        // When dates are shown and known, this extra holds the date text itself; otherwise it
        // holds an empty string. For example, with showDate false any date becomes "".
        intent.putExtra("show_date", showDate && article.getUpdatedAt() != null ? article.getUpdatedAt() : "");
        startActivity(intent);
    }

    private class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HomeModel article = articles.get(position);
            // Titles may contain HTML markup, and a null title is shown as empty.
            holder.tvTitle.setText(SupportUtil.fromHtml(article.getTitle() == null ? "" : article.getTitle()));
            // The date line is hidden when dates are off or the date is null or empty.
            boolean hasDate = showDate && !TextUtils.isEmpty(article.getUpdatedAt());
            holder.tvSubtitle.setVisibility(hasDate ? View.VISIBLE : View.GONE);
            // The text is set even when the line is hidden, so a recycled row never keeps another
            // article's date.
            holder.tvSubtitle.setText(article.getUpdatedAt());
            // The listener captures this row's article. It is set again on every bind because
            // holders are reused for other positions.
            holder.itemView.setOnClickListener(v -> openArticle(article));
        }

        @Override
        public int getItemCount() {
            return articles.size();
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
