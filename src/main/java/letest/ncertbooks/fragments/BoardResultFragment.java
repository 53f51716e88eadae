/*
 * Loads the boards of two result categories one after the other and shows them together in a
 * two-column grid. loadBoards fetches one category and appends its boards to the shared list. It
 * then calls itself for the second category with a zero next id. showBoards runs once that chain
 * ends and gives the combined list to a new adapter. A failed fetch still moves the chain on, so
 * one category's boards are shown even when the other request fails.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.result.adapter.BoardsAdapter;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.NetworkUtil;

/**
 * Board results: the boards of the class 10 and class 12 result categories; a tap opens the
 * board's result page.
 */
public class BoardResultFragment extends Fragment {

    /**
     * Filled across both fetches in order, so first-category boards come before second-category
     * ones.
     */
    private final List<Boards> boards = new ArrayList<>();
    private RecyclerView recyclerView;
    private View noDataView;

    public static BoardResultFragment newInstance() {
        return new BoardResultFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        loadBoards(HomeListData.BOARD_10_CAT_ID, HomeListData.BOARD_12_CAT_ID);
        return rootView;
    }

    /**
     * A nextParentId of 0 marks the last step: loadBoards(BOARD_10, BOARD_12) fetches BOARD_10,
     * then calls loadBoards(BOARD_12, 0), and that call ends in showBoards.
     */
    private void loadBoards(int parentId, int nextParentId) {
        BaseUtil.showNoDataProgress(noDataView);
        NetworkUtil.fetchBoards(parentId, new Response.Callback<List<Boards>>() {
            @Override
            public void onSuccess(List<Boards> response) {
                boards.addAll(response);
                next();
            }

            @Override
            public void onFailure(Exception e) {
                next();
            }

            private void next() {
                if (nextParentId != 0) {
                    loadBoards(nextParentId, 0);
                } else {
                    showBoards();
                }
            }
        });
    }

    private void showBoards() {
        // Stops when the fragment has no activity any more, because getActivity() is handed to the
        // adapter as its context.
        if (getActivity() == null) return;
        BaseUtil.showNoData(noDataView, boards.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new BoardsAdapter(getActivity(), boards));
    }
}
