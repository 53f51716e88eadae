/*
 * Stores newly received sub categories in the local database, then reads back the children of
 * several parent categories as one list. execute runs its work through TaskRunner inside
 * dbHelper.callDBFunction. First the given sub categories get the image path prefixed and are
 * inserted, grouped by parent. Then each id in catIds is looked up in turn. The second lambda
 * given to TaskRunner reports the collected list or a failure to the SubCatCallback, and always
 * ends with onDataRefreshFromServer.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

import database.ContentDao;
import letest.ncertbooks.model.ClassModel;

/**
 * Like TaskGetSubCatTree, for several parents at once (catIds, comma separated, e.g. the tabs of
 * a section): stores the given sub categories under their own parent ids, then reads the children
 * of every parent back in the order of catIds and reports them as one list.
 */
class TaskGetSubCatTreeByIds {
    private final boolean isFirstHit;
    private final ContentDao dbHelper;
    private final String imagePath;
    private final ArrayList<ClassModel> subCategories;
    private final String catIds;
    private final boolean isActive;
    private final ArrayList<ClassModel> tabList;
    private final AppCallback.SubCatCallback listener;
    /**
     * Filled by the database step and read by the reporting lambda, so the list reaches the
     * callback only through this field.
     */
    private final ArrayList<ClassModel> result = new ArrayList<>();

    public TaskGetSubCatTreeByIds(boolean isFirstHit, ContentDao dbHelper, String imagePath, ArrayList<ClassModel> subCategories, String catIds, boolean isActive, ArrayList<ClassModel> tabList, AppCallback.SubCatCallback listener) {
        this.isFirstHit = isFirstHit;
        this.dbHelper = dbHelper;
        this.imagePath = imagePath;
        this.subCategories = subCategories;
        this.catIds = catIds;
        this.isActive = isActive;
        this.tabList = tabList;
        this.listener = listener;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                if (subCategories != null && subCategories.size() > 0) {
                    HashMap<Integer, ArrayList<ClassModel>> byParent = new HashMap<>();
                    for (ClassModel bean : subCategories) {
                        if (imagePath != null && bean.getImageUrl() != null && !bean.getImageUrl().equals("")) {
                            bean.setImageUrl(imagePath + bean.getImageUrl());
                        }
                        ArrayList<ClassModel> children = byParent.get(bean.getParentId());
                        if (children == null) {
                            children = new ArrayList<>();
                            byParent.put(bean.getParentId(), children);
                        }
                        children.add(bean);
                    }
                    // There is one insertCategories call per parent, so the children of different
                    // parents are stored under their own parent id.
                    for (Integer parentId : byParent.keySet()) {
                        dbHelper.insertCategories(parentId, byParent.get(parentId));
                    }
                }
                // Ids are read in catIds order and trimmed, so "12, 15" lists all children of 12
                // before those of 15; an id that parses to 0 is skipped.
                for (String id : catIds.split(",")) {
                    int parentId = SupportUtil.parseInt(id.trim());
                    if (parentId != 0) {
                        ArrayList<ClassModel> children = dbHelper.fetchCategories(parentId, isActive);
                        if (children != null) result.addAll(children);
                    }
                }
                return null;
            });
            return null;
        }, ignored -> {
            if (result.size() > 0) {
                listener.onSuccess(result, null);
            } else if (!isFirstHit) {
                listener.onFailure(new Exception("No data"));
            }
            listener.onDataRefreshFromServer(isFirstHit);
        });
    }
}
