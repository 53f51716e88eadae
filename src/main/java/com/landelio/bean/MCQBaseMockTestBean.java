/*
 * Carries one question from server JSON, read by Gson through the SerializedName keys, into the
 * MCQ database. There MCQDbHelper stores the whole object as JSON text in a data column and copies
 * id, mockTestId, catId and subCatId into their own columns for filtering. When bookmarks are read
 * back, date, mockTestId, catId and subCatId are overwritten with the bookmark row's values.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question (server JSON and MCQ database row). optionAns is the letter of the right option,
 * "A" to "E".
 */
public class MCQBaseMockTestBean implements Serializable {

    /**
     * id is the primary key of the question table, so insertQuestions replaces a stored question
     * that has the same id.
     */
    @SerializedName("id")
    private int id;
    /**
     * mockTestId, catId and subCatId are the values that "mock_test_id=5", "cat_id=12" and
     * "sub_cat_id IN (3,7)" queries match against.
     */
    @SerializedName("mock_test_id")
    private int mockTestId;
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    @SerializedName("cat_name")
    private String catName;
    @SerializedName("direction")
    private String direction;
    @SerializedName("optionQuestion")
    private String optionQuestion;
    @SerializedName("optionA")
    private String optionA;
    @SerializedName("optionB")
    private String optionB;
    @SerializedName("optionC")
    private String optionC;
    @SerializedName("optionD")
    private String optionD;
    @SerializedName("optionE")
    private String optionE;
    @SerializedName("optionAns")
    private String optionAns;
    @SerializedName("description")
    private String description;
    /**
     * The field and its accessors keep the snake_case name of the JSON key; Gson also uses the
     * field name as the key when the bean is written to the database.
     */
    @SerializedName("small_description")
    private String small_description;
    /**
     * Holds the server's date until fetchBookmarks replaces it with the bookmark's created_at
     * text, in the form "dd MMM yyyy, hh:mm a".
     */
    @SerializedName("date")
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public int getCatId() {
        return catId;
    }

    /**
     * Despite its name, this setter writes catId, the field getCatId reads; fetchBookmarks uses it
     * to restore the bookmark's category.
     */
    public void setCategoryId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getOptionAns() {
        // Returns "" instead of null, so callers can compare the answer letter without a null
        // check; "" equals none of "A" to "E".
        return optionAns == null ? "" : optionAns;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmall_description() {
        return small_description;
    }

    public void setSmall_description(String small_description) {
        this.small_description = small_description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
