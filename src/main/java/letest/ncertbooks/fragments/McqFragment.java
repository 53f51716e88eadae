/*
 * Lists the MCQ test sets of a category and opens the practice-mode screen for the tapped one.
 * onCreateView reads the category id and an optional CategoryProperty host from the arguments.
 * loadData then fetches the category's tests as CategoryBean items and turns each into a
 * ClassModel with id and title in the shared list. openTest passes the test's id, title, list
 * position and a CategoryProperty with this fragment's host to MCQIntermediateActivity.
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
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import adapter.ClassListAdapter;
import letest.ncertbooks.R;
import letest.ncertbooks.mcq.activity.MCQIntermediateActivity;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.NetworkUtil;

/**
 * The MCQ test titles of a category ("cat_id"); a tap opens the practice modes of that test set.
 */
public class McqFragment extends Fragment {

    private final ArrayList<ClassModel> tests = new ArrayList<>();
    private RecyclerView recyclerView;
    private View noDataView;
    /**
     * Default host key, replaced only by a non-empty host in a CategoryProperty passed as "data".
     */
    private String host = "translater_host";

    public static Fragment newInstance() {
        return new McqFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ClassListAdapter(tests, (view, test) -> openTest(test), getActivity()));
        // Without arguments the id is 0, which loadData turns into the no-data view.
        int catId = getArguments() != null ? getArguments().getInt("cat_id", 0) : 0;
        // The instanceof check covers both a missing "data" entry and one of another type, so the
        // cast below cannot fail.
        if (getArguments() != null && getArguments().getSerializable("data") instanceof CategoryProperty) {
            CategoryProperty property = (CategoryProperty) getArguments().getSerializable("data");
            if (!TextUtils.isEmpty(property.getHost())) host = property.getHost();
        }
        loadData(catId);
        return rootView;
    }

    private void loadData(int catId) {
        if (catId == 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        BaseUtil.showNoDataProgress(noDataView);
        NetworkUtil.getTestListMCQ(catId, 0, new Response.Callback<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> response) {
                if (!isAdded()) return;
                tests.clear();
                // Only id and title are kept from each bean, and each load replaces the whole
                // list.
                for (CategoryBean bean : response) {
                    tests.add(new ClassModel(bean.getId(), bean.getTitle()));
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                BaseUtil.showNoData(noDataView, tests.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure keeps any tests already shown and shows no data only when the list is
                // empty.
                if (isAdded()) BaseUtil.showNoData(noDataView, tests.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Unlike the failure path, a retry is offered whether or not tests are already
                // shown.
                if (isAdded()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    /**
     * Opens the practice modes of the test set (individual / group of its chapters, or all).
     */
    private void openTest(ClassModel test) {
        CategoryProperty property = new CategoryProperty();
        property.setId(test.getId());
        property.setTitle(test.getTitle());
        property.setHost(host);
        // Answers are visible for every test opened from here; this value is not taken from the
        // arguments.
        property.setSeeAnswer(true);
        Intent intent = new Intent(getActivity(), MCQIntermediateActivity.class);
        intent.putExtra("data", true);
        intent.putExtra("cat_id", test.getId());
        // The position is found with indexOf in the list as it stands at the moment of the tap.
        intent.putExtra("position", tests.indexOf(test));
        intent.putExtra("title", test.getTitle());
        intent.putExtra("cat_property", property);
        startActivity(intent);
    }
}
