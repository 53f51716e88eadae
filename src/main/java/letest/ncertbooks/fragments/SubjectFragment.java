/*
 * Lists a class's subjects from the MCQ subcategory request and opens either the subject's books
 * or another subject level. onCreateView reads the class id, the download tag and the level flag
 * from the arguments, then calls loadData. loadData turns each CategoryBean into a ClassModel with
 * id, title and image in the shared list behind the ClassListAdapter. openSubject builds the
 * intent for the tapped subject and extends the download tag with its title.
 */
package letest.ncertbooks.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import adapter.ClassListAdapter;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.activity.SubjectDymaicallyWiseDataActivity;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.NetworkUtil;

/**
 * The subject titles of a class ("classid"), as a list. A tap opens the subject's books, or,
 * when "isSubjectAgainOpen" is set, the next subject level.
 */
public class SubjectFragment extends Fragment {

    private final ArrayList<ClassModel> subjects = new ArrayList<>();
    private RecyclerView recyclerView;
    private View noDataView;
    private int classId;
    private String tagDownload;
    /**
     * When true, a tap opens another SubjectDymaicallyWiseDataActivity level; when false, it opens
     * BooksActivity.
     */
    private boolean isSubjectAgainOpen;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        classId = args.getInt("classid", 0);
        tagDownload = args.getString("tag_download", "");
        isSubjectAgainOpen = args.getBoolean("isSubjectAgainOpen", false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ClassListAdapter(subjects, (view, subject) -> openSubject(subject), getActivity()));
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
        NetworkUtil.getSubCatForMCQ(classId, new Response.Callback<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> response) {
                if (!isAdded()) return;
                subjects.clear();
                for (CategoryBean bean : response) {
                    ClassModel subject = new ClassModel(bean.getId(), bean.getTitle());
                    // Besides id and title, the bean's image URL is kept on the model.
                    subject.setImageUrl(bean.getImage());
                    subjects.add(subject);
                }
                // The adapter holds this same list, so refilling it and notifying updates the
                // rows.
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
            public void onRetry(NetworkListener.Retry retry) {
                // Unlike the failure path, a retry is offered even when subjects are already
                // shown.
                if (isAdded()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void openSubject(ClassModel subject) {
        Intent intent;
        if (isSubjectAgainOpen) {
            intent = new Intent(getActivity(), SubjectDymaicallyWiseDataActivity.class);
            // The subject's id becomes the next level's "classid", so the same kind of listing
            // repeats one level down.
            intent.putExtra("classid", subject.getId());
            intent.putExtra("title", subject.getTitle());
        } else {
            intent = new Intent(getActivity(), BooksActivity.class);
            intent.putExtra("subjectId", subject.getId());
            intent.putExtra("subjectName", subject.getTitle());
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
        }
        // Both targets get the tag extended by the subject's title: "X" and a subject "Y" give
        // "X->Y", and an empty tag gives "->Y".
        intent.putExtra("tag_download", tagDownload + "->" + subject.getTitle());
        startActivity(intent);
    }
}
