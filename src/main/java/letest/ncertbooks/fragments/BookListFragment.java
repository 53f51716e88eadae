/*
 * Shows a subject's books from the local database while more pages come in from the server.
 * loadData shows what is stored and, unless it is listing downloads, starts fetchPage at id 0.
 * Each page reply is posted to the main thread and re-reads the database through showStored. When
 * the server reports more, showStored requests the next page after the last stored id. The adapter
 * builds its rows from the same list and sends taps to openBook, which chooses between the article
 * screen and the download screen.
 */
package letest.ncertbooks.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import database.ContentDao;
import letest.ncertbooks.AndroidDownloadFileByProgressBarActivity;
import letest.ncertbooks.AppConfig;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The books (chapters as PDFs) of a subject ("subjectId"): the stored ones first, then the
 * server's pages (fetchBooksPdfName stores each page before it reports). With
 * "isShowRecentDownloaded" it lists the downloaded books instead. A tap downloads and opens the
 * PDF, or, for article content ("IS_CONTENT_ARTICLE"), opens the article itself.
 */
public class BookListFragment extends Fragment {

    /**
     * Backs the adapter; each database read replaces its whole content instead of appending to it.
     */
    private final List<SubjectModel> books = new ArrayList<>();
    /**
     * Brings server callbacks back to the main thread before they touch views or start the next
     * query.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecyclerView.Adapter<?> adapter;
    private View noDataView;
    private int subjectId;
    /**
     * tagDownload is passed on to the download screen; when it is empty, each book's title is used
     * instead.
     */
    private String subjectName, tagDownload;
    private boolean isContentArticle, isShowRecentDownloaded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        subjectId = args.getInt("subjectId", 0);
        subjectName = args.getString("subjectName", "");
        tagDownload = args.getString("tag_download", "");
        isContentArticle = args.getBoolean("IS_CONTENT_ARTICLE", false);
        isShowRecentDownloaded = args.getBoolean("isShowRecentDownloaded", false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BookAdapter();
        recyclerView.setAdapter(adapter);
        loadData();
        return rootView;
    }

    private void loadData() {
        // Without a subject id there is nothing to query, unless downloads are listed, since that
        // query needs no subject.
        if (subjectId == 0 && !isShowRecentDownloaded) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        BaseUtil.showNoDataProgress(noDataView);
        // The first read counts as final only for the downloads list. For a subject, the server
        // fetch that follows may still add books, so an empty store keeps the progress view
        // instead of showing no data.
        showStored(isShowRecentDownloaded, false);
        // Downloads come from the database alone; a subject's books are also paged in from the
        // server, starting at id 0.
        if (!isShowRecentDownloaded) fetchPage(0);
    }

    /**
     * Shows what the database holds; with isFinal an empty list shows the no-data view, and with
     * hasMore the next page (after the last id) is fetched.
     */
    private void showStored(boolean isFinal, boolean hasMore) {
        final ContentDao contentDao = AppConfig.getInstance().getContentDao();
        // Picks the downloaded-books query or the per-subject query by the same flag that loadData
        // checked.
        TaskRunner.getInstance().executeAsync(() -> isShowRecentDownloaded ? contentDao.fetchDownloadedSubjects() : contentDao.fetchSubjects(subjectId), list -> {
            // Drops the result when the fragment was detached while the query ran.
            if (!isAdded()) return;
            books.clear();
            books.addAll(list);
            adapter.notifyDataSetChanged();
            // A non-empty list hides the no-data view; an empty list shows as no data only on a
            // final read, otherwise the progress view stays.
            if (!books.isEmpty()) BaseUtil.showNoData(noDataView, View.GONE);
            else if (isFinal) BaseUtil.showNoData(noDataView, View.VISIBLE);
            // Paging goes on from the last book in the list: if its id is 25, the next request is
            // fetchPage(25). Nothing is requested while the store is still empty.
            if (hasMore && !books.isEmpty()) fetchPage(books.get(books.size() - 1).getId());
        });
    }

    /**
     * 0 asks for the first page, as loadData does; later calls pass the last stored id.
     */
    private void fetchPage(int maxContentId) {
        NetworkUtil.fetchBooksPdfName(subjectId, maxContentId, new NetworkUtil.OnCustomResponse() {
            // The two-argument form does nothing; only the three-argument overload below acts on
            // the reply.
            @Override
            public void onCustomResponse(boolean success, String result) {
            }

            // Every stored page leads to a final re-read. The next page is requested only when the
            // fetch succeeded and the server reported more.
            @Override
            public void onCustomResponse(boolean success, String result, boolean hasMore) {
                // Reported from the background task that stored the page.
                mainHandler.post(() -> showStored(true, success && hasMore));
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Offers a retry only while nothing is shown, so a failure on a later page leaves
                // the current list in place.
                if (isAdded() && books.isEmpty()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void openBook(SubjectModel book) {
        // A book without a PDF link also opens as an article, the same as when the whole list is
        // article content.
        if (isContentArticle || TextUtils.isEmpty(book.getPdf())) {
            Intent intent = new Intent(getActivity(), ImportantInfoDesActivity.class);
            intent.putExtra("id", book.getId());
            intent.putExtra("title", book.getTitle());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), AndroidDownloadFileByProgressBarActivity.class);
            intent.putExtra("bookid", book.getId());
            // The local file name comes from the PDF URL through SupportUtil.getDownloadFileName.
            intent.putExtra("imagename", SupportUtil.getDownloadFileName(book.getPdf()));
            intent.putExtra("file_url", book.getPdf());
            intent.putExtra("title", book.getTitle());
            intent.putExtra("title_sub_cat", subjectName);
            // Falls back to the book's title when no download tag was passed in.
            intent.putExtra("tag_download", TextUtils.isEmpty(tagDownload) ? book.getTitle() : tagDownload);
            intent.putExtra("isadvanced", true);
            intent.putExtra("auto_download", true);
            startActivity(intent);
        }
    }

    private class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SubjectModel book = books.get(position);
            holder.tvTitle.setText(book.getTitle());
            // Rows without an image URL hide the icon. Setting visibility on each bind also resets
            // recycled rows that showed an icon before.
            holder.ivIcon.setVisibility(TextUtils.isEmpty(book.getImage()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(book.getImage())) Picasso.get().load(book.getImage()).into(holder.ivIcon);
            holder.itemView.setOnClickListener(v -> openBook(book));
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final ImageView ivIcon;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivIcon = itemView.findViewById(R.id.iv_icon);
            }
        }
    }
}
