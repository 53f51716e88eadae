/*
 * Describes one test as read by Gson from the server's list and as stored whole as JSON in the
 * mock-test table. Fields with initialisers keep those defaults when a JSON object lacks their
 * key, because Gson builds the bean through its implicit no-argument constructor. Fields without
 * setters are filled only by that reflection.
 */
package com.landelio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One test: its marks, time (minutes; 0 = no limit, the clock counts up) and options. Also the item
 * of the server's mock-test list.
 */
public class MCQMockHomeBean implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("cat_id")
    private int catId;
    @SerializedName("sub_cat_id")
    private int subCatId;
    @SerializedName("test_time")
    private int testTime;
    @SerializedName("test_marks")
    private double testMarks;
    /**
     * Defaults to 1.0 mark a question when "quest_marks" is missing; a key in the JSON overwrites
     * it.
     */
    @SerializedName("quest_marks")
    private double questMarks = 1.0;
    @SerializedName("negative_marking")
    private double negativeMarking;
    @SerializedName("question_count")
    private int questionCount;
    @SerializedName("see_answer")
    private boolean seeAnswer;
    /**
     * Defaults to true when "pause_option" is absent from the server's JSON.
     */
    @SerializedName("pause_option")
    private boolean pauseOption = true;
    @SerializedName("instruction")
    private String instruction;
    @SerializedName("url")
    private String url;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * true: questions are read from the MCQ database (downloaded there first when missing) by the
     * category property's query; false: the list handed over through PlayData is used.
     */
    private boolean fetchFromCache = true;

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

    /**
     * catId, subCatId, questionCount, instruction, url and createdAt have only getters and get
     * their values from Gson.
     */
    public int getCatId() {
        return catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public double getTestMarks() {
        return testMarks;
    }

    public void setTestMarks(double testMarks) {
        this.testMarks = testMarks;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public boolean isPauseOption() {
        return pauseOption;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getUrl() {
        return url;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isFetchFromCache() {
        return fetchFromCache;
    }

    public void setFetchFromCache(boolean fetchFromCache) {
        this.fetchFromCache = fetchFromCache;
    }
}
