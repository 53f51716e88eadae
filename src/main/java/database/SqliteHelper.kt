package database

import android.database.sqlite.SQLiteDatabase
import sqlite.DatabaseHelper
import sqlite.DatabaseStatement

// Stub: both methods always throw.
class SqliteHelper : DatabaseHelper {
    /**
     * Callers get NullPointerException, never a statement, so any use of this helper fails.
     */
    override fun prepareStatement(query: String): DatabaseStatement {
        throw NullPointerException()
    }

    fun database(): SQLiteDatabase {
        throw NullPointerException()
    }
}
