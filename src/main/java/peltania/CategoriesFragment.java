/*
 * Builds a list of daily-update categories from the comma-separated "cat_id" argument. Each
 * category is named through HomeListData, falling back to a formatted string resource that holds
 * the id. ClassListAdapter shows the rows, and a tap opens the updates screen for that category
 * with the "isbookmark" flag from the arguments.
 */
package peltania;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;

import java.util.ArrayList;

import adapter.ClassListAdapter;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The daily-update categories of "cat_id" (comma separated ids), by name. A tap opens the
 * updates of that one category.
 */
public class CategoriesFragment extends Fragment {

    private final ArrayList<ClassModel> categories = new ArrayList<>();
    /**
     * Is 0 when no "isbookmark" argument is given, and is passed unchanged to openUpdatesActivity.
     */
    private int isBookmark;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        String catIds = null;
        if (getArguments() != null) {
            catIds = getArguments().getString("cat_id");
            isBookmark = getArguments().getInt("isbookmark", 0);
        }
        // The list is a field, so it is emptied before each rebuild; otherwise rows would repeat
        // when the view is created again.
        categories.clear();
        if (!TextUtils.isEmpty(catIds)) {
            for (String id : catIds.split(",")) {
                int catId = SupportUtil.parseInt(id.trim());
                // Only positive ids are kept; "5, 0,7" gives rows for 5 and 7, in that order.
                if (catId > 0) {
                    String name = HomeListData.getDailyUpdateCategory(catId);
                    categories.add(new ClassModel(catId, name != null ? name : getString(R.string.category_with_id, catId)));
                }
            }
        }
        // The no-data view shows when no positive id was found, including when "cat_id" is missing
        // or empty.
        BaseUtil.showNoData(rootView.findViewById(R.id.ll_no_data), categories.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ClassListAdapter(categories, (view, category) ->
                SupportUtil.openUpdatesActivity(getActivity(), category.getId() + "", category.getTitle(), isBookmark), getActivity()));
        return rootView;
    }
}
