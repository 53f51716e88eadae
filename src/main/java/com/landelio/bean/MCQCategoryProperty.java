/*
 * Describes an MCQ screen through chainable setters that each return this, for example new
 * MCQCategoryProperty().setId(12).setQuery("cat_id=12"). getClone makes a copy that can be changed
 * for a sub-screen without touching the caller's object.
 */
package com.landelio.bean;

import java.io.Serializable;

/**
 * What an MCQ screen is opened for: the category (id), an optional sub-category, the host key its
 * data comes from and the query ("cat_id=12", "sub_cat_id IN (3,7)", "mock_test_id=5") that picks
 * its tests or questions.
 */
public class MCQCategoryProperty implements Serializable, Cloneable {

    private int id;
    private int subCatId;
    private String title;
    private String host;
    private int imageResId;
    private String imageUrl;
    private String imageRes;
    /**
     * MCQDbHelper accepts only "column=n" or "column IN (a,b,...)" for cat_id, sub_cat_id or
     * mock_test_id; any other text makes its fetches return empty lists.
     */
    private String query;
    private boolean loadUI;
    private boolean timer;
    private boolean subCat;
    private boolean seeAnswer;
    private boolean mockWithDirection;
    private int type;

    /**
     * Object.clone copies field by field. Every field here is a primitive or an immutable String,
     * so changing the copy does not affect the original. The class implements Cloneable, so clone
     * succeeds; the catch would hand back this same instance.
     */
    public MCQCategoryProperty getClone() {
        try {
            return (MCQCategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    /**
     * getCatId/setCatId and getId/setId read and write the same field, id, so setting either
     * changes both getters.
     */
    public int getCatId() {
        return id;
    }

    public MCQCategoryProperty setCatId(int catId) {
        this.id = catId;
        return this;
    }

    public int getId() {
        return id;
    }

    public MCQCategoryProperty setId(int id) {
        this.id = id;
        return this;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public MCQCategoryProperty setSubCatId(int subCatId) {
        this.subCatId = subCatId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MCQCategoryProperty setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getHost() {
        return host;
    }

    public MCQCategoryProperty setHost(String host) {
        this.host = host;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public MCQCategoryProperty setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MCQCategoryProperty setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getImageRes() {
        return imageRes;
    }

    public MCQCategoryProperty setImageRes(String imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public MCQCategoryProperty setQuery(String query) {
        this.query = query;
        return this;
    }

    public boolean isLoadUI() {
        return loadUI;
    }

    public MCQCategoryProperty setLoadUI(boolean loadUI) {
        this.loadUI = loadUI;
        return this;
    }

    public boolean isTimer() {
        return timer;
    }

    public MCQCategoryProperty setTimer(boolean timer) {
        this.timer = timer;
        return this;
    }

    public boolean isSubCat() {
        return subCat;
    }

    public MCQCategoryProperty setSubCat(boolean subCat) {
        this.subCat = subCat;
        return this;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public MCQCategoryProperty setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
        return this;
    }

    public boolean isMockWithDirection() {
        return mockWithDirection;
    }

    public MCQCategoryProperty setMockWithDirection(boolean mockWithDirection) {
        this.mockWithDirection = mockWithDirection;
        return this;
    }

    public int getType() {
        return type;
    }

    public MCQCategoryProperty setType(int type) {
        this.type = type;
        return this;
    }
}
