package com.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * One profile field counted in the profile completion (key = its pref key, weight = its share).
 */
public class LIBLoginProfileMetadataUserField {

    @SerializedName("title")
    private String title;
    @SerializedName("key")
    private String key;
    @SerializedName("weight")
    private double weight;
    @SerializedName("is_filled")
    private boolean filled;

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }
}
