/*
 * Lists the chapters of an MCQ category and opens a chapter's tests. loadData reads the category
 * id and an optional MCQCategoryProperty from the arguments, taking the host and the see-answer
 * setting from it. It then fetches the category's child tree on that host into the shared chapter
 * list. openChapter packs the same host and setting into a CategoryProperty for the test list
 * screen. loadData needs the view to exist, so a call before onCreateView does nothing, and
 * onCreateView runs it itself.
 */
package letest.ncertbooks.fragments;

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
import com.landelio.bean.MCQCategoryProperty;

import java.io.Serializable;
import java.util.ArrayList;

import adapter.ClassListAdapter;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The chapters of an MCQ category ("cat_id", host from the "data" property); a tap opens the
 * chapter's tests in the MCQ module. loadData() reloads after new arguments were set.
 */
public class ChapterListFragment extends Fragment {

    private final ArrayList<ClassModel> chapters = new ArrayList<>();
    private RecyclerView recyclerView;
    private View noDataView;
    /**
     * Default host key, replaced only by a non-empty host from the "data" property.
     */
    private String host = "translater_host";
    /**
     * Carried unchanged into every chapter that is opened; it is set from the property when one is
     * passed.
     */
    private boolean seeAnswer = true;

    public static Fragment newInstance() {
        return new ChapterListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ClassListAdapter(chapters, (view, chapter) -> openChapter(chapter), getActivity()));
        loadData();
        return rootView;
    }

    public void loadData() {
        // Returns while there are no arguments or no view yet; onCreateView calls loadData again
        // once the list exists.
        if (getArguments() == null || recyclerView == null) return;
        int catId = getArguments().getInt("cat_id", 0);
        Serializable data = getArguments().getSerializable("data");
        // Any other kind of "data" leaves host and seeAnswer at the values from an earlier call,
        // or at their defaults.
        if (data instanceof MCQCategoryProperty) {
            MCQCategoryProperty property = (MCQCategoryProperty) data;
            if (!TextUtils.isEmpty(property.getHost())) host = property.getHost();
            seeAnswer = property.isSeeAnswer();
        }
        // The property is read before this check, so host and seeAnswer are set even when there is
        // no category to load.
        if (catId == 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        BaseUtil.showNoDataProgress(noDataView);
        new NetworkUtil(getActivity()).getSubCategoriesTree(host, catId, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel practiceModel) {
                // Drops the result when the fragment was detached during the request.
                if (!isAdded()) return;
                chapters.clear();
                chapters.addAll(list);
                // The adapter was built on this same list, so refilling it and notifying redraws
                // the rows.
                recyclerView.getAdapter().notifyDataSetChanged();
                BaseUtil.showNoData(noDataView, chapters.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure keeps any chapters already shown and shows no data only when the list
                // is empty.
                if (isAdded()) BaseUtil.showNoData(noDataView, chapters.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onDataRefreshFromServer(boolean isDataFromLocal) {
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // A retry is offered only while no chapter is on screen.
                if (isAdded() && chapters.isEmpty()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void openChapter(ClassModel chapter) {
        CategoryProperty property = new CategoryProperty();
        property.setId(chapter.getId());
        property.setTitle(chapter.getTitle());
        property.setImageUrl(chapter.getImageUrl());
        property.setHost(host);
        property.setSeeAnswer(seeAnswer);
        // Each chapter is passed on with setSubCat(false), together with this fragment's host and
        // seeAnswer.
        property.setSubCat(false);
        SupportUtil.callMcqListActivity(getActivity(), property);
    }
}
