package categorytree;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

/**
 * Result of a category-tree level: the children, their column headers (the children's titles)
 * and the parent itself when it is stored. onDataRefreshFromServer follows each local pass.
 */
public interface SubCategoryTreeCallback {
    void onSuccess(ArrayList<ClassModel> list, String[] columnHeader, ClassModel currentParent);

    void onFailure(Exception e);

    void onDataRefreshFromServer(boolean isDataFromLocal);

    default void onRetry(NetworkListener.Retry retry) {
    }
}
