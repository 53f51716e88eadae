/*
 * Keeps one SQLite database per process through a lazily created singleton. Questions, mock tests
 * and results are stored as Gson JSON in a data column, with the ids used for filtering copied
 * into their own columns. Callers filter with strings such as "cat_id=12" or "sub_cat_id IN
 * (3,7)"; getQueryColumn and getQueryIds parse these with one regex, and getWhere turns them into
 * an IN clause with bound arguments, so an unparsed string yields an empty list. Downloaded lists
 * are written in one transaction each and replace rows with the same key; results are appended and
 * trimmed to a maximum count, and bookmarks toggle on a key of question, mock test and category.
 */
package com.landelio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The MCQ SDK database: downloaded questions, mock-test lists and sub-categories, submitted
 * results and bookmarked questions.
 */
public class MCQDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mcq_sdk.db";
    /**
     * Raising this runs onUpgrade, which drops every table, including stored results and
     * bookmarks.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_QUESTION = "mcq_question";
    public static final String TABLE_MOCK_TEST = "mcq_mock_test";
    public static final String TABLE_CATEGORY = "mcq_category";
    public static final String TABLE_RESULT = "mcq_result";
    public static final String TABLE_BOOKMARK = "mcq_bookmark";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MOCK_TEST_ID = "mock_test_id";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_CREATED_AT = "created_at";

    /**
     * getInstance is synchronized so two threads cannot create two helpers. It is built on the
     * application context so it does not keep an Activity alive.
     */
    private static MCQDbHelper instance;
    /**
     * One Gson instance is shared by every JSON conversion in this class.
     */
    private final Gson gson = new Gson();

    public static synchronized MCQDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MCQDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private MCQDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Server ids are the plain primary key, not autoincrement, so downloading a question again
        // replaces its row.
        db.execSQL("CREATE TABLE " + TABLE_QUESTION + " (id INTEGER PRIMARY KEY, mock_test_id INTEGER, cat_id INTEGER, sub_cat_id INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_MOCK_TEST + " (id INTEGER PRIMARY KEY, cat_id INTEGER, sub_cat_id INTEGER, data TEXT)");
        // Categories are stored as separate columns, not JSON, and fetchCategories rebuilds the
        // bean from them.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (id INTEGER PRIMARY KEY, parent_id INTEGER, title TEXT, image TEXT)");
        // With AUTOINCREMENT, SQLite never reuses a result id, even after older rows are trimmed
        // by insertResult.
        db.execSQL("CREATE TABLE " + TABLE_RESULT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, mock_test_id INTEGER, cat_id INTEGER, sub_cat_id INTEGER, title TEXT, score REAL, total_marks REAL, created_at TEXT, data TEXT)");
        // The composite key lets one question id be bookmarked once for each pair of mock test and
        // category.
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " (id INTEGER, mock_test_id INTEGER, cat_id INTEGER, sub_cat_id INTEGER, created_at TEXT, data TEXT, PRIMARY KEY (id, mock_test_id, cat_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, including user data, and then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOCK_TEST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        onCreate(db);
    }

    /**
     * Drops the paragraph tags and outer white space of an HTML snippet, so it fits a one-line
     * TextView.
     */
    public String removePadding(String html) {
        // A null snippet gives "", so callers can set the result on a view without a check.
        if (html == null) {
            return "";
        }
        // Each <p> or </p> tag, in any case and with any attributes, becomes a space, and so does
        // &nbsp;; the ends are then trimmed. For example, "<p>A&nbsp;B</p>" becomes " A B " and
        // then "A B".
        return html.replaceAll("(?i)</?p[^>]*>", " ").replace("&nbsp;", " ").trim();
    }

    /*=================================================
     *------------- Query ("cat_id=12", "sub_cat_id IN (3,7)")
     *===============================================*/

    private static final Pattern QUERY_PATTERN = Pattern.compile("^\\s*([A-Za-z_]+)\\s*(?:=\\s*(-?\\d+)|(?i:in)\\s*\\(([\\d\\s,-]*)\\))\\s*$");

    /**
     * The column a query filters on: cat_id, sub_cat_id or mock_test_id; null when the query is
     * not one of these forms.
     */
    public static String getQueryColumn(String query) {
        // A null query has no column.
        if (query == null) {
            return null;
        }
        // The whole string must match: a name of letters and underscores, then either "= n" (n may
        // be negative) or "in (...)" holding only digits, spaces, commas and minus signs, with
        // "in" in any case. Text such as "cat_id=12 AND x=1" does not match.
        Matcher m = QUERY_PATTERN.matcher(query);
        if (!m.matches()) {
            return null;
        }
        // Underscores are removed and the name is lowercased, so "cat_id", "CatId" and
        // "CATEGORY_ID" all map to cat_id, and "Sub_Cat_Id" becomes "subcatid" and maps to
        // sub_cat_id.
        switch (m.group(1).replace("_", "").toLowerCase(Locale.US)) {
            case "catid":
            case "categoryid":
                return COLUMN_CAT_ID;
            case "subcatid":
            case "subcategoryid":
                return COLUMN_SUB_CAT_ID;
            case "mocktestid":
                return COLUMN_MOCK_TEST_ID;
            default:
                return null;
        }
    }

    /**
     * The ids of a query, e.g. "3,7" for "sub_cat_id IN (3,7)".
     */
    public static String getQueryIds(String query) {
        // Reusing getQueryColumn means an unknown or unparsed query gives "" rather than ids.
        if (getQueryColumn(query) == null) {
            return "";
        }
        Matcher m = QUERY_PATTERN.matcher(query);
        // A new Matcher must run matches() before group() can be read. Group 2 is the value after
        // "=", and group 3 is the text inside the parentheses.
        m.matches();
        String ids = m.group(2) != null ? m.group(2) : m.group(3);
        List<String> list = new ArrayList<>();
        // Blank pieces are dropped and the rest trimmed, so " 3, ,7 " from "sub_cat_id IN ( 3, ,7
        // )" becomes "3,7", and "cat_id IN ()" gives "".
        for (String id : ids.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                list.add(id.trim());
            }
        }
        return TextUtils.join(",", list);
    }

    /**
     * WHERE clause with "?" placeholders for the query's ids; null for an unknown query.
     */
    private static String getWhere(String query, String[][] argsOut) {
        // Returns the clause and passes its ids out through argsOut[0]; callers create a new
        // String[1][] and read args[0] afterwards.
        String column = getQueryColumn(query);
        String ids = getQueryIds(query);
        // A query with no ids, such as "cat_id IN ()", has no clause, and every fetch returns an
        // empty list for it.
        if (column == null || TextUtils.isEmpty(ids)) {
            return null;
        }
        String[] args = ids.split(",");
        // "sub_cat_id IN (3,7)" becomes "sub_cat_id IN (?,?)" with arguments {"3","7"}, and
        // "cat_id=12" becomes "cat_id IN (?)" with {"12"}. The ids are bound as arguments and
        // never written into the SQL text.
        StringBuilder where = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        argsOut[0] = args;
        return where.append(")").toString();
    }

    /*=================================================
     *------------- Questions
     *===============================================*/

    public void insertQuestions(List<MCQBaseMockTestBean> list) {
        // A null list is ignored; an empty list runs an empty transaction.
        if (list == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // The whole batch runs in one transaction, so it is stored completely or not at all.
        db.beginTransaction();
        try {
            for (MCQBaseMockTestBean bean : list) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_ID, bean.getId());
                values.put(COLUMN_MOCK_TEST_ID, bean.getMockTestId());
                values.put(COLUMN_CAT_ID, bean.getCatId());
                values.put(COLUMN_SUB_CAT_ID, bean.getSubCatId());
                // The full bean is kept as JSON; the id columns exist only for filtering.
                values.put(COLUMN_DATA, gson.toJson(bean));
                // A question whose id is already stored is replaced, so downloading again
                // refreshes it instead of failing.
                db.insertWithOnConflict(TABLE_QUESTION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this call, endTransaction rolls back every insert of the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Questions of a query. A mock test's questions come in their order; a category's are picked
     * at random, at most limit of them (limit 0 = all).
     */
    public ArrayList<MCQBaseMockTestBean> fetchQuestions(String query, int limit) {
        ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
        String[][] args = new String[1][];
        String where = getWhere(query, args);
        if (where == null) {
            return list;
        }
        // A mock test keeps its questions in ascending id order, while category queries are
        // shuffled by RANDOM().
        boolean isMockTest = COLUMN_MOCK_TEST_ID.equals(getQueryColumn(query));
        // For example, "cat_id=12" with limit 20 gives at most 20 random rows, and limit 0 passes
        // no LIMIT, giving all rows.
        Cursor cursor = getReadableDatabase().query(TABLE_QUESTION, new String[]{COLUMN_DATA}, where, args[0],
                null, null, isMockTest ? COLUMN_ID : "RANDOM()", limit > 0 ? String.valueOf(limit) : null);
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), MCQBaseMockTestBean.class));
            }
        } finally {
            // Closing in finally releases the cursor even when Gson throws on a bad row.
            cursor.close();
        }
        return list;
    }

    /*=================================================
     *------------- Mock tests
     *===============================================*/

    public void insertMockTests(List<MCQMockHomeBean> list) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MCQMockHomeBean bean : list) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_ID, bean.getId());
                values.put(COLUMN_CAT_ID, bean.getCatId());
                values.put(COLUMN_SUB_CAT_ID, bean.getSubCatId());
                values.put(COLUMN_DATA, gson.toJson(bean));
                // A mock test with an id already stored is replaced by the newer one.
                db.insertWithOnConflict(TABLE_MOCK_TEST, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<MCQMockHomeBean> fetchMockTests(String query) {
        ArrayList<MCQMockHomeBean> list = new ArrayList<>();
        String[][] args = new String[1][];
        String where = getWhere(query, args);
        if (where == null) {
            return list;
        }
        // Highest id comes first.
        Cursor cursor = getReadableDatabase().query(TABLE_MOCK_TEST, new String[]{COLUMN_DATA}, where, args[0],
                null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), MCQMockHomeBean.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /*=================================================
     *------------- Sub-categories
     *===============================================*/

    public void insertCategories(List<MCQCategoryBean> list, int parentId) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MCQCategoryBean bean : list) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_ID, bean.getCategoryId());
                // The parent id comes from the argument, so every sub-category in the list is
                // filed under the parent it was downloaded for.
                values.put("parent_id", parentId);
                values.put("title", bean.getCategoryName());
                values.put("image", bean.getImage());
                db.insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<MCQCategoryBean> fetchCategories(int parentId) {
        ArrayList<MCQCategoryBean> list = new ArrayList<>();
        // Rows come back in ascending id order.
        Cursor cursor = getReadableDatabase().query(TABLE_CATEGORY, new String[]{COLUMN_ID, "title", "image"},
                "parent_id=?", new String[]{String.valueOf(parentId)}, null, null, COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                MCQCategoryBean bean = new MCQCategoryBean();
                bean.setCategoryId(cursor.getInt(0));
                bean.setCategoryName(cursor.getString(1));
                bean.setImage(cursor.getString(2));
                bean.setParentId(parentId);
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /*=================================================
     *------------- Results
     *===============================================*/

    /**
     * Stores a result and keeps only the newest maxCount (0 = no limit). Returns the row id.
     */
    public int insertResult(MCQResultDataBean result, int maxCount) {
        // The date is set on the caller's bean before it is serialised, so the stored JSON and the
        // created_at column agree.
        if (TextUtils.isEmpty(result.getDate())) {
            result.setDate(getCurrentDate());
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_MOCK_TEST_ID, result.getMockTestId());
        values.put(COLUMN_CAT_ID, result.getCatId());
        values.put(COLUMN_SUB_CAT_ID, result.getSubCatId());
        values.put("title", result.getTitle());
        values.put("score", result.getScore());
        values.put("total_marks", result.getTotalMarks());
        values.put(COLUMN_CREATED_AT, result.getDate());
        // The JSON is written before the id is known, so its id field keeps the old value (for
        // example 0); every fetch replaces it with the id column.
        values.put(COLUMN_DATA, gson.toJson(result));
        SQLiteDatabase db = getWritableDatabase();
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value is then
        // set on the bean and returned.
        int id = (int) db.insert(TABLE_RESULT, null, values);
        result.setId(id);
        if (maxCount > 0) {
            // The trim covers the whole table, not one test or category. For example, with
            // maxCount 50 and 51 rows, the row with the lowest id is deleted.
            db.delete(TABLE_RESULT, "id NOT IN (SELECT id FROM " + TABLE_RESULT + " ORDER BY id DESC LIMIT ?)",
                    new String[]{String.valueOf(maxCount)});
        }
        return id;
    }

    /**
     * Results of a query ("cat_id=12", "sub_cat_id=4"), newest first, with the questions left out.
     */
    public ArrayList<MCQResultDataBean> fetchResults(String query) {
        ArrayList<MCQResultDataBean> list = new ArrayList<>();
        String[][] args = new String[1][];
        String where = getWhere(query, args);
        if (where == null) {
            return list;
        }
        // The id column is read next to the JSON, because the id inside the JSON is not the row
        // id.
        Cursor cursor = getReadableDatabase().query(TABLE_RESULT, new String[]{COLUMN_ID, COLUMN_DATA}, where, args[0],
                null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                MCQResultDataBean bean = gson.fromJson(cursor.getString(1), MCQResultDataBean.class);
                bean.setId(cursor.getInt(0));
                // Questions are dropped to keep the list light; fetchResult(id) loads the full
                // result.
                bean.setQuestions(null);
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns null when no result has that id.
     */
    public MCQResultDataBean fetchResult(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_RESULT, new String[]{COLUMN_DATA}, "id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                MCQResultDataBean bean = gson.fromJson(cursor.getString(0), MCQResultDataBean.class);
                bean.setId(id);
                return bean;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /*=================================================
     *------------- Bookmarks
     *===============================================*/

    public boolean isBookmarked(int queId, int mockTestId, int catId) {
        // A question counts as bookmarked only when all three ids match; the same question under
        // another test or category is a separate bookmark.
        Cursor cursor = getReadableDatabase().query(TABLE_BOOKMARK, new String[]{COLUMN_ID},
                "id=? AND mock_test_id=? AND cat_id=?",
                new String[]{String.valueOf(queId), String.valueOf(mockTestId), String.valueOf(catId)}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds the question to the bookmarks, or removes it when it is there. Returns the new state.
     */
    public boolean updateBookmark(MCQBaseMockTestBean bean, int mockTestId, int catId, int subCatId) {
        SQLiteDatabase db = getWritableDatabase();
        // The check and the following delete or insert are separate statements, not one
        // transaction.
        if (isBookmarked(bean.getId(), mockTestId, catId)) {
            db.delete(TABLE_BOOKMARK, "id=? AND mock_test_id=? AND cat_id=?",
                    new String[]{String.valueOf(bean.getId()), String.valueOf(mockTestId), String.valueOf(catId)});
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, bean.getId());
        values.put(COLUMN_MOCK_TEST_ID, mockTestId);
        values.put(COLUMN_CAT_ID, catId);
        values.put(COLUMN_SUB_CAT_ID, subCatId);
        values.put(COLUMN_CREATED_AT, getCurrentDate());
        values.put(COLUMN_DATA, gson.toJson(bean));
        // Replace keeps the insert from failing on the composite key when the same bookmark is
        // written twice.
        db.insertWithOnConflict(TABLE_BOOKMARK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return true;
    }

    /**
     * Bookmarked questions, newest first; each carries the bookmark date.
     */
    public ArrayList<MCQBaseMockTestBean> fetchBookmarks() {
        ArrayList<MCQBaseMockTestBean> list = new ArrayList<>();
        // Ordered by rowid, because the composite key leaves the table with its implicit rowid,
        // which normally grows with each insert; the latest bookmarks therefore come first.
        Cursor cursor = getReadableDatabase().query(TABLE_BOOKMARK, new String[]{COLUMN_DATA, COLUMN_CREATED_AT, COLUMN_MOCK_TEST_ID, COLUMN_CAT_ID, COLUMN_SUB_CAT_ID},
                null, null, null, null, "rowid DESC");
        try {
            while (cursor.moveToNext()) {
                MCQBaseMockTestBean bean = gson.fromJson(cursor.getString(0), MCQBaseMockTestBean.class);
                // The date and ids come from the bookmark's columns and replace those in the
                // stored JSON, because updateBookmark takes mockTestId, catId and subCatId
                // separately from the bean.
                bean.setDate(cursor.getString(1));
                bean.setMockTestId(cursor.getInt(2));
                bean.setCategoryId(cursor.getInt(3));
                bean.setSubCatId(cursor.getInt(4));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String getCurrentDate() {
        // Day, short month name, year and 12-hour time with AM/PM. Locale.US keeps month names and
        // AM/PM in English whatever the device language.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date());
    }
}
