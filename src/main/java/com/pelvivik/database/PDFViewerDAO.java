/*
 * Room queries over pdf_viewer. Rows are inserted or replaced whole, and they are looked up,
 * updated and deleted by id plus title, or by id plus file name. Bookmarks and downloads are
 * listed newest first by last_update. Each update changes only the columns it names and leaves the
 * rest of the row as saved.
 */
package com.pelvivik.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelvivik.model.PDFModel;

import java.util.List;

/**
 * The downloaded PDFs (pdf_viewer): a row is keyed by id and title.
 */
@Dao
public interface PDFViewerDAO {

    @Query("DELETE FROM pdf_viewer WHERE id ==:id AND title ==:title")
    void delete(int id, String title);

    /**
     * Matches the pdf column, the file name, in place of title.
     */
    @Query("DELETE FROM pdf_viewer WHERE id ==:id AND pdf ==:pdf")
    void deleteByFileName(int id, String pdf);

    /**
     * The bookmarked PDFs, last used first.
     */
    @NonNull
    @Query("SELECT * FROM pdf_viewer WHERE bookmark_pages IS NOT NULL AND bookmark_pages != '' order by datetime(last_update) DESC")
    List<PDFModel> fetchAllData();

    /**
     * Rows with a null or empty title are left out of the downloads list.
     */
    @NonNull
    @Query("SELECT * FROM pdf_viewer WHERE title IS NOT NULL AND title != '' order by datetime(last_update) DESC")
    List<PDFModel> fetchAllDownloadedData();

    /**
     * Returns null when no row has this id and title; when several rows match, Room returns the
     * first.
     */
    @Nullable
    @Query("SELECT * FROM pdf_viewer WHERE id == :id AND title ==:title")
    PDFModel getPdfById(int id, String title);

    /**
     * REPLACE conflicts only on the autoId key, so models with autoId 0 are inserted as new rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertListRecords(List<PDFModel> pdfModels);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertOnlySingleRecord(PDFModel pdfModel);

    /**
     * Sets updated_at and last_update to the same time, which moves this PDF to the top of both
     * lists.
     */
    @Query("UPDATE pdf_viewer SET bookmark_pages =:bookmarkPages, openPagePosition =:openPagePosition, updated_at =:updateTime, last_update =:updateTime WHERE id ==:id AND title ==:title")
    void updateBookmarkPages(int id, String title, String bookmarkPages, int openPagePosition, String updateTime);

    /**
     * Records reading progress; last_update changes but updated_at does not.
     */
    @Query("UPDATE pdf_viewer SET openPagePosition =:openPagePosition, viewCount =:viewCount, viewCountFormatted =:viewCountFormatted, last_update =:lastUpdate WHERE id ==:id AND title ==:title")
    void updateCurrentPosition(int id, String title, int openPagePosition, int viewCount, String viewCountFormatted, String lastUpdate);

    /**
     * Keyed by autoId, unlike the other updates, so it changes at most one row.
     */
    @Query("UPDATE pdf_viewer SET filePath =:filePath WHERE autoId ==:autoId")
    void updateMigrationFilePath(int autoId, String filePath);

    @Query("UPDATE pdf_viewer SET stats_json =:statsJson WHERE id ==:id AND title ==:title")
    void updateStatistics(int id, String title, String statsJson);

    /**
     * Overload without openPagePosition, which leaves the saved page as it was.
     */
    @Query("UPDATE pdf_viewer SET bookmark_pages =:bookmarkPages, updated_at =:updateTime, last_update =:updateTime WHERE id ==:id AND title ==:title")
    void updateBookmarkPages(int id, String title, String bookmarkPages, String updateTime);
}
