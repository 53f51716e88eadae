/*
 * Read-only Gson model of a mock test's settings: each field is filled from the JSON key named in
 * its annotation, and only getters exist, so values come solely from parsing. Being Serializable,
 * an instance can be passed in an Intent or a Bundle.
 */
package letest.ncertbooks.mcq.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Settings of one mock test as the server sends them: marks, negative marking, time and whether
 * answers may be seen.
 */
public class MockHomeBean implements Serializable {

    /**
     * Keys missing from the JSON leave the Java defaults: 0 for the numbers and false for
     * seeAnswer.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("negative_marking")
    @Expose
    private double negativeMarking;
    @SerializedName("test_markes")
    @Expose
    private double testMarkes;
    @SerializedName("quest_marks")
    @Expose
    private double questMarks;
    @SerializedName("test_time")
    @Expose
    private int testTime;
    @SerializedName("see_answer")
    @Expose
    private boolean seeAnswer;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public double getTestMarkes() {
        return testMarkes;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public int getTestTime() {
        return testTime;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }
}
