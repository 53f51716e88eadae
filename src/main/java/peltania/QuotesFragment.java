/*
 * Lists the content items of one fixed category read from ContentDao, and refreshes them from the
 * server once each time the view is created. loadData shows what is stored and requests more
 * through NetworkUtil.fetchHomeQuotes. When the answer arrives, showStored rebuilds the list from
 * the store and toggles the no-data view. QuotesAdapter renders each item's description as plain
 * text with its title beneath it, and a tap shares that text.
 */
package peltania;

import android.os.Bundle;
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

import database.ContentDao;
import letest.ncertbooks.AppConfig;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * Quotes: the content items of the quotes category, each shown in full; a tap shares the quote.
 */
public class QuotesFragment extends Fragment {

    /**
     * The same id is used both to read stored items and to ask the server for more, so both sides
     * stay on one category.
     */
    private static final int QUOTES_CATEGORY_ID = 9;

    private final List<HomeModel> quotes = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private View noDataView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new QuotesAdapter();
        recyclerView.setAdapter(adapter);
        loadData();
        return rootView;
    }

    /**
     * Shows the stored quotes, then asks the server for those after the last one shown; the
     * answer is stored and the list read again from the store.
     */
    private void loadData() {
        showStored();
        if (quotes.isEmpty()) BaseUtil.showNoDataProgress(noDataView);
        // Sends the id of the last stored item, or 0 when the store holds none; e.g. items with
        // ids 3, 8, 12 in that order send 12.
        int maxContentId = quotes.isEmpty() ? 0 : quotes.get(quotes.size() - 1).getId();
        NetworkUtil.fetchHomeQuotes(QUOTES_CATEGORY_ID, maxContentId, new NetworkUtil.OnCustomResponse() {
            @Override
            public void onCustomResponse(boolean success, String result) {
                // The store is read again whether or not the request succeeded; the isAdded check
                // keeps a reply that arrives after the fragment has left its activity from
                // touching the views.
                if (isAdded()) showStored();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt appears only when nothing is listed; with stored quotes on
                // screen, the failure passes silently.
                if (isAdded() && quotes.isEmpty()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void showStored() {
        ContentDao contentDao = AppConfig.getInstance().getContentDao();
        // Clearing and refilling happen together inside callDBFunction, and the adapter is
        // notified only after both.
        contentDao.callDBFunction(() -> {
            quotes.clear();
            quotes.addAll(contentDao.getHomeModels(QUOTES_CATEGORY_ID));
            return null;
        });
        adapter.notifyDataSetChanged();
        BaseUtil.showNoData(noDataView, quotes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HomeModel quote = quotes.get(position);
            // The HTML is turned into plain, trimmed text once, and that same string is both shown
            // and shared.
            String text = SupportUtil.fromHtml(quote.getDescription() == null ? "" : quote.getDescription()).toString().trim();
            holder.tvTitle.setText(text);
            holder.tvSubtitle.setText(quote.getTitle());
            // Only a null title hides the line; an empty title keeps a blank line visible.
            holder.tvSubtitle.setVisibility(quote.getTitle() == null ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> SupportUtil.share(text, getActivity()));
        }

        @Override
        public int getItemCount() {
            return quotes.size();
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
