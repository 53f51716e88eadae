/*
 * Plain mutable holder for one history row: each private field has a getter that returns it and a
 * setter that overwrites it, with no checks, conversion or derived values. Int fields start at 0
 * and string fields at null until set, so readers must handle unset text. Nothing links the fields
 * to each other; for example, setting viewCount leaves viewCountFormatted unchanged, so whoever
 * fills the row must keep both in step.
 */
package com.helper.model;

/**
 * One row of a history list (PDF or content history).
 */
public class HistoryModelResponse {

    /**
     * autoId and id are separate fields, and neither setter touches the other.
     */
    private int autoId;
    private int id;
    private String title;
    private String subTitle;
    private int itemType;
    private int viewCount;
    private String viewCountFormatted;
    /**
     * Held as raw text; this class never parses or validates it.
     */
    private String jsonData;
    private String itemState;
    private int catId;
    private int subCatId;
    /**
     * Kept as a string, not a date; no parsing or format check happens here.
     */
    private String createdAt;
    private int rowCount;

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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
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

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getItemState() {
        return itemState;
    }

    public void setItemState(String itemState) {
        this.itemState = itemState;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
