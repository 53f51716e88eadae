/*
 * Opens ncert_content.db at version 1 through SQLiteOpenHelper and creates eight content tables
 * when the file is first made. It hands out the writable database, compiled statements wrapped as
 * DatabaseStatement, and a single ContentDao built on this helper. Each table has an autoincrement
 * _id, and all but the downloads table keep a json text column.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import sqlite.DatabaseHelper
import sqlite.DatabaseStatement

// The app's content database: creates the tables ContentDao reads and writes.
class SqliteHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION), DatabaseHelper {
    /**
     * Callers bind the returned statement and close it after use.
     */
    override fun prepareStatement(query: String): DatabaseStatement {
        // A fresh statement is compiled on every call, even when the query text repeats.
        return DatabaseStatement(database().compileStatement(query))
    }

    fun database(): SQLiteDatabase {
        // The first access opens or creates the file, which is when onCreate runs.
        return writableDatabase
    }

    /**
     * Built on first use, then the same ContentDao is reused for the life of this helper.
     */
    val contentDao: ContentDao by lazy { ContentDao(this) }

    override fun onCreate(db: SQLiteDatabase) {
        // The same id may appear under different parents, but a second row with the same (id,
        // parent_id) pair conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS ${ContentDao.TABLE_CATEGORIES} (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, parent_id INTEGER NOT NULL, is_active INTEGER NOT NULL DEFAULT 0, json TEXT, UNIQUE(id, parent_id))")
        db.execSQL("CREATE TABLE IF NOT EXISTS ${ContentDao.TABLE_SUBJECTS} (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, cat_id INTEGER NOT NULL, is_downloaded INTEGER NOT NULL DEFAULT 0, json TEXT, UNIQUE(id, cat_id))")
        db.execSQL("CREATE TABLE IF NOT EXISTS ${ContentDao.TABLE_SUB_CATEGORIES} (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, cat_id INTEGER NOT NULL, json TEXT, UNIQUE(id, cat_id))")
        // Here id is unique across the whole table, unlike the paired keys above.
        db.execSQL("CREATE TABLE IF NOT EXISTS ${ContentDao.TABLE_HOME} (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL UNIQUE, cat_id INTEGER, description TEXT, json TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS ${ContentDao.TABLE_ALL_IDS} (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL UNIQUE, json TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS ${ContentDao.TABLE_DAILY_UPDATES} (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL UNIQUE, cat_id INTEGER, json TEXT)")
        // No uniqueness and a nullable id, so identical rows can pile up.
        db.execSQL("CREATE TABLE IF NOT EXISTS ${ContentDao.TABLE_RESULTS} (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, cat_id INTEGER, json TEXT)")
        // SQLite treats NULLs as distinct in UNIQUE, so two rows with id 5 and a null tag are both
        // accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS ${ContentDao.TABLE_DOWNLOADS} (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, tag TEXT, type INTEGER NOT NULL, created_at TEXT, UNIQUE(id, tag))")
    }

    /**
     * With this body, raising DB_VERSION changes no schema, and onCreate does not rerun on an
     * existing file.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        const val DB_NAME = "ncert_content.db"
        const val DB_VERSION = 1
    }
}
