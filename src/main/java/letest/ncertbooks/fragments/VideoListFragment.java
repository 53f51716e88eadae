/*
 * Lists the videos of one category: NetworkUtil.fetchHomeQuotes refreshes the data, then the rows
 * are read back from the local content DAO rather than taken from the response. Two parallel lists
 * are kept, contents with each full HomeModel and videos with the ClassModel rows the adapter
 * shows, filled in the same order so an index in one addresses the other. A tap looks up the row's
 * index and plays that content as a YouTube video.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.ytplayer.adapter.YTVideoModel;

import java.util.ArrayList;
import java.util.List;

import adapter.ClassListAdapter;
import letest.ncertbooks.AppConfig;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.NetworkUtil;

/**
 * The videos of a category ("cat_id"): content items whose description is the YouTube video id.
 * A tap plays the video (and records it in the history).
 */
public class VideoListFragment extends Fragment {

    /**
     * Rows the adapter shows; index i here matches index i in contents.
     */
    private final ArrayList<ClassModel> videos = new ArrayList<>();
    /**
     * Full records behind the rows, read by playVideo.
     */
    private final List<HomeModel> contents = new ArrayList<>();
    private RecyclerView recyclerView;
    private View noDataView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        int catId = getArguments() != null ? getArguments().getInt("cat_id", 0) : 0;
        noDataView = rootView.findViewById(R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // ClassModel does not override equals, so indexOf finds the row by the identity of the
        // object handed back.
        recyclerView.setAdapter(new ClassListAdapter(videos, (view, video) -> playVideo(videos.indexOf(video)), getActivity()));
        loadData(catId);
        return rootView;
    }

    private void loadData(int catId) {
        // Category 0 shows the no-data view without any request.
        if (catId == 0) {
            BaseUtil.showNoData(noDataView, View.VISIBLE);
            return;
        }
        BaseUtil.showNoDataProgress(noDataView);
        NetworkUtil.fetchHomeQuotes(catId, 0, new NetworkUtil.OnCustomResponse() {
            @Override
            public void onCustomResponse(boolean success, String result) {
                // The success flag is ignored: the local database is read either way, so stored
                // videos still show when the fetch fails.
                if (!isAdded()) return;
                contents.clear();
                videos.clear();
                // Both lists were cleared above and are refilled in one pass, which keeps their
                // indexes aligned.
                for (HomeModel content : AppConfig.getInstance().getContentDao().getHomeModels(catId)) {
                    contents.add(content);
                    ClassModel video = new ClassModel(content.getId(), content.getTitle());
                    video.setImageUrl(content.getImage());
                    videos.add(video);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                BaseUtil.showNoData(noDataView, videos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry view is shown whether or not rows are already listed.
                if (isAdded()) BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }

    private void playVideo(int position) {
        // Guards against -1 from indexOf and against an index beyond the current list.
        if (position < 0 || position >= contents.size()) return;
        HomeModel content = contents.get(position);
        // The content's description is passed as the YouTube video id and its title as the video
        // title.
        McqApplication.getApp().openSingleVideo(getActivity(), new YTVideoModel(content.getDescription(), content.getTitle()));
    }
}
