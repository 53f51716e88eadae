package letest.ncertbooks.fragments;

import android.content.Intent;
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

import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The books (chapters as PDFs) of a subject ("subjectId"). A tap opens the PDF download/viewer,
 * or, for article content ("IS_CONTENT_ARTICLE"), the article itself.
 */
public class BookListFragment extends Fragment {

    private final List<SubjectModel> books = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private View noDataView;
    private int subjectId;
    private String subjectName, tagDownload;
    private boolean isContentArticle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        subjectId = args.getInt("subjectId", 0);
        subjectName = args.getString("subjectName", "");
        tagDownload = args.getString("tag_download", "");
        isContentArticle = args.getBoolean("IS_CONTENT_ARTICLE", false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BookAdapter();
        recyclerView.setAdapter(adapter);
        loadData();
        return rootView;
    }

    private void loadData() {
        if (subjectId == 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        BaseUtil.showNoDataProgress(noDataView);
        NetworkUtil.fetchBooksList(subjectId, 0, new Response.Callback<List<SubjectModel>>() {
            @Override
            public void onSuccess(List<SubjectModel> response) {
                if (!isAdded()) return;
                books.clear();
                books.addAll(response);
                adapter.notifyDataSetChanged();
                BaseUtil.showNoData(noDataView, books.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                if (isAdded()) BaseUtil.showNoData(noDataView, books.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                if (isAdded()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void openBook(SubjectModel book) {
        if (isContentArticle || TextUtils.isEmpty(book.getPdf())) {
            Intent intent = new Intent(getActivity(), ImportantInfoDesActivity.class);
            intent.putExtra("id", book.getId());
            intent.putExtra("title", book.getTitle());
            startActivity(intent);
        } else {
            SupportUtil.openPdfDownloadActivity(getActivity(), book.getId(), book.getTitle(),
                    SupportUtil.getDownloadFileName(book.getPdf()), book.getPdf(), subjectName, tagDownload, true, true, 0);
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
