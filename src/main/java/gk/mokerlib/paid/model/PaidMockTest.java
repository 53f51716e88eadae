/*
 * Gson model of one test in the server's list, mapping snake_case keys to fields. A key missing
 * from the JSON leaves its field at 0 or null. The object is Serializable and reaches the
 * instruction screen through DataHolder.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A paid mock test as listed by the server.
 */
public class PaidMockTest implements Serializable {

    /**
     * Matched against PaidResult mockId in the local database to find this test's attempts for the
     * status line.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("exam_id")
    @Expose
    private int examId;

    @SerializedName("exam_name")
    @Expose
    private String examName;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Comma list of the languages the test is given in, e.g. "English,Hindi".
     */
    @SerializedName("language_data")
    @Expose
    private String languageData;

    /**
     * Minutes.
     */
    @SerializedName("time")
    @Expose
    private int time;

    /**
     * Also sizes the stored answer list in DbHelper.updatePaidResult.
     */
    @SerializedName("question_count")
    @Expose
    private int questionCount;

    @SerializedName("marks")
    @Expose
    private double marks;

    @SerializedName("negative_marking")
    @Expose
    private double negativeMarking;

    public int getId() {
        return id;
    }

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguageData() {
        return languageData;
    }

    public int getTime() {
        return time;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public double getMarks() {
        return marks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }
}
