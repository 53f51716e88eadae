/*
 * Keeps one SQLite table, paid_result, with one row per attempt of a paid test. A row's status is
 * pending or completed, and its answer list is stored as comma-separated text. Callers read the
 * pending count and latest completed attempt to build status lines, and save attempts with
 * savePaidResult. updatePaidResult first fits a stored attempt to the test's current question
 * count and then saves it. savePaidResult and toPaidResult must cover the same columns, and toText
 * and toList must stay inverse.
 */
package gk.mokerlib.paid.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Local database of the paid mock module: one row per attempt of a paid test, pending while the
 * test is being taken, completed after submit.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mocker_paid.db";
    /**
     * Raising this runs onUpgrade, which drops the table and loses every stored attempt.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_PAID_RESULT = "paid_result";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MOCK_ID = "mock_id";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_LAST_QUE_POS = "last_que_pos";
    public static final String COLUMN_LAST_SECTION_POS = "last_section_pos";
    public static final String COLUMN_SECTION_COUNT = "section_count";
    public static final String COLUMN_START_TIME_STAMP = "start_time_stamp";
    public static final String COLUMN_END_TIME_STAMP = "end_time_stamp";
    public static final String COLUMN_TIME_TAKEN = "time_taken";
    public static final String COLUMN_CORRECT = "correct";
    public static final String COLUMN_WRONG = "wrong";
    public static final String COLUMN_SKIPPED = "skipped";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_TOTAL_MARKS = "total_marks";
    public static final String COLUMN_RESULTS = "results";

    /**
     * AUTOINCREMENT ids only grow, which lets fetchPaidResult treat the highest id as the latest
     * attempt.
     */
    private static final String CREATE_TABLE_PAID_RESULT = "CREATE TABLE IF NOT EXISTS " + TABLE_PAID_RESULT + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_MOCK_ID + " INTEGER, "
            + COLUMN_CAT_ID + " INTEGER, "
            + COLUMN_SUB_CAT_ID + " INTEGER, "
            + COLUMN_STATUS + " INTEGER, "
            + COLUMN_LAST_QUE_POS + " INTEGER, "
            + COLUMN_LAST_SECTION_POS + " INTEGER, "
            + COLUMN_SECTION_COUNT + " INTEGER, "
            + COLUMN_START_TIME_STAMP + " INTEGER, "
            + COLUMN_END_TIME_STAMP + " INTEGER, "
            + COLUMN_TIME_TAKEN + " INTEGER, "
            + COLUMN_CORRECT + " INTEGER, "
            + COLUMN_WRONG + " INTEGER, "
            + COLUMN_SKIPPED + " INTEGER, "
            + COLUMN_SCORE + " REAL, "
            + COLUMN_TOTAL_MARKS + " REAL, "
            + COLUMN_RESULTS + " TEXT)";

    public DbHelper(Context context) {
        // Uses the application context so the helper holds no reference to an activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_PAID_RESULT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: every stored attempt is deleted and the empty table is created again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAID_RESULT);
        onCreate(db);
    }

    /**
     * Runs the given database work on the calling thread; a failure is logged, not thrown.
     */
    public void callDBFunction(Callable<Void> function) {
        // Any exception from the work, checked or not, is logged and printed, and the caller is
        // not told of it; the Callable's return value is ignored.
        try {
            function.call();
        } catch (Exception e) {
            Log.e("DbHelper", "callDBFunction : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * True when at least one pending row exists for the test.
     */
    public boolean isPaidGlobalResultPending(int mockId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_PAID_RESULT
                + " WHERE " + COLUMN_MOCK_ID + " = ? AND " + COLUMN_STATUS + " = ?",
                new String[]{String.valueOf(mockId), String.valueOf(PaidResult.STATUS_PENDING)});
        try {
            // The cursor is closed in finally even if reading it throws.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The latest attempt of the test: the pending one when isPending, else the latest completed
     * one. Null when there is none.
     */
    public PaidResult fetchPaidResult(int mockId, boolean isPending) {
        // Newest first, one row: with completed rows 4 and 9 for the same test, row 9 is returned.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_PAID_RESULT
                + " WHERE " + COLUMN_MOCK_ID + " = ? AND " + COLUMN_STATUS + " = ? ORDER BY " + COLUMN_ID + " DESC LIMIT 1",
                new String[]{String.valueOf(mockId), String.valueOf(isPending ? PaidResult.STATUS_PENDING : PaidResult.STATUS_COMPLETED)});
        try {
            if (cursor.moveToFirst()) {
                return toPaidResult(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Brings a stored attempt in line with the test as the server now gives it (one section, one
     * answer slot per question), stores it and returns it.
     */
    public PaidResult updatePaidResult(PaidResult paidResult, PaidMockTest paidMockTest) {
        if (paidResult == null) {
            // A null attempt returns null and writes nothing.
            return null;
        }
        if (paidMockTest != null) {
            // Works on a copy of the answers, and a null list is treated as empty.
            ArrayList<Integer> answers = paidResult.getPaidMockTestResults() != null
                    ? new ArrayList<>(paidResult.getPaidMockTestResults()) : new ArrayList<>();
            int count = paidMockTest.getQuestionCount();
            // A count of 0 or less leaves the answers and last position unchanged. Otherwise, e.g.
            // 5 stored answers with 8 questions get three -1 entries added. With 3 questions the
            // last two are dropped, and a lastQuePos of 6 becomes 2.
            if (count > 0) {
                while (answers.size() < count) {
                    answers.add(-1);
                }
                while (answers.size() > count) {
                    answers.remove(answers.size() - 1);
                }
                if (paidResult.getLastQuePos() >= count) {
                    paidResult.setLastQuePos(count - 1);
                }
            }
            paidResult.setPaidMockTestResults(answers);
            // Applied whenever a test is given, even when its question count is 0.
            paidResult.setSectionCount(1);
            paidResult.setLastSectionPos(0);
        }
        // Saved even with a null test, then unchanged.
        savePaidResult(paidResult);
        return paidResult;
    }

    /**
     * Inserts a new attempt (id 0) or updates the stored one; returns the row id.
     */
    public int savePaidResult(PaidResult result) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MOCK_ID, result.getMockId());
        values.put(COLUMN_CAT_ID, result.getCatId());
        values.put(COLUMN_SUB_CAT_ID, result.getSubCatId());
        values.put(COLUMN_STATUS, result.getStatus());
        values.put(COLUMN_LAST_QUE_POS, result.getLastQuePos());
        values.put(COLUMN_LAST_SECTION_POS, result.getLastSectionPos());
        values.put(COLUMN_SECTION_COUNT, result.getSectionCount());
        values.put(COLUMN_START_TIME_STAMP, result.getStartTimeStamp());
        values.put(COLUMN_END_TIME_STAMP, result.getEndTimeStamp());
        values.put(COLUMN_TIME_TAKEN, result.getTimeTaken());
        values.put(COLUMN_CORRECT, result.getCorrect());
        values.put(COLUMN_WRONG, result.getWrong());
        values.put(COLUMN_SKIPPED, result.getSkipped());
        values.put(COLUMN_SCORE, result.getScore());
        values.put(COLUMN_TOTAL_MARKS, result.getTotalMarks());
        // A null answer list is stored as an empty string.
        values.put(COLUMN_RESULTS, toText(result.getPaidMockTestResults()));
        SQLiteDatabase db = getWritableDatabase();
        // Updates when the id is positive and inserts otherwise; the new row id is set on the
        // object so the next save updates that row.
        if (result.getId() > 0) {
            db.update(TABLE_PAID_RESULT, values, COLUMN_ID + " = ?", new String[]{String.valueOf(result.getId())});
        } else {
            // SQLiteDatabase.insert returns -1 when the insert fails; the id then stays
            // non-positive, so a later save tries to insert again.
            result.setId((int) db.insert(TABLE_PAID_RESULT, null, values));
        }
        return result.getId();
    }

    /**
     * Columns are looked up by name, so the order in the schema does not matter;
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
     */
    private PaidResult toPaidResult(Cursor cursor) {
        PaidResult result = new PaidResult();
        result.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)));
        result.setMockId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MOCK_ID)));
        result.setCatId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CAT_ID)));
        result.setSubCatId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SUB_CAT_ID)));
        result.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_STATUS)));
        result.setLastQuePos(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LAST_QUE_POS)));
        result.setLastSectionPos(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LAST_SECTION_POS)));
        result.setSectionCount(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SECTION_COUNT)));
        result.setStartTimeStamp(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_START_TIME_STAMP)));
        result.setEndTimeStamp(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_END_TIME_STAMP)));
        result.setTimeTaken(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIME_TAKEN)));
        result.setCorrect(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CORRECT)));
        result.setWrong(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WRONG)));
        result.setSkipped(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SKIPPED)));
        result.setScore(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_SCORE)));
        result.setTotalMarks(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_TOTAL_MARKS)));
        result.setPaidMockTestResults(toList(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_RESULTS))));
        return result;
    }

    private static String toText(ArrayList<Integer> list) {
        // E.g. [2, -1, 0] gives "2,-1,0"; an empty or null list gives "".
        return list == null ? "" : TextUtils.join(",", list);
    }

    /**
     * E.g. "2,-1,x" gives [2, -1, -1]; null or empty text gives an empty list, never null.
     */
    private static ArrayList<Integer> toList(String text) {
        ArrayList<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String s : text.split(",")) {
                try {
                    list.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException e) {
                    list.add(-1);
                }
            }
        }
        return list;
    }
}
