/*
 * Plain holder for one row of the local paid_result table. DbHelper.savePaidResult writes every
 * field except the id as a column, and toPaidResult reads them all back. An id of 0 means the
 * attempt has not been stored yet. Saving inserts it and fills in the new row id; later saves
 * update that row.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One attempt of a paid mock test as stored in the local database. paidMockTestResults holds the
 * chosen option of each question (-1 = skipped).
 */
public class PaidResult implements Serializable {

    /**
     * Stored in the status column; DbHelper counts pending rows to show Resume, and fetches
     * completed rows for the score line.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_COMPLETED = 1;

    /**
     * 0 until inserted; savePaidResult updates instead of inserting only when this is above 0.
     */
    private int id;
    /**
     * The id of the PaidMockTest this attempt belongs to.
     */
    private int mockId;
    private int catId;
    private int subCatId;
    private int status;
    /**
     * Clamped by DbHelper.updatePaidResult to at most the test's question count minus one.
     */
    private int lastQuePos;
    private int lastSectionPos;
    /**
     * updatePaidResult sets this to 1 and lastSectionPos to 0.
     */
    private int sectionCount;
    private long startTimeStamp;
    private long endTimeStamp;
    private long timeTaken;
    private int correct;
    private int wrong;
    private int skipped;
    /**
     * The adapter shows this with totalMarks, both to two decimals.
     */
    private double score;
    private double totalMarks;
    /**
     * One entry per question, stored as comma text such as "3,-1,0"; any entry that does not parse
     * as a number comes back as -1.
     */
    private ArrayList<Integer> paidMockTestResults = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLastQuePos() {
        return lastQuePos;
    }

    public void setLastQuePos(int lastQuePos) {
        this.lastQuePos = lastQuePos;
    }

    public int getLastSectionPos() {
        return lastSectionPos;
    }

    public void setLastSectionPos(int lastSectionPos) {
        this.lastSectionPos = lastSectionPos;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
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

    public ArrayList<Integer> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public void setPaidMockTestResults(ArrayList<Integer> paidMockTestResults) {
        // Accepts null; it is then saved as an empty string and read back as an empty list.
        this.paidMockTestResults = paidMockTestResults;
    }
}
