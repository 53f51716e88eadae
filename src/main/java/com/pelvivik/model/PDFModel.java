package com.pelvivik.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A downloaded PDF: pdf is its file name, filePath where it is stored, bookmarkPages a comma list of page numbers.
 */
@Entity(tableName = "pdf_viewer")
public class PDFModel {
    /**
     * 0 until the row is inserted; Room then assigns the next value. insertOnlySingleRecord with
     * REPLACE overwrites only a row with the same autoId.
     */
    @PrimaryKey(autoGenerate = true)
    private int autoId;
    /**
     * Not unique in the table; DAO lookups pair it with title or pdf.
     */
    private int id;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String pdf;
    @ColumnInfo(name = "bookmark_pages")
    private String bookmarkPages;
    private String tags;
    /**
     * Either a file-system path or a content: URI string; PDFListActivity handles both before
     * opening.
     */
    private String filePath;
    private int viewCount;
    private String viewCountFormatted;
    private String pdfUrl;
    /**
     * Page to reopen at, written by both the progress update and the bookmark update that takes a
     * position.
     */
    private int openPagePosition;
    /**
     * Changes only with bookmark updates, while lastUpdate also changes with reading progress.
     */
    private String updated_at;
    @ColumnInfo(name = "last_update")
    private String lastUpdate;
    @ColumnInfo(name = "stats_json")
    private String statsJson;
    private String extras;

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getBookmarkPages() {
        return bookmarkPages;
    }

    public void setBookmarkPages(String bookmarkPages) {
        this.bookmarkPages = bookmarkPages;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public int getOpenPagePosition() {
        return openPagePosition;
    }

    public void setOpenPagePosition(int openPagePosition) {
        this.openPagePosition = openPagePosition;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getStatsJson() {
        return statsJson;
    }

    public void setStatsJson(String statsJson) {
        this.statsJson = statsJson;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
