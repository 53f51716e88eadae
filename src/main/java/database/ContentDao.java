package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.helper.util.BaseDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.AllIds;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.ResultBean;
import letest.ncertbooks.model.SubjectModel;

import sqlite.DatabaseStatement;

/**
 * The app's content DAO over SqliteHelper's tables. Each row keeps its ids in columns and the
 * whole model as Gson JSON, so a read gives back the model as the server sent it.
 */
public class ContentDao {
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final int DEFAULT_DOWNLOAD_TYPE = 0;

    public static final String TABLE_CATEGORIES = "categories";
    public static final String TABLE_SUBJECTS = "subjects";
    public static final String TABLE_SUB_CATEGORIES = "sub_categories";
    public static final String TABLE_HOME = "home_content";
    public static final String TABLE_ALL_IDS = "all_ids";
    public static final String TABLE_DAILY_UPDATES = "daily_updates";
    public static final String TABLE_RESULTS = "results";
    public static final String TABLE_DOWNLOADS = "downloads";

    /**
     * is_active value NetworkUtil gives a category fetched by its own id: such rows are stored
     * under their own id and read only with isActive false.
     */
    private static final int CATEGORY_BY_ID = 5;

    private final SqliteHelper helper;

    public ContentDao(SqliteHelper helper) {
        this.helper = helper;
    }

    private Gson gson() {
        return ConfigManager.getGson();
    }

