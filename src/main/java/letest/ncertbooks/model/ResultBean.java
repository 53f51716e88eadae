/*
 * Gson model of a stored result tagged with its category from cat_id. The data field keeps its
 * JSON payload as an unparsed string; Gson does not decode what is inside it.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A stored result: its JSON data and the category it belongs to.
 */
public class ResultBean {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("cat_id")
    @Expose
    private int catId;
    @SerializedName("data")
    @Expose
    private String data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
