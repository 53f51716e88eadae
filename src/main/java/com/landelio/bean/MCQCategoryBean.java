/*
 * Holds one sub-category, read by Gson from "id", "title", "parent_id" and "image". MCQDbHelper
 * stores and rebuilds it column by column instead of as JSON.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sub-category of an MCQ category (server JSON and MCQ database row).
 */
public class MCQCategoryBean implements Serializable {

    @SerializedName("id")
    private int categoryId;
    @SerializedName("title")
    private String categoryName;
    /**
     * insertCategories stores the parentId it is passed rather than this field, and
     * fetchCategories sets it from the parent id that was queried.
     */
    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("image")
    private String image;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
