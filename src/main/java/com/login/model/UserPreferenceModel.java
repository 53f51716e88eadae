package com.login.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An exam (or class) the user can pick in the mobile login wizard; children are its sub-exams.
 */
public class UserPreferenceModel {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("children")
    private List<UserPreferenceModel> childList;

    private transient boolean isSelected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<UserPreferenceModel> getChildList() {
        return childList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
