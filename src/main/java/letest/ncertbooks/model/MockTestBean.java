/*
 * Serializable Gson model of one multiple-choice question with four option texts and an answer,
 * all kept as strings exactly as the JSON sends them. The snake-case names parent_id and
 * small_description are also the Java field and accessor names, while the option fields are camel
 * case and are mapped through @SerializedName. Every field has a plain getter and setter with no
 * checks.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One MCQ question as the server sends it.
 */
public class MockTestBean implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Id of another record this question belongs to; 0 when the key is absent.
     */
    @SerializedName("parent_id")
    @Expose
    private int parent_id;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("small_description")
    @Expose
    private String small_description;
    /**
     * Question text read from option_question, kept apart from description and small_description.
     */
    @SerializedName("option_question")
    @Expose
    private String optionQuestion;
    @SerializedName("option_a")
    @Expose
    private String optionA;
    @SerializedName("option_b")
    @Expose
    private String optionB;
    @SerializedName("option_c")
    @Expose
    private String optionC;
    @SerializedName("option_d")
    @Expose
    private String optionD;
    /**
     * Kept as a String, so what marks the right choice depends on the data; nothing here compares
     * it with optionA to optionD.
     */
    @SerializedName("option_ans")
    @Expose
    private String optionAns;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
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

    public String getOptionAns() {
        return optionAns;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }
}
