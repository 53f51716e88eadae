/*
 * Shows one level of the category tree and sends each tap either to a book list or to the next
 * tree level. onCreateView reads the category id, host type and title from the arguments, falling
 * back to the default host key when the host is empty. loadData then fetches this level's children
 * into the shared list behind the ClassListAdapter. openItem chooses the target by the item's
 * content flags and keeps the host type when it opens a deeper level.
 */
package letest.ncertbooks.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import adapter.ClassListAdapter;
import categorytree.SubCategoryTreeCallback;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * One level of the category tree under "cat_id" on the "host_type" host. A content category
 * opens its books; any other opens the next tree level.
 */
public class SubCategoryTreeFragment extends Fragment {

    private final ArrayList<ClassModel> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private View noDataView;
    private int catId;
    private String hostType, title;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        catId = args.getInt("cat_id", 0);
        // Read without a default and checked for emptiness next, so a missing host and an empty
        // one both fall back.
        hostType = args.getString("host_type");
        if (TextUtils.isEmpty(hostType)) hostType = "translater_host";
        // Becomes the first part of the download tag passed to the books screen.
        title = args.getString("title", "");
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ClassListAdapter(items, (view, item) -> openItem(item), getActivity()));
        loadData();
        return rootView;
    }

    private void loadData() {
        if (catId == 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        BaseUtil.showNoDataProgress(noDataView);
        new NetworkUtil(getActivity()).getSubCategoriesTree(hostType, catId, new SubCategoryTreeCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, String[] columnHeader, ClassModel currentParent) {
                if (!isAdded()) return;
                items.clear();
                items.addAll(list);
                // The adapter holds this same list, so refilling it and notifying updates the
                // rows.
                recyclerView.getAdapter().notifyDataSetChanged();
                BaseUtil.showNoData(noDataView, items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure keeps any items already shown and shows no data only when the list is
                // empty.
                if (isAdded()) BaseUtil.showNoData(noDataView, items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onDataRefreshFromServer(boolean isDataFromLocal) {
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // A retry is offered only while no item is on screen.
                if (isAdded() && items.isEmpty()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void openItem(ClassModel item) {
        // An item counts as content when its content flag is 1 or its property marks PDF content.
        // A flag of 0 with a PDF-content property still opens the books.
        boolean isContent = item.getIsContent() == 1 || (item.getProperty() != null && item.getProperty().isPdfContent());
        if (isContent) {
            Intent intent = new Intent(getActivity(), BooksActivity.class);
            intent.putExtra("subjectId", item.getId());
            intent.putExtra("subjectName", item.getTitle());
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            // The tag is this level's title, then "->", then the item's title: "A" and "B" give
            // "A->B".
            intent.putExtra("tag_download", title + "->" + item.getTitle());
            startActivity(intent);
        } else {
            // A non-content item opens another tree level on the same host type.
            SupportUtil.openSubCategoryTreeActivity(getActivity(), item.getId(), item.getTitle(), hostType);
        }
    }
}