    /**
     * Runs the function on the calling thread and returns when it is done, so callers may read
     * what it wrote right after. Exceptions are printed.
     */
    public void callDBFunction(Callable<Void> function) {
        try {
            function.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private interface Binder<T> {
        void bind(DatabaseStatement statement, T model);
    }

    /**
     * Writes every item of list through one prepared statement, in one transaction.
     */
    private <T> void insertAll(String sql, List<T> list, Binder<T> binder) {
        SQLiteDatabase db = helper.database();
        db.beginTransaction();
        DatabaseStatement statement = helper.prepareStatement(sql);
        try {
            for (T model : list) {
                statement.clearBindings();
                binder.bind(statement, model);
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            statement.close();
            db.endTransaction();
        }
    }

    public void insertCategories(int parentId, ArrayList<ClassModel> list) {
        insertAll("INSERT OR REPLACE INTO " + TABLE_CATEGORIES + " (id, parent_id, is_active, json) VALUES (?,?,?,?)",
                list, (statement, model) -> {
                    statement.bindLong(1, model.getId());
                    statement.bindLong(2, parentId);
                    statement.bindLong(3, model.getIsActive());
                    statement.bindString(4, gson().toJson(model));
                });
    }

    /**
     * The children of catId when isActive, otherwise the category stored under its own id.
     */
    public ArrayList<ClassModel> fetchCategories(int catId, boolean isActive) {
        ArrayList<ClassModel> list = new ArrayList<>();
        String sql = "SELECT json FROM " + TABLE_CATEGORIES + " WHERE parent_id=? AND is_active"
                + (isActive ? "!=?" : "=?") + " ORDER BY _id";
        Cursor cursor = helper.database().rawQuery(sql, new String[]{catId + "", CATEGORY_BY_ID + ""});
        try {
            while (cursor.moveToNext()) {
                ClassModel model = gson().fromJson(cursor.getString(0), ClassModel.class);
                if (model != null) {
                    list.add(model);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void saveSubjects(List<SubjectModel> list, int catId) {
        SQLiteDatabase db = helper.database();
        db.beginTransaction();
        DatabaseStatement statement = helper.prepareStatement("INSERT INTO " + TABLE_SUBJECTS
                + " (id, cat_id, json) VALUES (?,?,?)");
        try {
            for (SubjectModel model : list) {
                String json = gson().toJson(model);
                ContentValues values = new ContentValues();
                values.put("json", json);
                // The row is updated in place so that its downloaded mark survives a refresh.
                int updated = db.update(TABLE_SUBJECTS, values, "id=? AND " + COLUMN_CAT_ID + "=?",
                        new String[]{model.getId() + "", catId + ""});
                if (updated == 0) {
                    statement.clearBindings();
                    statement.bindLong(1, model.getId());
                    statement.bindLong(2, catId);
                    statement.bindString(3, json);
                    statement.executeInsert();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            statement.close();
            db.endTransaction();
        }
    }

    /**
     * The books stored under catId, in id order.
     */
    public ArrayList<SubjectModel> fetchSubjects(int catId) {
        return readSubjects("SELECT json FROM " + TABLE_SUBJECTS + " WHERE " + COLUMN_CAT_ID + "=? ORDER BY id",
                new String[]{catId + ""});
    }

    /**
     * The books marked downloaded, the last stored first, each once.
     */
    public ArrayList<SubjectModel> fetchDownloadedSubjects() {
        return readSubjects("SELECT json FROM " + TABLE_SUBJECTS + " WHERE is_downloaded=? GROUP BY id ORDER BY MAX(_id) DESC",
                new String[]{"1"});
    }

    private ArrayList<SubjectModel> readSubjects(String sql, String[] args) {
        ArrayList<SubjectModel> list = new ArrayList<>();
        Cursor cursor = helper.database().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                SubjectModel model = gson().fromJson(cursor.getString(0), SubjectModel.class);
                if (model != null) {
                    list.add(model);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void saveSubCategories(List<SubjectModel> list, int catId) {
        insertAll("INSERT OR REPLACE INTO " + TABLE_SUB_CATEGORIES + " (id, cat_id, json) VALUES (?,?,?)",
                list, (statement, model) -> {
                    statement.bindLong(1, model.getId());
                    statement.bindLong(2, catId);
                    statement.bindString(3, gson().toJson(model));
                });
    }

    /**
     * Deletes the rows under catId whose id is not in list: sub categories for SUBJECT, the
     * subjects' contents otherwise.
     */
    public void deleteExtraCategory(List<SubjectModel> list, int catId, BaseDatabaseHelper.DataType type) {
        String table = type == BaseDatabaseHelper.DataType.SUBJECT ? TABLE_SUB_CATEGORIES : TABLE_SUBJECTS;
        String[] args = new String[list.size() + 1];
        StringBuilder marks = new StringBuilder();
        args[0] = catId + "";
        for (int i = 0; i < list.size(); i++) {
            args[i + 1] = list.get(i).getId() + "";
            marks.append(i == 0 ? "?" : ",?");
        }
        helper.database().delete(table, COLUMN_CAT_ID + "=? AND id NOT IN (" + marks + ")", args);
    }

    public void markDownloaded(int bookId) {
        ContentValues values = new ContentValues();
        values.put("is_downloaded", 1);
        helper.database().update(TABLE_SUBJECTS, values, "id=?", new String[]{bookId + ""});
    }

    public void saveDownload(int bookId, String tag, int type) {
        DatabaseStatement statement = helper.prepareStatement("INSERT OR REPLACE INTO " + TABLE_DOWNLOADS
                + " (id, tag, type, created_at) VALUES (?,?,?,?)");
        try {
            statement.bindLong(1, bookId);
            statement.bindString(2, tag);
            statement.bindLong(3, type);
            statement.bindString(4, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /**
     * Keeps a stored row with the same id.
     */
    public void insertHomeModels(List<HomeModel> list) {
        saveHomeModels(list, "INSERT OR IGNORE");
    }

    /**
     * Overwrites a stored row with the same id.
     */
    public void replaceHomeModels(List<HomeModel> list) {
        saveHomeModels(list, "INSERT OR REPLACE");
    }

    private void saveHomeModels(List<HomeModel> list, String insert) {
        insertAll(insert + " INTO " + TABLE_HOME + " (id, " + COLUMN_CAT_ID + ", description, json) VALUES (?,?,?,?)",
                list, (statement, model) -> {
                    statement.bindLong(1, model.getId());
                    statement.bindLong(2, model.getCatId());
                    statement.bindString(3, model.getDescription());
                    statement.bindString(4, gson().toJson(model));
                });
    }

    /**
     * The stored description of a content item, or "" when there is none.
     */
    public String getContentDescription(int id) {
        String description = "";
        Cursor cursor = helper.database().rawQuery("SELECT description FROM " + TABLE_HOME + " WHERE id=?",
                new String[]{id + ""});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                description = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return description;
    }

    /**
     * The stored content items of a category, in id order.
     */
    public List<HomeModel> getHomeModels(int catId) {
        List<HomeModel> list = new ArrayList<>();
        Cursor cursor = helper.database().rawQuery("SELECT json FROM " + TABLE_HOME + " WHERE " + COLUMN_CAT_ID
                + "=? ORDER BY id", new String[]{catId + ""});
        try {
            while (cursor.moveToNext()) {
                list.add(gson().fromJson(cursor.getString(0), HomeModel.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void insertAllIds(List<AllIds> list) {
        insertAll("INSERT OR REPLACE INTO " + TABLE_ALL_IDS + " (id, json) VALUES (?,?)", list, (statement, model) -> {
            statement.bindLong(1, model.getId());
            statement.bindString(2, gson().toJson(model));
        });
    }

    public void insertDailyUpdates(List<DailyUpdatesModel> list) {
        List<DailyUpdatesModel> withId = new ArrayList<>();
        for (DailyUpdatesModel model : list) {
            if (model.getId() != null) {
                withId.add(model);
            }
        }
        insertAll("INSERT OR REPLACE INTO " + TABLE_DAILY_UPDATES + " (id, " + COLUMN_CAT_ID + ", json) VALUES (?,?,?)",
                withId, (statement, model) -> {
                    statement.bindLong(1, model.getId());
                    statement.bindLong(2, model.getCategory_id() != null ? model.getCategory_id() : 0);
                    statement.bindString(3, gson().toJson(model));
                });
    }

    /**
     * The newest row number of the stored daily updates: a stored or replaced update gets a
     * higher one.
     */
    public long getLastDailyUpdateRow() {
        return DatabaseUtils.longForQuery(helper.database(), "SELECT IFNULL(MAX(_id), 0) FROM " + TABLE_DAILY_UPDATES, null);
    }

    /**
     * The oldest update id among the rows stored after row afterRow, 0 when there is none.
     */
    public int getOldestDailyUpdateIdAfterRow(long afterRow) {
        return (int) DatabaseUtils.longForQuery(helper.database(), "SELECT IFNULL(MIN(id), 0) FROM " + TABLE_DAILY_UPDATES
                + " WHERE _id > ?", new String[]{afterRow + ""});
    }

    /**
     * The stored daily updates of the comma separated category ids, newest first.
     */
    public List<DailyUpdatesModel> getDailyUpdates(String catIds) {
        List<DailyUpdatesModel> list = new ArrayList<>();
        String[] ids = catIds.split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ids[i].trim();
            marks.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = helper.database().rawQuery("SELECT json FROM " + TABLE_DAILY_UPDATES + " WHERE " + COLUMN_CAT_ID
                + " IN (" + marks + ") ORDER BY id DESC", ids);
        try {
            while (cursor.moveToNext()) {
                list.add(gson().fromJson(cursor.getString(0), DailyUpdatesModel.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Copies the stored article with this id into target. target is left as it is when there is
     * no such article.
     */
    public void loadDailyUpdate(DailyUpdatesModel target, int id) {
        Cursor cursor = helper.database().rawQuery("SELECT json FROM " + TABLE_DAILY_UPDATES + " WHERE id=?",
                new String[]{id + ""});
        try {
            if (cursor.moveToFirst()) {
                DailyUpdatesModel stored = gson().fromJson(cursor.getString(0), DailyUpdatesModel.class);
                if (stored != null) {
                    target.setId(stored.getId());
                    target.setTitle(stored.getTitle());
                    target.setDescription(stored.getDescription());
                    target.setUpdatedAt(stored.getUpdatedAt());
                    target.setViewCount(stored.getViewCount());
                    target.setViewCountFormatted(stored.getViewCountFormatted());
                    target.setImage(stored.getImage());
                    target.setCategory_id(stored.getCategory_id());
                    target.setSlug(stored.getSlug());
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills target with the stored results matching the where clause (e.g. COLUMN_CAT_ID + "=" +
     * id), newest first.
     */
    public void getResultList(ArrayList<ResultBean> target, String where) {
        target.clear();
        Cursor cursor = helper.database().rawQuery("SELECT json FROM " + TABLE_RESULTS + " WHERE " + where
                + " ORDER BY _id DESC", null);
        try {
            while (cursor.moveToNext()) {
                ResultBean bean = gson().fromJson(cursor.getString(0), ResultBean.class);
                if (bean != null) {
                    target.add(bean);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
