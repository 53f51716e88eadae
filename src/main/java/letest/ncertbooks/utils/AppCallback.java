package letest.ncertbooks.utils;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

/**
 * Callbacks of the app's own loaders and of the statistics collectors.
 */
public interface AppCallback {

    /**
     * Result of a category-tree load: the children and the separate practice entry (type 1006),
     * if the parent has one. onDataRefreshFromServer is called after each local pass.
     */
    interface SubCatCallback {
        void onSuccess(ArrayList<ClassModel> list, ClassModel practiceModel);

        void onFailure(Exception e);

        void onDataRefreshFromServer(boolean isDataFromLocal);

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface StatsListener {
        void onStatsUpdated();
    }
}
