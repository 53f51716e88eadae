/*
 * Shows a class's subjects in a three-column grid loaded from the category tree on the default
 * host. onCreateView reads the class id, the download tag and two flags from the arguments. It
 * then sets up the ClassAdapter over the shared subject list and calls loadData, which fills that
 * list through getSubCategoriesTree. openSubject turns a tapped subject into an intent for either
 * the next subject level or the book list, and extends the download tag with the subject's title.
 */
package letest.ncertbooks.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import adapter.ClassAdapter;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;

/**
 * The subjects of a class ("classid") from the category tree, as a grid. A tap opens the
 * subject's books, or, when "isSubjectAgainOpen" is set, the next subject level.
 */
public class DynamicSubjectFragment extends Fragment {

    private final ArrayList<ClassModel> subjects = new ArrayList<>();
    private RecyclerView recyclerView;
    private View noDataView;
    private int classId;
    private String tagDownload;
    /**
     * Chooses where a tap leads: true opens another subject level, false opens the books.
     */
    private boolean isSubjectAgainOpen;
    /**
     * Passed on only to the book list, not to the next subject level.
     */
    private boolean isContentArticle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        classId = args.getInt("classid", 0);
        tagDownload = args.getString("tag_download", "");
        isSubjectAgainOpen = args.getBoolean("isSubjectAgainOpen", false);
        isContentArticle = args.getBoolean("IS_CONTENT_ARTICLE", false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The click gives a position, so the subject is looked up in the shared list at the moment
        // of the tap.
        recyclerView.setAdapter(new ClassAdapter(getActivity(), classId, subjects, (view, position) -> openSubject(subjects.get(position)), 0));
        ((ClassAdapter) recyclerView.getAdapter()).setPypType(true);
        loadData();
        return rootView;
    }

    private void loadData() {
        // Without a class id nothing is requested and the no-data view shows.
        if (classId == 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        BaseUtil.showNoDataProgress(noDataView);
        // The host key here is fixed instead of being read from the arguments.
        new NetworkUtil(getActivity()).getSubCategoriesTree("translater_host", classId, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel practiceModel) {
                // Drops the result when the fragment was detached during the request.
                if (!isAdded()) return;
                subjects.clear();
                subjects.addAll(list);
                // The adapter holds this same list, so refilling it and notifying updates the
                // grid.
                recyclerView.getAdapter().notifyDataSetChanged();
                BaseUtil.showNoData(noDataView, subjects.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure keeps any subjects already shown and shows no data only when the list
                // is empty.
                if (isAdded()) BaseUtil.showNoData(noDataView, subjects.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onDataRefreshFromServer(boolean isDataFromLocal) {
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // A retry is offered only while no subject is on screen.
                if (isAdded() && subjects.isEmpty()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void openSubject(ClassModel subject) {
        Intent intent;
        if (isSubjectAgainOpen) {
            intent = new Intent(getActivity(), SubjectDymaicallyWiseDataActivity.class);
            intent.putExtra("classid", subject.getId());
            intent.putExtra("title", subject.getTitle());
        } else {
            intent = new Intent(getActivity(), BooksActivity.class);
            intent.putExtra("subjectId", subject.getId());
            intent.putExtra("subjectName", subject.getTitle());
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
        }
        // Both targets get the tag extended by the subject's title: a tag "X" and a subject "Y"
        // give "X->Y", and an empty tag gives "->Y".
        intent.putExtra("tag_download", tagDownload + "->" + subject.getTitle());
        startActivity(intent);
    }
}
