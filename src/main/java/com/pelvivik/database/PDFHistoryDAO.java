/*
 * Room queries over pdf_history: insert a row, delete all rows or by id, count rows, list history
 * newest first (one row per entry, or grouped by id with a count), and trim older rows. Trimming
 * takes the smallest autoId among the newest :limit rows from getMinRowCountWithLimit and passes
 * it to clearAllRecordsLessThanAutoId.
 */
package com.pelvivik.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.helper.model.HistoryModelResponse;
import com.pelvivik.model.PDFHistoryModel;

import java.util.List;

/**
 * The PDF open history (pdf_history), kept to the configured number of newest rows.
 */
@Dao
public interface PDFHistoryDAO {

    @Insert
    Long insertHistory(PDFHistoryModel pdfHistoryModel);

    @Query("DELETE FROM pdf_history")
    void clearAllRecords();

    @Query("DELETE FROM pdf_history WHERE autoId < :autoId")
    void clearAllRecordsLessThanAutoId(int autoId);

    @Query("DELETE FROM pdf_history WHERE id ==:id")
    void delete(int id);

    @Query("SELECT COUNT(*) FROM pdf_history")
    int getPDFHistoryRowCount();

    /**
     * datetime() returns NULL for text it cannot parse, and such rows sort last in this DESC
     * order.
     */
    @Query("SELECT * FROM pdf_history order by datetime(createdAt) DESC")
    List<HistoryModelResponse> getPDFHistory();

    /**
     * With limit 3, if the newest rows have autoIds 9, 8 and 7, this returns 7, and deleting below
     * 7 keeps those three.
     */
    @Query("SELECT MIN(autoId) FROM (Select autoId from pdf_history order by datetime(createdAt) DESC limit :limit)")
    int getMinRowCountWithLimit(int limit);

    @Query("UPDATE pdf_history SET jsonData =:jsonData WHERE autoId ==:autoId")
    void updateMigrationJsonData(int autoId, String jsonData);

    /**
     * GROUP BY id collapses each PDF to one row, and rowCount holds how many history rows that id
     * has.
     */
    @Query("SELECT *, COUNT(*) AS rowCount FROM (SELECT * FROM pdf_history ORDER BY createdAt DESC) AS x GROUP BY id ORDER BY createdAt DESC")
    List<HistoryModelResponse> getPDFHistoryUnique();
}
