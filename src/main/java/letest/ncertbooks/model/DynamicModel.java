/*
 * Serializable Gson bean for a slider entry, each field read from the JSON key named in its
 * annotation and exposed through a getter and setter. A missing type key reads as 0, which matches
 * neither type code listed in the class comment.
 */
package letest.ncertbooks.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One slide of the home card slider: image, what a tap does (type 1 = in-app browser, 2 = Chrome) and its order.
 */
public class DynamicModel implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * Kept exactly as the server sends it; this class does no checks on it.
     */
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * Only stored here; nothing in this class sorts by it.
     */
    @SerializedName("rank")
    @Expose
    private int rank;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
