/*
 * Read-only Gson model of a board tile with an id, title and image; with no setters, only Gson
 * fills it.
 */
package letest.ncertbooks.result.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A board (exam board) tile of the board-result list.
 */
public class Boards {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
