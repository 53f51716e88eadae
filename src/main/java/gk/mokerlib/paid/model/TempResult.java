/*
 * Serializable holder for an unfinished attempt. It carries PaidResult's position, section, timing
 * and answer fields, but no status, category or score fields. It is a separate class from
 * PaidResult and does not extend it.
 */
package gk.mokerlib.paid.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An unfinished attempt handed from the instruction screen to the test screen to resume it.
 */
public class TempResult implements Serializable {

    private int id;
    private int mockId;
    private int lastQuePos;
    private int lastSectionPos;
    private int sectionCount;
    private long startTimeStamp;
    private long endTimeStamp;
    private long timeTaken;
    /**
     * Unlike PaidResult, this starts null and stays null until a list is set.
     */
    private ArrayList<Integer> paidMockTestResults;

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

    public ArrayList<Integer> getPaidMockTestResults() {
        return paidMockTestResults;
    }

    public void setPaidMockTestResults(ArrayList<Integer> paidMockTestResults) {
        this.paidMockTestResults = paidMockTestResults;
    }
}
