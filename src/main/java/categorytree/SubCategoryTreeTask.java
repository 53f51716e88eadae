/*
 * Runs one background pass through TaskRunner. Inside the DAO's callDBFunction it stores the given
 * children of catId when there are any, then reads back the children and the parent row. The
 * result side sends the children to onSuccess with their titles as column headers. It calls
 * onFailure only when nothing was found and isFirstHit is false, and in every case it then calls
 * onDataRefreshFromServer with isFirstHit.
 */
package categorytree;

import com.helper.task.TaskRunner;

import java.util.ArrayList;

import database.ContentDao;
import letest.ncertbooks.model.ClassModel;

/**
 * Stores the given children of catId (server data, if any), then reads the level back from the
 * database in the background and reports it on the main thread.
 */
public class SubCategoryTreeTask {

    private final boolean isFirstHit;
    private final ContentDao dbHelper;
    private final ArrayList<ClassModel> catBeans;
    private final int catId;
    private final SubCategoryTreeCallback callback;
    /**
     * Filled on the background side and read by the result callback.
     */
    private ArrayList<ClassModel> children;
    private ClassModel currentParent;

    public SubCategoryTreeTask(boolean isFirstHit, ContentDao dbHelper, ArrayList<ClassModel> catBeans, int catId, SubCategoryTreeCallback callback) {
        this.isFirstHit = isFirstHit;
        this.dbHelper = dbHelper;
        this.catBeans = catBeans;
        this.catId = catId;
        this.callback = callback;
    }

    public void start() {
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                if (catBeans != null && catBeans.size() > 0) {
                    dbHelper.insertCategories(catId, catBeans);
                }
                // True reads the children of catId. The false call's list is used as the parent
                // list, and its first row becomes currentParent.
                children = dbHelper.fetchCategories(catId, true);
                ArrayList<ClassModel> parents = dbHelper.fetchCategories(catId, false);
                currentParent = parents != null && parents.size() > 0 ? parents.get(0) : null;
                return null;
            });
            return null;
        }, result -> {
            if (children != null && children.size() > 0) {
                String[] columnHeader = new String[children.size()];
                for (int i = 0; i < children.size(); i++) {
                    columnHeader[i] = children.get(i).getTitle();
                }
                callback.onSuccess(children, columnHeader, currentParent);
            } else if (!isFirstHit) {
                callback.onFailure(new Exception("No data"));
            }
            callback.onDataRefreshFromServer(isFirstHit);
        });
    }
}
