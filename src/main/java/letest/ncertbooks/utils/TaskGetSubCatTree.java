/*
 * Saves a category list for a parent id in the local database, reloads it and passes the result to
 * a callback. execute runs the database steps through TaskRunner inside dbHelper.callDBFunction.
 * Those steps store their results in categoryBeen and practiceModel, and the completion step reads
 * these fields afterwards.
 */
package letest.ncertbooks.utils;

import com.helper.task.TaskRunner;

import database.ContentDao;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

class TaskGetSubCatTree {
    private final ContentDao dbHelper;
    private final String imagePath;
    private ArrayList<ClassModel> catBeans;
    private final boolean isFirstHitCategory;
    private ArrayList<ClassModel> categoryBeen;
    private ClassModel practiceModel;
    private final int catId;
    private final boolean isActive;
    private final AppCallback.SubCatCallback listener;

    public TaskGetSubCatTree(boolean isFirstHitCategory, ContentDao dbHelper, String imagePath, ArrayList<ClassModel> catBeans, int catId, boolean isActive, AppCallback.SubCatCallback listener) {

        this.isFirstHitCategory = isFirstHitCategory;
        this.dbHelper = dbHelper;
        this.imagePath = imagePath;
        this.catBeans = catBeans;
        this.catId = catId;
        this.isActive = isActive;
        this.listener = listener;
    }


    public void execute() {


        TaskRunner.getInstance().executeAsync(() -> {

            dbHelper.callDBFunction(() -> {

                if (catBeans != null && catBeans.size() > 0) {

                    // Only non-empty URLs are prefixed, e.g. imagePath "img/" and "a.png" give
                    // "img/a.png", and the caller's objects are changed in place.
                    if (imagePath != null) {
                        for (ClassModel bean : catBeans) {

                            if (bean.getImageUrl() != null && !bean.getImageUrl().equals("")) {
                                bean.setImageUrl(imagePath + bean.getImageUrl());

                            }
                        }
                    }

                    dbHelper.insertCategories(catId, catBeans);
                }

                // This reload runs even when nothing was inserted, so stored rows are still
                // returned when catBeans is null or empty.
                ArrayList<ClassModel> storedCategories = dbHelper.fetchCategories(catId, isActive);
                if (storedCategories != null && storedCategories.size() > 0) {
                    categoryBeen = storedCategories;
                    // The practice entry is passed to the listener separately from the list
                    for (int i = 0; i < categoryBeen.size(); i++) {
                        if (categoryBeen.get(i).getType() == 1006) {
                            practiceModel = categoryBeen.get(i);
                            // The loop breaks right after the removal, so only the first matching
                            // entry is moved out and the index never runs past the shortened list.
                            categoryBeen.remove(i);
                            break;
                        }
                    }
                }
                return null;


            });
            return null;
        }, ignored -> {

            // If the stored list held only the removed entry it is now empty, so it counts as no
            // data; failure is reported only when this is not the first hit.
            if (categoryBeen != null && categoryBeen.size() > 0) {
                listener.onSuccess(categoryBeen, practiceModel);

            } else if (!isFirstHitCategory) {
                listener.onFailure(new Exception("No data"));
            }
            // Called after success or failure, whatever the outcome.
            listener.onDataRefreshFromServer(isFirstHitCategory);
        });


    }
}
