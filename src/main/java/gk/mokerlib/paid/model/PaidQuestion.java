/*
 * Gson model of one question as the server sends it. Keys absent from the JSON leave id and answer
 * at 0, and question and options null.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a paid mock test; answer is the index of the correct option.
 */
public class PaidQuestion implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("options")
    @Expose
    private List<String> options;

    @SerializedName("answer")
    @Expose
    private int answer;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }
}
