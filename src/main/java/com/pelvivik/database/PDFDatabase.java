/*
 * Declares the Room database over the pdf_viewer and pdf_history entities with one DAO for each,
 * kept in a single lazily built instance per process, stored in pdf_viewer.db.
 */
package com.pelvivik.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelvivik.model.PDFHistoryModel;
import com.pelvivik.model.PDFModel;

/**
 * The PDF viewer's database: downloaded PDFs with their bookmarks, and the open history. Room
 * finds PDFDatabase_Impl by name.
 */
@Database(entities = {PDFModel.class, PDFHistoryModel.class}, version = 1, exportSchema = false)
public abstract class PDFDatabase extends RoomDatabase {
    // volatile, so that the double-checked lock in getInstance publishes a fully built instance to
    // other threads.
    private static volatile PDFDatabase instance;

    public abstract PDFViewerDAO getPDFViewerDAO();

    public abstract PDFHistoryDAO getPDFHistoryDAO();

    public static PDFDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PDFDatabase.class) {
                if (instance == null) {
                    // Using the application context means the singleton does not hold on to the
                    // caller's activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), PDFDatabase.class, "pdf_viewer.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
