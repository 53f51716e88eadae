/*
 * Read-only Gson model of a board result page. It has only getters, so its values come solely from
 * the JSON keys id, title, description, result_url and updated_at. ContentActivity renders
 * description as HTML and shows its button only when resultUrl is non-empty.
 */
package letest.ncertbooks.result.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The result page of a board category: its title, HTML description and the result link.
 */
public class ResultDataModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("result_url")
    @Expose
    private String resultUrl;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
