/*
 * Holds one submitted attempt. MCQDbHelper.insertResult serialises the whole bean, including its
 * questions, answers and nested mockBean, to JSON, and copies the test and category ids, title,
 * score, total marks and date into columns. id is not taken from the JSON: insertResult sets it
 * from the new row id, and every fetch overwrites it with the row's id column.
 */
package com.landelio.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A submitted test as kept in the MCQ database: its score and the questions with the options
 * chosen (0 = skipped, 1..5 = A..E), so the solutions can be reviewed later.
 */
public class MCQResultDataBean implements Serializable {

    /**
     * After insertResult this is the result's row id (-1 if the insert failed); in the stored JSON
     * it keeps the value it had before the insert.
     */
    private int id;
    private int mockTestId;
    private int catId;
    private int subCatId;
    private String title;
    /**
     * Kept so the attempt can be linked back to its "cat_id=..." style filter; fetchResults itself
     * filters on the id columns.
     */
    private String query;
    private int totalQue;
    private int correct;
    private int wrong;
    private int skipped;
    private double score;
    private double totalMarks;
    private int timeTaken;
    /**
     * insertResult fills an empty date with the current time, in the form "dd MMM yyyy, hh:mm a",
     * before the bean is serialised.
     */
    private String date;
    /**
     * Null in beans returned by fetchResults, which drops the questions; fetchResult(id) returns
     * them.
     */
    private ArrayList<MCQBaseMockTestBean> questions;
    private ArrayList<Integer> answers;
    /**
     * Stored inside the result's JSON, so the test's settings at submission time come back with
     * the result.
     */
    private MCQMockHomeBean mockBean;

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

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getTotalQue() {
        return totalQue;
    }

    public void setTotalQue(int totalQue) {
        this.totalQue = totalQue;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(double totalMarks) {
        this.totalMarks = totalMarks;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<MCQBaseMockTestBean> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<MCQBaseMockTestBean> questions) {
        this.questions = questions;
    }

    public ArrayList<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Integer> answers) {
        this.answers = answers;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public void setMockBean(MCQMockHomeBean mockBean) {
        this.mockBean = mockBean;
    }
}
